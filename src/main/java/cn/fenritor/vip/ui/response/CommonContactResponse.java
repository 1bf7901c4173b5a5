/*
 * Extends Response with a count, tol, and a wrapper, cos, whose con list holds ContactMx entries,
 * so the list sits one level below the response.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class CommonContactResponse extends Response{
	/**
	 * cos and tol have package access, so code in this package can read or write them without the
	 * accessors; tol starts at 0 and nothing ties it to the list size.
	 */
	CommonContacts cos;
	int tol;
	public int getTol() {
		return tol;
	}
	public void setTol(int tol) {
		this.tol = tol;
	}
	public CommonContacts getCos() {
		return cos;
	}
	public void setCos(CommonContacts cos) {
		this.cos = cos;
	}
	/**
	 * CommonContacts is a non-static inner class, so each instance needs an enclosing
	 * CommonContactResponse to be created.
	 */
	public class CommonContacts{
		List<ContactMx> con;

		public List<ContactMx> getCon() {
			return con;
		}

		public void setCon(List<ContactMx> con) {
			this.con = con;
		}
	}
}
