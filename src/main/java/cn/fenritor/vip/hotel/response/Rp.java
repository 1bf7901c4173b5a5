/*
 * The middle level of the Rm, Rp, Pli tree, keeping its list of Pli in pls. It declares the same
 * two field shapes as Pli: a list of Bkr in brs and a single Grr in grr. The same kinds of data
 * can therefore be set at both levels, and nothing here merges them or prefers one over the other.
 * It also holds a list of Fee and one Rcd, while every other field is an unparsed String. It is
 * Serializable, with no serialVersionUID declared.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;
import java.util.List;

/**
 * 商品价格政策信息
 *
 */
public class Rp implements Serializable{

	private String rpi;
	private String rpn;
	private String pmt;
	private List<Bkr> brs;//预定限制描述
	private Grr grr;
	private String fpf;
	private String ifm;
	private String ifs;
	private String fpr;
	private List<Fee> fes;
	private String fta;
	private String fcp;
	private String sde;
	private String rat;
	private String drr;
	private String fqn;
	private String ram;
	private String sat;
	/**
	 * Here rdc is typed Rcd, and Rcd has its own String property also called rdc. So getRdc() on
	 * this class returns an object, not text.
	 */
	private Rcd rdc;
	private String ccd;
	private String fst;
	private List<Pli> pls;
	
	/**
	 * The accessors are not in field declaration order, with fpf first and brs, grr and rdc last.
	 * Bean properties are matched by name, so reordering them is harmless.
	 */
	public String getFpf() {
		return fpf;
	}
	public void setFpf(String fpf) {
		this.fpf = fpf;
	}
	public String getRpi() {
		return rpi;
	}
	public void setRpi(String rpi) {
		this.rpi = rpi;
	}
	public String getRpn() {
		return rpn;
	}
	public void setRpn(String rpn) {
		this.rpn = rpn;
	}
	public String getPmt() {
		return pmt;
	}
	public void setPmt(String pmt) {
		this.pmt = pmt;
	}
	public String getIfm() {
		return ifm;
	}
	public void setIfm(String ifm) {
		this.ifm = ifm;
	}
	public String getFpr() {
		return fpr;
	}
	public void setFpr(String fpr) {
		this.fpr = fpr;
	}
	public String getFta() {
		return fta;
	}
	public void setFta(String fta) {
		this.fta = fta;
	}
	public String getFcp() {
		return fcp;
	}
	public void setFcp(String fcp) {
		this.fcp = fcp;
	}
	public String getRat() {
		return rat;
	}
	public void setRat(String rat) {
		this.rat = rat;
	}
	public String getRam() {
		return ram;
	}
	public void setRam(String ram) {
		this.ram = ram;
	}
	public String getCcd() {
		return ccd;
	}
	public void setCcd(String ccd) {
		this.ccd = ccd;
	}
	public String getFqn() {
		return fqn;
	}
	public void setFqn(String fqn) {
		this.fqn = fqn;
	}
	public String getFst() {
		return fst;
	}
	public void setFst(String fst) {
		this.fst = fst;
	}
	public String getSat() {
		return sat;
	}
	public void setSat(String sat) {
		this.sat = sat;
	}
	public String getIfs() {
		return ifs;
	}
	public void setIfs(String ifs) {
		this.ifs = ifs;
	}
	public String getSde() {
		return sde;
	}
	public void setSde(String sde) {
		this.sde = sde;
	}
	public String getDrr() {
		return drr;
	}
	public void setDrr(String drr) {
		this.drr = drr;
	}
	public List<Fee> getFes() {
		return fes;
	}
	public void setFes(List<Fee> fes) {
		this.fes = fes;
	}
	public List<Pli> getPls() {
		return pls;
	}
	public void setPls(List<Pli> pls) {
		this.pls = pls;
	}
	public List<Bkr> getBrs() {
		return brs;
	}
	public void setBrs(List<Bkr> brs) {
		this.brs = brs;
	}
	public Grr getGrr() {
		return grr;
	}
	public void setGrr(Grr grr) {
		this.grr = grr;
	}
	public Rcd getRdc() {
		return rdc;
	}
	public void setRdc(Rcd rdc) {
		this.rdc = rdc;
	}
	
}
