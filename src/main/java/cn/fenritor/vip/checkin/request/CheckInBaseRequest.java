package cn.fenritor.vip.checkin.request;

/**
 * 值机请求基类: 值机接口的请求都带来源 dataType=2
 */
public abstract class CheckInBaseRequest {

    /** 来源和版本号 */
    private String dataType = "2";

    public abstract String toXML();
}
