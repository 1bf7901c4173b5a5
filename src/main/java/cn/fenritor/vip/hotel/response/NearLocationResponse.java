/*
 * Returns the address and area name for a position as two read-only strings.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 当前位置地址
 */
public class NearLocationResponse extends HotelBaseResponse {

    /** 地址 */
    private String add;
    /** 区域名称 */
    private String arn;

    public String getAdd() {
        return add;
    }

    public String getArn() {
        return arn;
    }
}
