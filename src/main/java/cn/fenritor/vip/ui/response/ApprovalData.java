/*
 * A plain record for one order under approval, with no logic beyond getters and setters. Every
 * value, including prices, durations and flags, is kept as a string. Callers must check for empty
 * values and parse text before using it as a number or a yes/no.
 */
package cn.fenritor.vip.ui.response;

public class ApprovalData {
	private String ord;//订单号
	private String ost;//订单状态
	/**
	 * Because this may be empty, parsing it into minutes without a check can fail.
	 */
	private String duc;//占位时长（分钟），可为空
	private String cxy;//出行人姓名
	private String pat;//超标信息，可为空
	private String ime;//所属员工ID（员工信息中的eid）
	private String ave;//审批员ID（员工中的eid）
	private String eta;//最后一次审批，可为空
	private String xzw;//已选的审批人拼接的字符串
	private String oom;//审批信息，可为空
	private String igh;//航司不允许退改签
	private String ook;//审批时用作参数
	/**
	 * This holds the letter T or F rather than a boolean, so tests must compare strings; for
	 * example, ric.equals("T") means breaking the rule is allowed.
	 */
	private String ric;//是否允许违背规则（T是 或 F否）
	private String cnm;//成员姓名
	private String prn;//规则名称
	/**
	 * When no rule is broken this holds 0.0, so a string compare with "0" would not match it.
	 * Parse the value as a number before comparing.
	 */
	private String vio;//违背规则价格（若没有违背规则返回0.0）
	private String vir;//违背政策价格（若没有违背规则返回0.0）
	/**
	 * This is a numeric code held as text, so finding a hotel order means comparing with the
	 * string 2.
	 */
	private String otp;//订单类型 1机票 2酒店 3火车票
	public String getOtp() {
		return otp;
	}
	
	
	public String getOrd() {
		return ord;
	}
	public void setOrd(String ord) {
		this.ord = ord;
	}
	public String getOst() {
		return ost;
	}
	public void setOst(String ost) {
		this.ost = ost;
	}
	public String getDuc() {
		return duc;
	}
	public void setDuc(String duc) {
		this.duc = duc;
	}
	public String getCxy() {
		return cxy;
	}
	public void setCxy(String cxy) {
		this.cxy = cxy;
	}
	public String getPat() {
		return pat;
	}
	public void setPat(String pat) {
		this.pat = pat;
	}
	public String getIme() {
		return ime;
	}
	public void setIme(String ime) {
		this.ime = ime;
	}
	public String getAve() {
		return ave;
	}
	public void setAve(String ave) {
		this.ave = ave;
	}
	public String getEta() {
		return eta;
	}
	public void setEta(String eta) {
		this.eta = eta;
	}
	public String getXzw() {
		return xzw;
	}
	public void setXzw(String xzw) {
		this.xzw = xzw;
	}
	public String getOom() {
		return oom;
	}
	public void setOom(String oom) {
		this.oom = oom;
	}
	public String getIgh() {
		return igh;
	}
	public void setIgh(String igh) {
		this.igh = igh;
	}
	public String getOok() {
		return ook;
	}
	public void setOok(String ook) {
		this.ook = ook;
	}
	public String getRic() {
		return ric;
	}
	public void setRic(String ric) {
		this.ric = ric;
	}
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	public String getPrn() {
		return prn;
	}
	public void setPrn(String prn) {
		this.prn = prn;
	}
	public String getVio() {
		return vio;
	}
	public void setVio(String vio) {
		this.vio = vio;
	}
	public String getVir() {
		return vir;
	}
	public void setVir(String vir) {
		this.vir = vir;
	}
	
	
	
	
}
