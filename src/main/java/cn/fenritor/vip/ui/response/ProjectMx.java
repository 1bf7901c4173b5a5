/*
 * Serializable holder for eight String values with plain accessors; ProjectResponse carries a list
 * of these.
 */
package cn.fenritor.vip.ui.response;

import java.io.Serializable;

public class ProjectMx implements Serializable {
	/**
	 * Fixed serialVersionUID, independent of the one in CostMx; altering it makes instances
	 * serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 3822458060983677316L;
	private String pjn;
	private String pnm;
	/**
	 * Each setter stores its argument as is, so null or empty values pass through unchanged.
	 */
	private String sdt;
	private String edt;
	private String pm;
	private String sts;
	private String ct;
	/**
	 * pid is separate from pjn; the class does not require either one to be set.
	 */
	private String pid;
	public String getPjn() {
		return pjn;
	}
	public void setPjn(String pjn) {
		this.pjn = pjn;
	}
	public String getPnm() {
		return pnm;
	}
	public void setPnm(String pnm) {
		this.pnm = pnm;
	}
	public String getSdt() {
		return sdt;
	}
	public void setSdt(String sdt) {
		this.sdt = sdt;
	}
	public String getEdt() {
		return edt;
	}
	public void setEdt(String edt) {
		this.edt = edt;
	}
	public String getPm() {
		return pm;
	}
	public void setPm(String pm) {
		this.pm = pm;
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
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	
}
