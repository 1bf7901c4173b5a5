/*
 * Holds account details as strings; only balance, status and mobile can be read back, while
 * nickname, address and card number have setters alone.
 */
package com.lanvilio.umspay.other;

/**
 * @see此类说明：封装用户账号信息
 * 
 */
public class UserInfo {

	private String nickname;
	private String address;
	private String mobile;
	private String cardNo;
	/**
	 * Stored as text, so any numeric handling of the balance is up to callers.
	 */
	private String balance;
	private String status;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
}
