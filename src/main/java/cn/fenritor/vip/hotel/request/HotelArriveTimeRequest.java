/*
 * Asks for arrival times for a given check-in date. The date is a write-only string, passed
 * unchanged into the XML under a request root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 到店时间请求
 */
public class HotelArriveTimeRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 入住日期 */
    private String checkInDate;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelArriveTimeRequest.class);
        return xStream.toXML(this);
    }
}
