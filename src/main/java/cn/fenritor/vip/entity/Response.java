/*
 * Carries a status number sts and two strings, erm and erc, written and read only through plain
 * getters and setters; because it is Serializable, it can be passed in serialized form.
 */
package cn.fenritor.vip.entity;

import java.io.Serializable;

/**
 * 异常信息返回
 */
public class Response implements Serializable {
	private int sts;
	private String erm;
	private String erc;
	
	public int getSts() {
		return sts;
	}
	public void setSts(int sts) {
		this.sts = sts;
	}
	public String getErm() {
		return erm;
	}
	public void setErm(String erm) {
		this.erm = erm;
	}
	public String getErc() {
		return erc;
	}
	public void setErc(String erc) {
		this.erc = erc;
	}
	
	
}
