/*
 * Holds the room list. getRms returns the stored list itself, with no copy.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 房型价格计划列表
 */
public class HotelRoomListResponse extends HotelBaseResponse {

    /** 房型列表 */
    private List<Rm> rms;

    public List<Rm> getRms() {
        return rms;
    }
}
