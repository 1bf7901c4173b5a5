/*
 * Extends Response with one wrapper, cos, whose cost list holds CostMx entries.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class CostResponse extends Response{
	CostTemp cos;
	public CostTemp getCos() {
		return cos;
	}
	public void setCos(CostTemp cos) {
		this.cos = cos;
	}
	/**
	 * CostTemp is a non-static inner class; creating one requires an existing CostResponse
	 * instance.
	 */
	public class CostTemp{
		List<CostMx> cost;

		public List<CostMx> getCost() {
			return cost;
		}

		public void setCost(List<CostMx> cost) {
			this.cost = cost;
		}
	}
}
