/*
 * Extends Response with eleven String values, each behind a plain getter and setter with no
 * checks, so the class only carries data and unset fields read as null.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

public class DiaryResponse extends Response
{
	/**
	 * By name the fields form an f-prefixed group, a ch-prefixed group and an m-prefixed group;
	 * nothing in the code links or validates them together.
	 */
	private String fnu;
	private String fyt;
	private String fds;
	private String chc;
	private String chh;
	private String chn;
	private String mrg;
	private String mtp;
	private String mal;
	private String mct;
	/**
	 * Setting one field never changes another, so a response may be partly filled and callers must
	 * handle null in any field.
	 */
	private String mht;
	
	public String getFnu() {
		return fnu;
	}
	public void setFnu(String fnu) {
		this.fnu = fnu;
	}
	public String getFyt() {
		return fyt;
	}
	public void setFyt(String fyt) {
		this.fyt = fyt;
	}
	public String getFds() {
		return fds;
	}
	public void setFds(String fds) {
		this.fds = fds;
	}
	public String getChc() {
		return chc;
	}
	public void setChc(String chc) {
		this.chc = chc;
	}
	public String getChh() {
		return chh;
	}
	public void setChh(String chh) {
		this.chh = chh;
	}
	public String getChn() {
		return chn;
	}
	public void setChn(String chn) {
		this.chn = chn;
	}
	public String getMrg() {
		return mrg;
	}
	public void setMrg(String mrg) {
		this.mrg = mrg;
	}
	public String getMtp() {
		return mtp;
	}
	public void setMtp(String mtp) {
		this.mtp = mtp;
	}
	public String getMal() {
		return mal;
	}
	public void setMal(String mal) {
		this.mal = mal;
	}
	public String getMct() {
		return mct;
	}
	public void setMct(String mct) {
		this.mct = mct;
	}
	public String getMht() {
		return mht;
	}
	public void setMht(String mht) {
		this.mht = mht;
	}
	
}
