/*
 * Response body whose only content is a list of Ht entries, exposed through getHts with no setter.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * 常住酒店列表
 */
public class UsualHotelResponse extends HotelBaseResponse {

    /** 酒店列表 */
    private List<Ht> hts;

    public List<Ht> getHts() {
        return hts;
    }
}
