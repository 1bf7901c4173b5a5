package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 系统内订单进入值机(获取座位图)
 */
public class ToCheckInRequest extends CheckInBaseRequest {
    /**
     * Each field is written as an element of the same name. Which of these must be present is
     * decided by the receiving service, not here.
     */
    private String memberId;
    private String orderNo;
    private String checkinMobile;
    private String flightNo;
    private String ticketNo;
    private String passengerId;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCheckinMobile(String checkinMobile) {
        this.checkinMobile = checkinMobile;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    @Override
    public String toXML() {
        // The root element is aliased to request. Null fields produce no element.
        XStream xStream = new XStream();
        xStream.alias("request", ToCheckInRequest.class);
        return xStream.toXML(this);
    }
}
