/*
 * Read-only pair of contact name and mobile, exposed through getters only.
 */
package cn.fenritor.vip.hotel.response;

/**
 * 订单联系人
 */
public class Lkf {

    /** 联系人姓名 */
    private String lkm;
    /** 联系人手机 */
    private String mob;

    public String getLkm() {
        return lkm;
    }

    public String getMob() {
        return mob;
    }
}
