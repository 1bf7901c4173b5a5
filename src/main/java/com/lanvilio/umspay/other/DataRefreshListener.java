/*
 * Lets the order screen reload its list once another page has loaded.
 */
package com.lanvilio.umspay.other;

/**
 * 订单下一页加载完成后的回调
 */
public interface DataRefreshListener {

    void loadOrders();
}
