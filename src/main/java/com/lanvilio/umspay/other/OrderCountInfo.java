/*
 * Holds the total order count as a string. The setter and the getter use different names.
 */
package com.lanvilio.umspay.other;

/**
 * 订单查询应答中的订单总数
 */
public class OrderCountInfo {

    private String orderCount;

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getTotalCount() {
        return orderCount;
    }
}
