/*
 * Adds four String properties to HotelBaseResponse. Each value is stored as text exactly as set,
 * so any conversion or check falls to the caller. HotelOrderInfoResponse also declares a property
 * named rd.
 */
package cn.fenritor.vip.hotel.response;

public class ValideVouchResponse extends HotelBaseResponse {
	private String isv;
	private String rd;
	private String grt;
	private String amt;
	public String getIsv() {
		return isv;
	}
	public void setIsv(String isv) {
		this.isv = isv;
	}
	public String getRd() {
		return rd;
	}
	public void setRd(String rd) {
		this.rd = rd;
	}
	public String getGrt() {
		return grt;
	}
	public void setGrt(String grt) {
		this.grt = grt;
	}
	public String getAmt() {
		return amt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	
}
