package cn.fenritor.vip.pay.request;

/**
 * 支付请求
 *
 */
public class PayRequest {
}
