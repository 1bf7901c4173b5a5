/*
 * Plain holder for a user's name, password, mobile number, bank card and validity date. Every
 * field starts null, and each setter stores its argument as given, with no checks.
 */
package com.lanvilio.umspay.other;

public class UserInfoBean {
	private String userName;
	
	private String password;
	
	private String mobileNumber;
	
	private String bankCard;
	
	/**
	 * Kept as a plain string; nothing in this class fixes or checks its format.
	 */
	private String validDate;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}
	
	
}
