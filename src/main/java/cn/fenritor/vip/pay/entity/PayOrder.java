package cn.fenritor.vip.pay.entity;

/**
 * 支付请求(PayInfoRequest.dds)中的订单节点
 */
public class PayOrder {
}
