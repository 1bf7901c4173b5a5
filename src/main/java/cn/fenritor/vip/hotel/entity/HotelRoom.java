/*
 * Groups the guests sharing one room. The list passed to setPsgInfo is stored as given, with no
 * copy or null check.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一间房的入住人
 */
public class HotelRoom implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 入住人列表 */
    private List<HotelPessenger> psgInfo;

    public void setPsgInfo(List<HotelPessenger> psgInfo) {
        this.psgInfo = psgInfo;
    }
}
