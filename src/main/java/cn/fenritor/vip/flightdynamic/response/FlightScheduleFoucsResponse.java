/*
 * Result of following or unfollowing a flight: sts equals "0" on success, and erm carries the
 * error text.
 */
package cn.fenritor.vip.flightdynamic.response;

/**
 * 关注/取消关注航班的结果
 */
public class FlightScheduleFoucsResponse {

    /** 0 成功 */
    private String sts;
    /** 错误信息 */
    private String erm;

    public String getSts() {
        return sts;
    }

    public String getErm() {
        return erm;
    }
}
