/*
 * Asks which city contains the current position. lon and lat are read from the static fields of
 * CrashApplication once, when the object is built, so a request created before the position
 * updates sends the old values. Create a new instance to pick up a new position.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.manager.CrashApplication;

import com.thoughtworks.xstream.XStream;

/**
 * 定位城市请求: 位置取自当前定位
 */
public class LocateCityRequest extends HotelBaseRequest {

    private static final long serialVersionUID = 1L;
    /** 经度 */
    private String lon = String.valueOf(CrashApplication.mlontitude);
    /** 纬度 */
    private String lat = String.valueOf(CrashApplication.mlatitude);

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", LocateCityRequest.class);
        return xStream.toXML(this);
    }
}
