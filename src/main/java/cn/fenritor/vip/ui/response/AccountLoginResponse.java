/*
 * A login reply extending Response: hyid and clkid strings, an emps wrapper of ClkMx entries, and
 * a CompMx company object.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

@SuppressWarnings("serial")
public class AccountLoginResponse extends Response{
	private String hyid;
	private String clkid;
	/**
	 * ClkList nests the employee list one level deeper, so readers go through getEmps().getEmp().
	 */
	private ClkList emps;
	private CompMx comp;
	public String getClkid() {
		return clkid;
	}
	public void setClkid(String clkid) {
		this.clkid = clkid;
	}
	public String getHyid() {
		return hyid;
	}
	public void setHyid(String hyid) {
		this.hyid = hyid;
	}
	public ClkList getEmps() {
		return emps;
	}
	public void setEmps(ClkList emps) {
		this.emps = emps;
	}
	public CompMx getComp() {
		return comp;
	}
	public void setComp(CompMx comp) {
		this.comp = comp;
	}
	
}
