/*
 * Extends Response with the outcome of a ticket query: a tds list of TrainQueryData, a bxl list of
 * BxInfo, and the flags qzgmbx and mtf stored as strings. Each getter returns the stored value, or
 * null if it was never set.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * @ClassName: TrainQueryResponse
 * @Description: 火车票查询返回值
 */
public class TrainQueryResponse extends Response {
	private List<TrainQueryData> tds;
	private List<BxInfo> bxl;
	private String qzgmbx;
	/**
	 * This flag is text. Checking it means comparing its string value with equals.
	 */
	private String mtf;  //是否能够下单
	public String getQzgmbx() {
		return qzgmbx;
	}

	public void setQzgmbx(String qzgmbx) {
		this.qzgmbx = qzgmbx;
	}

	public List<TrainQueryData> getTds() {
		return tds;
	}

	public void setTds(List<TrainQueryData> tds) {
		this.tds = tds;
	}

	public List<BxInfo> getBxl() {
		return bxl;
	}

	public void setBxl(List<BxInfo> bxl) {
		this.bxl = bxl;
	}

	public String getMtf() {
		return mtf;
	}

	public void setMtf(String mtf) {
		this.mtf = mtf;
	}
}
