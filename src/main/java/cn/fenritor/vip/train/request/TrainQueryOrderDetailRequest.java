/*
 * Wraps a single order number and serializes it as a request root holding one orderNo element; an
 * unset number is left out of the XML.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单详情查询
 */
public class TrainQueryOrderDetailRequest extends Request {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainQueryOrderDetailRequest.class);
        return xStream.toXML(this);
    }
}
