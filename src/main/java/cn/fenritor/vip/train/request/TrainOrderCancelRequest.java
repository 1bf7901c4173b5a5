/*
 * Request carrying one orderNo, written by XStream with the class aliased to the root element name
 * request; an unset orderNo is left out.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消订单
 */
public class TrainOrderCancelRequest extends Request {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainOrderCancelRequest.class);
        return xStream.toXML(this);
    }
}
