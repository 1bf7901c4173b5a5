/*
 * Extends Response with a count, tol, and a Projects wrapper, pjs, whose pj list holds ProjectMx
 * entries.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class ProjectResponse extends Response{
	/**
	 * pjs and tol have package access, and tol defaults to 0 with no link in code to the list
	 * size.
	 */
	Projects pjs;
	 int tol;
	public int getTol() {
		return tol;
	}

	public void setTol(int tol) {
		this.tol = tol;
	}

	public Projects getPjs() {
		return pjs;
	}

	public void setPjs(Projects pjs) {
		this.pjs = pjs;
	}

	public class Projects{
		List<ProjectMx> pj;

		public List<ProjectMx> getPj() {
			return pj;
		}

		public void setPj(List<ProjectMx> pj) {
			this.pj = pj;
		}
	}
}
