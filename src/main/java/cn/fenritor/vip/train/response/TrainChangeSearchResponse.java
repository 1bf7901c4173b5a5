/*
 * Response holding two string values, cnt and tct, and a list of TrainChangeSearchBean entries;
 * all three are null until set.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainChangeSearchResponse extends Response{
	private String cnt,tct;
	private List<TrainChangeSearchBean> trainGqs;
	
	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getTct() {
		return tct;
	}

	public void setTct(String tct) {
		this.tct = tct;
	}


	public List<TrainChangeSearchBean> getTrainGqs() {
		return trainGqs;
	}

	public void setTrainGqs(List<TrainChangeSearchBean> trainGqs) {
		this.trainGqs = trainGqs;
	}
}
