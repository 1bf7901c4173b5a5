/*
 * Extends Response with two order-number strings, rid and cno, each null until set and reached
 * through plain accessors.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

/**
 * 申请退票/改签的返回
 */
public class ApplyResponse extends Response {
	private static final long serialVersionUID = 1L;
	/** 退票单号 */
	private String rid;
	/** 改签单号 */
	private String cno;

	public String getRid() {
		return rid;
	}
	public void setRid(String rid) {
		this.rid = rid;
	}
	public String getCno() {
		return cno;
	}
	public void setCno(String cno) {
		this.cno = cno;
	}
}
