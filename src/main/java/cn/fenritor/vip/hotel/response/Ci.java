package cn.fenritor.vip.hotel.response;

/**
 * 订单信息中的 cis 列表元素
 */
public class Ci {
}
