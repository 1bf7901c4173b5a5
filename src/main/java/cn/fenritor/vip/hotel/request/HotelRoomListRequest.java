/*
 * Asks for the room types and rate plans of one hotel for a stay from checkInDate to checkOutDate.
 * cllx and employeesRank travel with the dates and hotel id. All five values are write-only
 * strings passed through unchanged, with no check on dates or codes.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店房型价格计划请求
 */
public class HotelRoomListRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 入住日期 */
    private String checkInDate;
    /** 离店日期 */
    private String checkOutDate;
    /** 酒店ID */
    private String hotelId;
    /** 差旅类型: 1 因公, 2 因私 */
    private String cllx;
    /** 员工职级 */
    private String employeesRank;

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setCllx(String cllx) {
        this.cllx = cllx;
    }

    public void setEmployeesRank(String employeesRank) {
        this.employeesRank = employeesRank;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelRoomListRequest.class);
        return xStream.toXML(this);
    }
}
