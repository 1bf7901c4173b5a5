/*
 * A plain record for one approver: id, number, name, department, approval level, mobile and email.
 * All are strings with matching getters and setters.
 */
package cn.fenritor.vip.ui.response;

public class ApproverMx   {
    
	private String eid;//ID
	private String emn;//编号
	private String epn;//员工姓名
	private String edp;//部门
	/**
	 * The level is kept as text, so ordering approvers needs a numeric parse. A string compare
	 * would put 10 before 2.
	 */
	private String alv;//审批级别
	private String mob;//手机号
	private String em;//邮箱

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getEmn() {
		return emn;
	}

	public void setEmn(String emn) {
		this.emn = emn;
	}

	public String getEpn() {
		return epn;
	}

	public void setEpn(String epn) {
		this.epn = epn;
	}

	public String getEdp() {
		return edp;
	}

	public void setEdp(String edp) {
		this.edp = edp;
	}

	public String getAlv() {
		return alv;
	}

	public void setAlv(String alv) {
		this.alv = alv;
	}

	public String getMob() {
		return mob;
	}

	public void setMob(String mob) {
		this.mob = mob;
	}

	public String getEm() {
		return em;
	}

	public void setEm(String em) {
		this.em = em;
	}
	
	
}
