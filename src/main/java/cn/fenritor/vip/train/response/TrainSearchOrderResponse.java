/*
 * Extends Response with order search results: the list tos plus cnt and tct as strings. Nothing
 * ties cnt or tct to the size of tos; each value is set separately.
 */
package cn.fenritor.vip.train.response;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class TrainSearchOrderResponse extends Response {
	private String cnt;
	private String tct;
	private List<TrainOrderBean> tos;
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
	public List<TrainOrderBean> getTos() {
		return tos;
	}
	public void setTos(List<TrainOrderBean> tos) {
		this.tos = tos;
	}
	
	
}
