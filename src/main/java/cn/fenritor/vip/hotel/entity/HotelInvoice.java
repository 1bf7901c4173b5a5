/*
 * A serializable record of a hotel invoice's amount, type and title. All three are kept as
 * unparsed strings.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

public class HotelInvoice implements Serializable{
	private String amt;//金额
	private String invTp;//发票类型
	private String tt;//发票抬头
	
	public String getTt() {
		return tt;
	}
	public void setTt(String tt) {
		this.tt = tt;
	}
	public String getInvTp() {
		return invTp;
	}
	public void setInvTp(String invTp) {
		this.invTp = invTp;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	

}
