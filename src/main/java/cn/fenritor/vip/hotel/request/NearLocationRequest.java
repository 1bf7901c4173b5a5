/*
 * Asks for the address near a position given by lon and lat. Unlike LocateCityRequest, both values
 * come from the caller and are sent exactly as set, with null values left out.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 当前位置地址请求
 */
public class NearLocationRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 经度 */
    private String lon;
    /** 纬度 */
    private String lat;

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", NearLocationRequest.class);
        return xStream.toXML(this);
    }
}
