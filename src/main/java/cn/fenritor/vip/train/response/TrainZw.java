/*
 * Holds five plain string values behind getters and setters, and implements Serializable so
 * instances can be passed wherever Java object serialization is required.
 */
package cn.fenritor.vip.train.response;

import java.io.Serializable;

public class TrainZw implements Serializable{
	/**
	 * Fixed so serialized forms stay readable across builds; changing it makes older serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6531246796965695923L;
	private String gwp;
	private String zwc;
	private String zlm;
	private String gwn;
	private String ord;
	public String getZwc() {
		return zwc;
	}
	public void setZwc(String zwc) {
		this.zwc = zwc;
	}
	public String getZlm() {
		return zlm;
	}
	public void setZlm(String zlm) {
		this.zlm = zlm;
	}
	public String getGwn() {
		return gwn;
	}
	public void setGwn(String gwn) {
		this.gwn = gwn;
	}
	public String getGwp() {
		return gwp;
	}
	public void setGwp(String gwp) {
		this.gwp = gwp;
	}
	public String getOrd() {
		return ord;
	}
	public void setOrd(String ord) {
		this.ord = ord;
	}
	
}
