/*
 * One approval rule: id, name and description strings, plus an Aps wrapper holding the ApproverMx
 * list.
 */
package cn.fenritor.vip.ui.response;

import java.util.List;

public class ApprovalRuleMx{

	private String rli;//规则ID
	private String rln;//规则名称
	private String rlm;//规则说明
	private Aps aps;
	
	public String getRli() {
		return rli;
	}
	public void setRli(String rli) {
		this.rli = rli;
	}
	public String getRln() {
		return rln;
	}
	public void setRln(String rln) {
		this.rln = rln;
	}
	public String getRlm() {
		return rlm;
	}
	public void setRlm(String rlm) {
		this.rlm = rlm;
	}
	public Aps getAps() {
		return aps;
	}
	public void setAps(Aps aps) {
		this.aps = aps;
	}
	/**
	 * This is a non-static inner class, so each Aps is bound to an enclosing ApprovalRuleMx.
	 * Approvers are read through getAps().getApr().
	 */
	public class Aps{
		private List<ApproverMx> apr;

		public List<ApproverMx> getApr() {
			return apr;
		}

		public void setApr(List<ApproverMx> apr) {
			this.apr = apr;
		}
		
	}
	
	
}
