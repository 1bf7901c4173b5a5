/*
 * The top of a three-level tree: each Rm holds a list of Rp, and each Rp holds a list of Pli,
 * while this class also keeps a list of Img. Every scalar, including those described by the field
 * comments, is a String stored exactly as set, with no parsing or range check. The class
 * implements Serializable without declaring a serialVersionUID, so its default one changes
 * whenever a field changes.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店房型信息
 *
 */
public class Rm implements Serializable {
	private String rmi;
	private String rnm;
	private String des;
	private String iur;
	private String flr;//楼层
	private String ra;//面积
	private String bne;//床型类型编号
	private String btp;//床型类型名称
	private String bdc;//床型数量
	private String rmk;//限制说明
	private String lpr;
	private String mpr;
	/**
	 * Both rps and ims start null rather than empty, and their setters keep the caller's list.
	 * Code that iterates them must check for null first.
	 */
	private List<Rp> rps;
	private List<Img> ims;
	public String getRmi() {
		return rmi;
	}
	public void setRmi(String rmi) {
		this.rmi = rmi;
	}
	public String getRnm() {
		return rnm;
	}
	public void setRnm(String rnm) {
		this.rnm = rnm;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getIur() {
		return iur;
	}
	public void setIur(String iur) {
		this.iur = iur;
	}
	public String getFlr() {
		return flr;
	}
	public void setFlr(String flr) {
		this.flr = flr;
	}
	public String getRa() {
		return ra;
	}
	public void setRa(String ra) {
		this.ra = ra;
	}
	public String getBne() {
		return bne;
	}
	public void setBne(String bne) {
		this.bne = bne;
	}
	public String getBtp() {
		return btp;
	}
	public void setBtp(String btp) {
		this.btp = btp;
	}
	public String getBdc() {
		return bdc;
	}
	public void setBdc(String bdc) {
		this.bdc = bdc;
	}
	public String getRmk() {
		return rmk;
	}
	public void setRmk(String rmk) {
		this.rmk = rmk;
	}
	public String getLpr() {
		return lpr;
	}
	public void setLpr(String lpr) {
		this.lpr = lpr;
	}
	public String getMpr() {
		return mpr;
	}
	public void setMpr(String mpr) {
		this.mpr = mpr;
	}
	public List<Rp> getRps() {
		return rps;
	}
	public void setRps(List<Rp> rps) {
		this.rps = rps;
	}
	public List<Img> getIms() {
		return ims;
	}
	public void setIms(List<Img> ims) {
		this.ims = ims;
	}
	
}
