/*
 * Asks for the flights followed under one phone number. phoneNumber is write-only and reaches the
 * server only through toXml, which aliases the root element to request.
 */
package cn.fenritor.vip.flightdynamic.request;

import com.thoughtworks.xstream.XStream;

/**
 * 按手机号查询已关注的航班
 */
public class FlightScheduleFoucsListRequest extends FlightScheduldBaseReqeust {

    /** 关注时登记的手机号 */
    private String phoneNumber;

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toXml() {
        XStream xStream = new XStream();
        xStream.alias("request", FlightScheduleFoucsListRequest.class);
        return xStream.toXML(this);
    }
}
