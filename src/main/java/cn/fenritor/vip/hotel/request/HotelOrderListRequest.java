/*
 * Carries paging and filter values for listing hotel orders and serialises them under a request
 * root. All values are strings, including the start index, and the class does not check that
 * startDate precedes endDate. clean_seccing resets the six filters but leaves start alone, so the
 * paging position survives a reset.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店订单列表请求
 */
public class HotelOrderListRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 预订开始日期 */
    private String startDate;
    /** 预订结束日期 */
    private String endDate;
    /** 开始索引 */
    private String start;
    /** 订单状态 */
    private String orderStatus;
    /** 城市ID */
    private String cityId;
    /** 入住人 */
    private String guest;
    /** 酒店名称 */
    private String hotelName;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getGuest() {
        return guest;
    }

    public void setGuest(String guest) {
        this.guest = guest;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /** 清除筛选条件 */
    public void clean_seccing() {
        // Empty strings, not null, are assigned, so the cleared filters still appear in the XML as
        // empty elements.
        orderStatus = "";
        cityId = "";
        guest = "";
        hotelName = "";
        startDate = "";
        endDate = "";
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelOrderListRequest.class);
        return xStream.toXML(this);
    }
}
