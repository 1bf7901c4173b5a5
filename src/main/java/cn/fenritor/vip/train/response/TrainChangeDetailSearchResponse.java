/*
 * Response that pairs one TrainChangeSearchBean, tgq, with a list of TrainChangeDetailSearchBean
 * entries; both stay null until set.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainChangeDetailSearchResponse extends Response {
	private TrainChangeSearchBean tgq;
	private List<TrainChangeDetailSearchBean> trainGqMxs;

	public TrainChangeSearchBean getTgq() {
		return tgq;
	}

	public void setTgq(TrainChangeSearchBean tgq) {
		this.tgq = tgq;
	}

	public List<TrainChangeDetailSearchBean> getTrainGqMxs() {
		return trainGqMxs;
	}

	public void setTrainGqMxs(List<TrainChangeDetailSearchBean> trainGqMxs) {
		this.trainGqMxs = trainGqMxs;
	}
	
	
}
