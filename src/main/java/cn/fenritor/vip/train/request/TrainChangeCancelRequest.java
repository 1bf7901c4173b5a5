/*
 * Request carrying one changeOrderNo, serialized by XStream with the class aliased to the root
 * element name request; an unset changeOrderNo is left out.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消改签
 */
public class TrainChangeCancelRequest extends Request {
    private String changeOrderNo;

    public void setChangeOrderNo(String changeOrderNo) {
        this.changeOrderNo = changeOrderNo;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainChangeCancelRequest.class);
        return xStream.toXML(this);
    }
}
