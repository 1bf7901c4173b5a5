/*
 * A Response holding a tol count and a list of AddressMx entries.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class AddressResponse  extends Response{

	/**
	 * As a primitive int, this reads 0 rather than null until it is set.
	 */
	int tol;
	List<AddressMx> add;
	public List<AddressMx> getAdd() {
		return add;
	}
	public void setAdd(List<AddressMx> add) {
		this.add = add;
	}
	public int getTol() {
		return tol;
	}
	public void setTol(int tol) {
		this.tol = tol;
	}
	
}
