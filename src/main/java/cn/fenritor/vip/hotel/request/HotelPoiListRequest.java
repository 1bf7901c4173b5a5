/*
 * Looks up landmarks by a keyword within a city. cityId and value are write-only strings, sent
 * unchanged under a request root.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 关键字(地标)查询请求
 */
public class HotelPoiListRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 城市ID */
    private String cityId;
    /** 关键字 */
    private String value;

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", HotelPoiListRequest.class);
        return xStream.toXML(this);
    }
}
