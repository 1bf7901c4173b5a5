/*
 * Holds eleven String values, each behind a plain getter and setter with no other logic, so any
 * value set comes back unchanged and a field never set reads as null.
 */
package cn.fenritor.vip.ui.response;

public class Coa {
	// 公司id
	private String mid;
	// 公司名称
	private String cna;
	// 客服电话
	private String csn;
	// 账户密码是否过期
	private String bit;
	// 可报销比例
	private String rbr;
	// 是否允许施行手机号码登录系统
	private String pde;
	/**
	 * mde, deb and sle carry no comment of their own; like every field here they are plain Strings
	 * with no default, parsing or validation.
	 */
	private String mde;
	private String deb;
	private String sle;
	// 是否开启多种支付方式
	private String pay;
	// 是否手机验证
	private String pnu;
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getCna() {
		return cna;
	}
	public void setCna(String cna) {
		this.cna = cna;
	}
	public String getCsn() {
		return csn;
	}
	public void setCsn(String csn) {
		this.csn = csn;
	}
	public String getBit() {
		return bit;
	}
	public void setBit(String bit) {
		this.bit = bit;
	}
	public String getRbr() {
		return rbr;
	}
	public void setRbr(String rbr) {
		this.rbr = rbr;
	}
	public String getPde() {
		return pde;
	}
	public void setPde(String pde) {
		this.pde = pde;
	}
	public String getMde() {
		return mde;
	}
	public void setMde(String mde) {
		this.mde = mde;
	}
	public String getDeb() {
		return deb;
	}
	public void setDeb(String deb) {
		this.deb = deb;
	}
	public String getSle() {
		return sle;
	}
	public void setSle(String sle) {
		this.sle = sle;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getPnu() {
		return pnu;
	}
	public void setPnu(String pnu) {
		this.pnu = pnu;
	}
	
}
