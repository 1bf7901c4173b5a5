/*
 * A Response holding a total count and an Ars wrapper whose arl list holds the ApprovalRuleMx
 * rules.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class ApprovalRuleResponse    extends Response{

	int tol;//总数
	Ars ars;

	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	public Ars getArs() {
		return ars;
	}

	public void setArs(Ars ars) {
		this.ars = ars;
	}

	/**
	 * This is a non-static inner class, so the rules are read as getArs().getArl().
	 */
	public class Ars{
		List<ApprovalRuleMx> arl;

		public List<ApprovalRuleMx> getArl() {
			return arl;
		}

		public void setArl(List<ApprovalRuleMx> arl) {
			this.arl = arl;
		}
		
	}
	
	
}
