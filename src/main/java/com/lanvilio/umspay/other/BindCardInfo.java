/*
 * Mutable holder for a bound card's details: holder name, bank name, card type, expiry date, CVV,
 * binding id and phone number. Values are stored as given, with no checks; expiry and binding id
 * can be set but have no getters here.
 */
package com.lanvilio.umspay.other;

public class BindCardInfo {

	private String accountName;//持卡人姓名
	private String bankName;//开户行名称
	private String cardType;
	private String validDate;//有效期
	private String cvv;//银行卡背面的cvv
	private String bindId;
	private String phoneNo;
	
	

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCvv() {
		return cvv;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setBindId(String bindId) {
		this.bindId = bindId;
	}

}
