/*
 * Contact details for an order: contact name, mobile and email. Each is set through a setter and
 * there are no getters, so the class itself never hands the values back.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 订单联系人
 */
public class LinkInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 联系人 */
    private String linkman;
    /** 手机 */
    private String mobile;
    /** 邮箱 */
    private String email;

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
