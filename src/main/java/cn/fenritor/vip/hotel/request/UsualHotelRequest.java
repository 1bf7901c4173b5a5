/*
 * Asks for frequently used hotels from a start index. start is a write-only string and is omitted
 * from the XML while null.
 */
package cn.fenritor.vip.hotel.request;

import com.thoughtworks.xstream.XStream;

/**
 * 常住酒店请求
 */
public class UsualHotelRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 开始索引 */
    private String start;

    public void setStart(String start) {
        this.start = start;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", UsualHotelRequest.class);
        return xStream.toXML(this);
    }
}
