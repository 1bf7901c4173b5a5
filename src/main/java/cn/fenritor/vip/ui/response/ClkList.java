/*
 * A wrapper holding one list of ClkMx entries under the name emp.
 */
package cn.fenritor.vip.ui.response;

import java.util.List;

public class ClkList {
	private List<ClkMx> emp;

	public List<ClkMx> getEmp() {
		return emp;
	}

	public void setEmp(List<ClkMx> emp) {
		this.emp = emp;
	}
}
