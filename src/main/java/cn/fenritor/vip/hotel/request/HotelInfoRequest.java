package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 酒店详情请求
 */
public class HotelInfoRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 酒店ID */
    private String hotelId;

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelInfoRequest.class);
        return xStream.toXML(this);
    }
}
