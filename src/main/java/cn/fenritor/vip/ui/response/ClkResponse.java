/*
 * An employee-list reply: a total count plus an Ems wrapper whose emp list holds the ClkMx
 * entries.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class ClkResponse extends Response{

	int tol;//总数
	Ems ems;
	public int getTol() {
		return tol;
	}
	public void setTol(int tol) {
		this.tol = tol;
	}
	public Ems getEms() {
		return ems;
	}
	public void setEms(Ems ems) {
		this.ems = ems;
	}
	
	/**
	 * This is a non-static inner class, so the entries are read as getEms().getEmp().
	 */
	public class Ems{
		List<ClkMx> emp;

		public List<ClkMx> getEmp() {
			return emp;
		}

		public void setEmp(List<ClkMx> emp) {
			this.emp = emp;
		}
		
	}
	
}
