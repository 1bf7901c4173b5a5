/*
 * Extends Response with one order's detail: a single TrainOrderBean in tod and its passengers as a
 * list in tox. The setter keeps the caller's list object, so later changes to that list show here.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainSearchOrderDeatilResponse extends Response {
	private TrainOrderBean tod;
	private List<TrainOrderPassengerBean> tox;
	
	public TrainOrderBean getTod() {
		return tod;
	}
	public void setTod(TrainOrderBean tod) {
		this.tod = tod;
	}
	public List<TrainOrderPassengerBean> getTox() {
		return tox;
	}
	public void setTox(List<TrainOrderPassengerBean> tox) {
		this.tox = tox;
	}
	
}
