package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 系统内订单值机(选座后办理)
 */
public class CheckInRequest extends CheckInBaseRequest {
    private String memberId;
    private String orderNo;
    private String version;
    private String requestId;
    private String flightNo;
    private String ticketNo;
    private String seatCode;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setSeatCode(String seatCode) {
        this.seatCode = seatCode;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", CheckInRequest.class);
        return xStream.toXML(this);
    }
}
