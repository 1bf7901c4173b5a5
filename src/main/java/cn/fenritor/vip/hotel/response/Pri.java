/*
 * A bean of six String properties with no behaviour, held in lists by Pif. Its names dat, tax and
 * spr match properties on Pli, and rea matches one on HotelOrderInfoResponse. Unlike Pli, it does
 * not implement Serializable.
 */
package cn.fenritor.vip.hotel.response;

public class Pri {

	private String dat;
	private String rmp;
	private String tax;
	private String spr;
	private String rmr;
	private String rea;
	
	public String getDat() {
		return dat;
	}
	public void setDat(String dat) {
		this.dat = dat;
	}
	public String getRmp() {
		return rmp;
	}
	public void setRmp(String rmp) {
		this.rmp = rmp;
	}
	public String getTax() {
		return tax;
	}
	public void setTax(String tax) {
		this.tax = tax;
	}
	public String getSpr() {
		return spr;
	}
	public void setSpr(String spr) {
		this.spr = spr;
	}
	public String getRmr() {
		return rmr;
	}
	public void setRmr(String rmr) {
		this.rmr = rmr;
	}
	public String getRea() {
		return rea;
	}
	public void setRea(String rea) {
		this.rea = rea;
	}
	
}
