/*
 * A serializable bean of fourteen String properties and two double properties, each with a plain
 * getter and setter. No serialVersionUID is declared, so Java derives one from the class shape.
 * Adding, removing or retyping any field therefore changes the identity of the serialized form.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

public class Ht implements Serializable{
	private String hid;
	private String hnm;
	private String mpr;
	private String sta;//酒店星级编号
	private String snm;//酒店星级名称
	/**
	 * Unlike the String fields, lon and lat are primitives and can never be null. An instance
	 * whose setters were never called reports 0.0 for both, which cannot be told apart from a real
	 * 0.0.
	 */
	private double lon;
	private double lat;
	private String add;
	private String tel;
	private String iur;
	private String bsn;
	private String dst;
	private String rde;
	private String dsc;
	private String cit;
	private String ity;
	
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getHnm() {
		return hnm;
	}
	public void setHnm(String hnm) {
		this.hnm = hnm;
	}
	public String getMpr() {
		return mpr;
	}
	public void setMpr(String mpr) {
		this.mpr = mpr;
	}
	public String getSta() {
		return sta;
	}
	public void setSta(String sta) {
		this.sta = sta;
	}
	public String getSnm() {
		return snm;
	}
	public void setSnm(String snm) {
		this.snm = snm;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public String getAdd() {
		return add;
	}
	public void setAdd(String add) {
		this.add = add;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getIur() {
		return iur;
	}
	public void setIur(String iur) {
		this.iur = iur;
	}
	public String getBsn() {
		return bsn;
	}
	public void setBsn(String bsn) {
		this.bsn = bsn;
	}
	public String getDst() {
		return dst;
	}
	public void setDst(String dst) {
		this.dst = dst;
	}
	public String getRde() {
		return rde;
	}
	public void setRde(String rde) {
		this.rde = rde;
	}
	public String getDsc() {
		return dsc;
	}
	public void setDsc(String dsc) {
		this.dsc = dsc;
	}
	public String getCit() {
		return cit;
	}
	public void setCit(String cit) {
		this.cit = cit;
	}
	public String getIty() {
		return ity;
	}
	public void setIty(String ity) {
		this.ity = ity;
	}
	
}
