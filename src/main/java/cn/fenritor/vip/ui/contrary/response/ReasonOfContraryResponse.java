/*
 * Plain holder for a paged reply. It carries a status with its error code and text, a list of Rea
 * entries, and the paging values start row, page size and total, all kept as strings. It extends
 * no base class.
 */
package cn.fenritor.vip.ui.contrary.response;

import java.util.List;

public class ReasonOfContraryResponse{

	private String sts;//状态
	private String erc;//错误码
	private String erm;//错误描述
	/**
	 * Holds the Rea entries for one page and stays null until setRes is called.
	 */
	private List<Rea> res;
	private String sta;//开始行
	private String cot;//每页显示条数
	private String tol;//总数
	
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getErc() {
		return erc;
	}
	public void setErc(String erc) {
		this.erc = erc;
	}
	public String getErm() {
		return erm;
	}
	public void setErm(String erm) {
		this.erm = erm;
	}
	public List<Rea> getRes() {
		return res;
	}
	public void setRes(List<Rea> res) {
		this.res = res;
	}
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public String getCot() {
		return cot;
	}
	public void setCot(String cot) {
		this.cot = cot;
	}
	public String getTol() {
		return tol;
	}
	public void setTol(String tol) {
		this.tol = tol;
	}
	
}
