package cn.fenritor.vip.hotel.entity;

/**
 * 逐日价格
 */
public class PriceDay {
}
