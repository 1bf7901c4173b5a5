/*
 * Asks for the details of one hotel order. The number is held in orderNO, and toXML emits it under
 * that element name.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 订单详情请求
 */
public class HotelOrderInfoRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 订单号 */
    private String orderNO;

    public void setOrderNO(String orderNO) {
        this.orderNO = orderNO;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelOrderInfoRequest.class);
        return xStream.toXML(this);
    }
}
