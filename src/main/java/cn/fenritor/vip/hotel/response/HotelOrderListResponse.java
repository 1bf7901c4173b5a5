/*
 * Holds the hotel order list. getOrs hands out the stored list itself, or null if it is absent.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 酒店订单列表
 */
public class HotelOrderListResponse extends HotelBaseResponse {

    /** 订单列表 */
    private List<Ord> ors;

    public List<Ord> getOrs() {
        return ors;
    }
}
