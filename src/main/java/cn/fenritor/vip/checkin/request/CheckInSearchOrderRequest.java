package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 值机记录查询
 */
public class CheckInSearchOrderRequest extends CheckInBaseRequest {
    /**
     * start and count are strings, so XStream writes them exactly as set. Fields left null are
     * omitted from the XML.
     */
    private String start;
    private String count;
    private String checkinMobile;

    public void setStart(String start) {
        this.start = start;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCheckinMobile(String checkinMobile) {
        this.checkinMobile = checkinMobile;
    }

    @Override
    public String toXML() {
        // The alias makes the root element request instead of the class name. Each field name
        // becomes a child element, so renaming a field changes what is sent.
        XStream xStream = new XStream();
        xStream.alias("request", CheckInSearchOrderRequest.class);
        return xStream.toXML(this);
    }
}
