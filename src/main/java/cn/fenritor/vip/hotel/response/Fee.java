/*
 * Holds one fee line as three string fields; the amount is text, so summing fees needs parsing by
 * the caller, and Serializable lets the object travel in serialized form.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

public class Fee implements Serializable {
	
	/*
	 	amt	费用金额
		fcd	费用代码
		fde	费用说明
	 */
	
	private String fcd;
	private String fde;
	private String amt;
	public String getFcd() {
		return fcd;
	}
	public void setFcd(String fcd) {
		this.fcd = fcd;
	}
	public String getFde() {
		return fde;
	}
	public void setFde(String fde) {
		this.fde = fde;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	
	

}
