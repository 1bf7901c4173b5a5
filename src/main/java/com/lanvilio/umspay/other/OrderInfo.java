/*
 * Holds one order's number, merchant name, amount, date, status and description as plain strings,
 * with no parsing, checks or defaults in any getter or setter.
 */
package com.lanvilio.umspay.other;

public class OrderInfo {
	private String orderNo;
	private String merchantName;
	/**
	 * Kept as the text it was given, so any numeric formatting or arithmetic is up to callers.
	 */
	private String orderAmount;
	private String orderDate;
	/**
	 * Stored as a raw string, so callers decide how to read or show the status.
	 */
	private String orderStatus;
	private String orderDesc;

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
