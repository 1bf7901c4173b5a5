/*
 * Serializable holder for five String values, each with a plain getter and setter; CostResponse
 * carries a list of these.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

public class CostMx implements Serializable{
	/**
	 * Fixed serialVersionUID, so serialized instances stay readable after compatible edits;
	 * changing this number makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 4718547152473612311L;
	private String ctn;
	private String cnm;
	private String sts;
	private String ct;
	private String cti;
	public String getCtn() {
		return ctn;
	}
	public void setCtn(String ctn) {
		this.ctn = ctn;
	}
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getCt() {
		return ct;
	}
	public void setCt(String ct) {
		this.ct = ct;
	}
	public String getCti() {
		return cti;
	}
	public void setCti(String cti) {
		this.cti = cti;
	}
	
}
