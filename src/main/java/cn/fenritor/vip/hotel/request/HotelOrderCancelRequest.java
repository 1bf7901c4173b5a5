/*
 * Asks to cancel one hotel order, identified by orderNo, which is write-only and sent in the XML
 * under a request root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 取消订单请求
 */
public class HotelOrderCancelRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 订单号 */
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelOrderCancelRequest.class);
        return xStream.toXML(this);
    }
}
