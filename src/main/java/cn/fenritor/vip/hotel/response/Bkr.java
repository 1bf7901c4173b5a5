/*
 * Holds one product's booking-rule record as plain string fields with getters and setters; nothing
 * is parsed, checked or defaulted, so each field stays null until its setter runs.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so the JVM derives one from the class
 * shape and adding or renaming a field changes it.
 */
public class Bkr implements Serializable {

/*
    rcd	 产品编号，一个产品即一个房型下对应的不同的价格
 	rdc	 当前产品的名称
	stm	入住最早时间
	etm	入住最晚时间
	ids	信息描述详情
	iah	信息描述提示
	xds	退订/担保政策/变更退款描述信息
	xah	退订/担保/变更退款描述提示信息
	mam	 费用上限
    */
	 private String rcd;
	 private String rdc;
	 private String stm;
	 private String etm;
	 /**
	  * The cap is kept as text, so any numeric comparison needs parsing by the caller.
	  */
	 private String mam;//上限
	 
	 private String iah;
	 private String ids;
	 private String xds;
	 private String xah;
	 
	public String getRcd() {
		return rcd;
	}
	public void setRcd(String rcd) {
		this.rcd = rcd;
	}
	public String getRdc() {
		return rdc;
	}
	public void setRdc(String rdc) {
		this.rdc = rdc;
	}
	public String getStm() {
		return stm;
	}
	public void setStm(String stm) {
		this.stm = stm;
	}
	public String getEtm() {
		return etm;
	}
	public void setEtm(String etm) {
		this.etm = etm;
	}
	public String getMam() {
		return mam;
	}
	public void setMam(String mam) {
		this.mam = mam;
	}
	
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public String getXds() {
		return xds;
	}
	public void setXds(String xds) {
		this.xds = xds;
	}
	public String getIah() {
		return iah;
	}
	public void setIah(String iah) {
		this.iah = iah;
	}
	public String getXah() {
		return xah;
	}
	public void setXah(String xah) {
		this.xah = xah;
	}  
}
