/*
 * Plain holder for four string values: merchant id, order id, amount and remark, each with a
 * getter and setter. Nothing is validated or converted, and the amount stays a string.
 */
package com.lanvilio.umspay.other;

public class UnbindInfo {

	private String merchantId;
	private String orderId;
	private String amount;
	private String remark;

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
