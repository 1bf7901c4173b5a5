/*
 * A serializable bean of six String properties plus a list of Bkr, one Grr and one Ccr. Rp keeps a
 * list of these in its pls field.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;
import java.util.List;

public class Pli implements Serializable{
	private String qnt;
	/**
	 * Pri also declares dat, tax and spr, all as Strings, but no code links the two classes.
	 */
	private String dat;
	private String cpr;
	private String tax;
	private String spr;
	private String rst;
	private List<Bkr> brs;
	/**
	 * Both grr and ccr are single objects rather than lists, and they stay null until set.
	 * Likewise, brs starts null rather than empty.
	 */
	private Grr grr;
	private Ccr ccr;//取消规则
	
	public String getQnt() {
		return qnt;
	}
	public void setQnt(String qnt) {
		this.qnt = qnt;
	}
	public String getDat() {
		return dat;
	}
	public void setDat(String dat) {
		this.dat = dat;
	}
	public String getCpr() {
		return cpr;
	}
	public void setCpr(String cpr) {
		this.cpr = cpr;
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
	public String getRst() {
		return rst;
	}
	public void setRst(String rst) {
		this.rst = rst;
	}
	public List<Bkr> getBrs() {
		return brs;
	}
	public void setBrs(List<Bkr> brs) {
		this.brs = brs;
	}
	public Grr getGrr() {
		return grr;
	}
	public void setGrr(Grr grr) {
		this.grr = grr;
	}
	public Ccr getCcr() {
		return ccr;
	}
	public void setCcr(Ccr ccr) {
		this.ccr = ccr;
	}
	
}
