/*
 * A paged approval-list reply: three int counters, cot, act and sta, plus a list of ApprovalData
 * entries.
 */
package cn.fenritor.vip.ui.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

@SuppressWarnings("serial")
public class ApprovalListResponse extends Response{

	/**
	 * As primitive ints, the counters read 0 when they are unset, so a real 0 cannot be told apart
	 * from a missing value.
	 */
	private int cot;
	private int act;
	private int sta;
	private List<ApprovalData> ods;

	public int getAct() {
		return act;
	}

	public void setAct(int act) {
		this.act = act;
	}

	public int getSta() {
		return sta;
	}

	public void setSta(int sta) {
		this.sta = sta;
	}

	public int getCot() {
		return cot;
	}

	public void setCot(int cot) {
		this.cot = cot;
	}

	public List<ApprovalData> getOds() {
		return ods;
	}

	public void setOds(List<ApprovalData> ods) {
		this.ods = ods;
	}


}
