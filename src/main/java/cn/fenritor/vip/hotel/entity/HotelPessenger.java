/*
 * One guest of a room: a name and a clkid, both set through setters and read back only when the
 * object is serialised.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 入住人
 */
public class HotelPessenger implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 员工ID(因公) */
    private String clkid;
    /** 姓名 */
    private String name;

    public void setClkid(String clkid) {
        this.clkid = clkid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
