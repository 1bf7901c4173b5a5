/*
 * Plain holder of thirty-two String fields, each with a getter and setter and no other logic.
 * Instances appear as list entries in TrainChangeSearchResponse.trainGqs and as the single tgq of
 * TrainChangeDetailSearchResponse, so a change to a field affects both responses. Because every
 * field is a String, values that look numeric, such as fee and gfy, or status codes, such as gzt,
 * are stored exactly as received, with no parsing or checking here.
 */
package cn.fenritor.vip.train.response;

public class TrainChangeSearchBean{
	private String gid;
	private String ord,ono;
	/**
	 * Status letters are not checked against the listed set, so any other value is stored as it
	 * is.
	 */
	private String gzt;	//改签状态R收单C确认Y成功B预报废N废单E出票F退款
	/**
	 * Kept as Strings even where they might hold amounts, so arithmetic needs explicit parsing by
	 * the caller.
	 */
	private String lxr,lxj,gfy,fee;
	/**
	 * These twenty-four fields all start as null; each one is read and written only through its
	 * own accessor pair below.
	 */
	private String opj,npj,occ,ncc,osr,nsr,osj,nsj,odr,ndr,ods,nds,sfz,ddz,sfm,ddm,fkc,fkf,fsj,fkj,sqs,sqr,bst,gqy;
	
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getOrd() {
		return ord;
	}
	public void setOrd(String ord) {
		this.ord = ord;
	}
	public String getOno() {
		return ono;
	}
	public void setOno(String ono) {
		this.ono = ono;
	}
	public String getGzt() {
		return gzt;
	}
	public void setGzt(String gzt) {
		this.gzt = gzt;
	}
	public String getLxr() {
		return lxr;
	}
	public void setLxr(String lxr) {
		this.lxr = lxr;
	}
	public String getLxj() {
		return lxj;
	}
	public void setLxj(String lxj) {
		this.lxj = lxj;
	}
	public String getGfy() {
		return gfy;
	}
	public void setGfy(String gfy) {
		this.gfy = gfy;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}

	/**
	 * The accessors from here on follow the same plain get/set pattern, with no conversion or
	 * defaulting.
	 */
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
	public String getOcc() {
		return occ;
	}
	public void setOcc(String occ) {
		this.occ = occ;
	}
	public String getNcc() {
		return ncc;
	}
	public void setNcc(String ncc) {
		this.ncc = ncc;
	}
	public String getOsr() {
		return osr;
	}
	public void setOsr(String osr) {
		this.osr = osr;
	}
	public String getNsr() {
		return nsr;
	}
	public void setNsr(String nsr) {
		this.nsr = nsr;
	}
	public String getOsj() {
		return osj;
	}
	public void setOsj(String osj) {
		this.osj = osj;
	}
	public String getNsj() {
		return nsj;
	}
	public void setNsj(String nsj) {
		this.nsj = nsj;
	}
	public String getOdr() {
		return odr;
	}
	public void setOdr(String odr) {
		this.odr = odr;
	}
	public String getNdr() {
		return ndr;
	}
	public void setNdr(String ndr) {
		this.ndr = ndr;
	}
	public String getOds() {
		return ods;
	}
	public void setOds(String ods) {
		this.ods = ods;
	}
	public String getNds() {
		return nds;
	}
	public void setNds(String nds) {
		this.nds = nds;
	}
	public String getSfz() {
		return sfz;
	}
	public void setSfz(String sfz) {
		this.sfz = sfz;
	}
	public String getDdz() {
		return ddz;
	}
	public void setDdz(String ddz) {
		this.ddz = ddz;
	}
	public String getSfm() {
		return sfm;
	}
	public void setSfm(String sfm) {
		this.sfm = sfm;
	}
	public String getDdm() {
		return ddm;
	}
	public void setDdm(String ddm) {
		this.ddm = ddm;
	}
	public String getFkc() {
		return fkc;
	}
	public void setFkc(String fkc) {
		this.fkc = fkc;
	}
	public String getFkf() {
		return fkf;
	}
	public void setFkf(String fkf) {
		this.fkf = fkf;
	}
	public String getFsj() {
		return fsj;
	}
	public void setFsj(String fsj) {
		this.fsj = fsj;
	}
	public String getFkj() {
		return fkj;
	}
	public void setFkj(String fkj) {
		this.fkj = fkj;
	}
	public String getSqs() {
		return sqs;
	}
	public void setSqs(String sqs) {
		this.sqs = sqs;
	}
	public String getSqr() {
		return sqr;
	}
	public void setSqr(String sqr) {
		this.sqr = sqr;
	}
	public String getBst() {
		return bst;
	}
	public void setBst(String bst) {
		this.bst = bst;
	}
	public String getGqy() {
		return gqy;
	}
	public void setGqy(String gqy) {
		this.gqy = gqy;
	}
	
	
}
