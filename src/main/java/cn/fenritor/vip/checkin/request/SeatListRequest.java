package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 获取航段座位图
 */
public class SeatListRequest extends CheckInBaseRequest {
    private String requestId;
    private String flightNo;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    @Override
    public String toXML() {
        // The root element is aliased to request. requestId and flightNo are each written only
        // when set.
        XStream xStream = new XStream();
        xStream.alias("request", SeatListRequest.class);
        return xStream.toXML(this);
    }
}
