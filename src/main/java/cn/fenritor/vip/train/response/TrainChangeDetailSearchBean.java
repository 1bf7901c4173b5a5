/*
 * Plain holder of fourteen string fields, each with its own getter and setter and no other logic.
 * TrainChangeDetailSearchResponse keeps a list of these under trainGqMxs, next to a single
 * TrainChangeSearchBean.
 */
package cn.fenritor.vip.train.response;

public class TrainChangeDetailSearchBean{
	/**
	 * All fourteen fields are Strings and start as null, so any numeric or date content arrives
	 * unparsed and must be converted by the code that reads it.
	 */
	private String oci,nci,otn,ntn,opj,npj,ozl,nzl,czr,czm,zjm,zjh,pid,stp;

	public String getOzl() {
		return ozl;
	}

	public void setOzl(String ozl) {
		this.ozl = ozl;
	}

	public String getNzl() {
		return nzl;
	}

	public void setNzl(String nzl) {
		this.nzl = nzl;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getCzm() {
		return czm;
	}

	public void setCzm(String czm) {
		this.czm = czm;
	}

	public String getZjm() {
		return zjm;
	}

	public void setZjm(String zjm) {
		this.zjm = zjm;
	}

	public String getZjh() {
		return zjh;
	}

	public void setZjh(String zjh) {
		this.zjh = zjh;
	}

	public String getOtn() {
		return otn;
	}

	public void setOtn(String otn) {
		this.otn = otn;
	}

	public String getNtn() {
		return ntn;
	}

	public void setNtn(String ntn) {
		this.ntn = ntn;
	}

	public String getOpj() {
		return opj;
	}

	public void setOpj(String opj) {
		this.opj = opj;
	}

	public String getNpj() {
		return npj;
	}

	public void setNpj(String npj) {
		this.npj = npj;
	}

	public String getOci() {
		return oci;
	}

	public void setOci(String oci) {
		this.oci = oci;
	}

	public String getNci() {
		return nci;
	}

	public void setNci(String nci) {
		this.nci = nci;
	}

	public String getStp() {
		return stp;
	}

	public void setStp(String stp) {
		this.stp = stp;
	}

	
	
	
}
