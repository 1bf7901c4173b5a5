package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 校验值机能否取消(是否需要短信验证码)
 */
public class ValidateCancelCheckInRequest extends CheckInBaseRequest {
    private String version;
    private String checkinOrderNo;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCheckinOrderNo(String checkinOrderNo) {
        this.checkinOrderNo = checkinOrderNo;
    }

    /**
     * The root element is request. version and checkinOrderNo are written only when they are
     * non-null.
     */
    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ValidateCancelCheckInRequest.class);
        return xStream.toXML(this);
    }
}
