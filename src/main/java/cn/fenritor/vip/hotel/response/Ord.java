/*
 * A serializable bean of 21 String properties with getter and setter pairs and no other behaviour.
 * Several of its names also appear on HotelOrderInfoResponse: orn, hnm, ost, cid, cod, rmn, rwa,
 * pmt and pfg. The two classes are unrelated types, though, so copying between them has to be done
 * field by field. Because no serialVersionUID is declared, the default one is computed from the
 * class structure, and any field change alters it.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

public class Ord implements Serializable {
	private String orn;
	private String ort;
	private String bke;
	private String gue;
	private String hnm;
	/**
	 * The properties rnm and rmn are separate, each with its own accessors. Their near-identical
	 * spelling makes them easy to mix up when mapping values in or out.
	 */
	private String rnm;
	private String ost;
	private String cid;
	private String cod;
	private String rmn;
	private String jys;
	private String pym;
	private String rwa;
	private String pat;
	private String lma;
	private String lkt;
	private String lar;
	private String pmt;
	private String dst;
	private String bzn;
	private String pfg;

	public String getOrn() {
		return orn;
	}

	/**
	 * None of the setters validate or trim. An empty string and null are stored as given and stay
	 * distinct.
	 */
	public void setOrn(String orn) {
		this.orn = orn;
	}

	public String getOrt() {
		return ort;
	}

	public void setOrt(String ort) {
		this.ort = ort;
	}

	public String getBke() {
		return bke;
	}

	public void setBke(String bke) {
		this.bke = bke;
	}

	public String getGue() {
		return gue;
	}

	public void setGue(String gue) {
		this.gue = gue;
	}

	public String getHnm() {
		return hnm;
	}

	public void setHnm(String hnm) {
		this.hnm = hnm;
	}

	public String getRnm() {
		return rnm;
	}

	public void setRnm(String rnm) {
		this.rnm = rnm;
	}

	public String getOst() {
		return ost;
	}

	public void setOst(String ost) {
		this.ost = ost;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCod() {
		return cod;
	}

	public void setCod(String cod) {
		this.cod = cod;
	}

	public String getRmn() {
		return rmn;
	}

	public void setRmn(String rmn) {
		this.rmn = rmn;
	}

	public String getJys() {
		return jys;
	}

	public void setJys(String jys) {
		this.jys = jys;
	}

	public String getPym() {
		return pym;
	}

	public void setPym(String pym) {
		this.pym = pym;
	}

	public String getRwa() {
		return rwa;
	}

	public void setRwa(String rwa) {
		this.rwa = rwa;
	}

	public String getPat() {
		return pat;
	}

	public void setPat(String pat) {
		this.pat = pat;
	}

	public String getLma() {
		return lma;
	}

	public void setLma(String lma) {
		this.lma = lma;
	}

	public String getLkt() {
		return lkt;
	}

	public void setLkt(String lkt) {
		this.lkt = lkt;
	}

	public String getLar() {
		return lar;
	}

	public void setLar(String lar) {
		this.lar = lar;
	}

	public String getPmt() {
		return pmt;
	}

	public void setPmt(String pmt) {
		this.pmt = pmt;
	}

	public String getDst() {
		return dst;
	}

	public void setDst(String dst) {
		this.dst = dst;
	}

	public String getBzn() {
		return bzn;
	}

	public void setBzn(String bzn) {
		this.bzn = bzn;
	}

	public String getPfg() {
		return pfg;
	}

	public void setPfg(String pfg) {
		this.pfg = pfg;
	}

}
