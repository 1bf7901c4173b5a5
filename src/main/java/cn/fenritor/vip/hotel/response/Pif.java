/*
 * Wraps a single list of Pri, and the setter stores the given list reference unchanged.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

public class Pif {

	private List<Pri> pri;

	public List<Pri> getPri() {
		return pri;
	}

	public void setPri(List<Pri> pri) {
		this.pri = pri;
	}
	
}
