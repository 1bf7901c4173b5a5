package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 按系统订单号查询可值机航段
 */
public class SearchFlightRequest extends CheckInBaseRequest {
    private String orderNo;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public String toXML() {
        // The root element is request. orderNo appears in the XML only after it has been set.
        XStream xStream = new XStream();
        xStream.alias("request", SearchFlightRequest.class);
        return xStream.toXML(this);
    }
}
