/*
 * Gives the codes a located position maps to, all as read-only strings. zdm may hold several
 * codes, which callers split on commas.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 定位城市
 */
public class LocateCityResponse extends HotelBaseResponse {

    /** 酒店城市ID */
    private String cid;
    /** 机场城市三字码 */
    private String szm;
    /** 火车站代码, 逗号分隔 */
    private String zdm;

    public String getCid() {
        return cid;
    }

    public String getSzm() {
        return szm;
    }

    public String getZdm() {
        return zdm;
    }
}
