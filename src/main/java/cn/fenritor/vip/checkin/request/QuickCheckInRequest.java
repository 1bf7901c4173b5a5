package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 快速值机(选座后办理)
 */
public class QuickCheckInRequest extends CheckInBaseRequest {
    /**
     * These names become element names under request. Fields that are never set are omitted rather
     * than sent empty.
     */
    private String requestId;
    private String flightNo;
    private String ticketNo;
    private String seatCode;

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
        // The root element is aliased to request. A field is written only when it is non-null.
        XStream xStream = new XStream();
        xStream.alias("request", QuickCheckInRequest.class);
        return xStream.toXML(this);
    }
}
