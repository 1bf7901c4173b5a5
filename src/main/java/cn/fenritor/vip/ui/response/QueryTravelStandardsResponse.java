/*
 * Sixteen string fields, each with a plain getter and setter and no other logic; nothing in the
 * class checks, converts or links the values, so any field may be null until it is set.
 */
package cn.fenritor.vip.ui.response;

/**
 * Unlike the other response types here, this class does not extend Response, so it carries only
 * the fields declared below.
 */
public class QueryTravelStandardsResponse{
	/**
	 * The field names are short codes; the class does not relate them to one another.
	 */
	private String bus;
	private String cfl;
	private String cil;
	private String dzh;
	private String ead;
	private String erc;
	private String erm;
	private String flp;
	private String hid;
	private String hor;
	private String lel;
	private String mie;
	private String mis;
	private String pst;
	private String reg;
	private String sts;
	public String getDzh() {
		return dzh;
	}
	public void setDzh(String dzh) {
		this.dzh = dzh;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getErc() {
		return erc;
	}
	public void setErc(String erc) {
		this.erc = erc;
	}
	public String getErm() {
		return erm;
	}
	public void setErm(String erm) {
		this.erm = erm;
	}
	public String getBus() {
		return bus;
	}
	public void setBus(String bus) {
		this.bus = bus;
	}
	public String getMis() {
		return mis;
	}
	public void setMis(String mis) {
		this.mis = mis;
	}
	public String getMie() {
		return mie;
	}
	public void setMie(String mie) {
		this.mie = mie;
	}
	public String getCfl() {
		return cfl;
	}
	public void setCfl(String cfl) {
		this.cfl = cfl;
	}
	public String getHid() {
		return hid;
	}
	public void setHid(String hid) {
		this.hid = hid;
	}
	public String getFlp() {
		return flp;
	}
	public void setFlp(String flp) {
		this.flp = flp;
	}
	public String getHor() {
		return hor;
	}
	public void setHor(String hor) {
		this.hor = hor;
	}
	public String getEad() {
		return ead;
	}
	public void setEad(String ead) {
		this.ead = ead;
	}
	public String getReg() {
		return reg;
	}
	public void setReg(String reg) {
		this.reg = reg;
	}
	public String getLel() {
		return lel;
	}
	public void setLel(String lel) {
		this.lel = lel;
	}
	public String getCil() {
		return cil;
	}
	public void setCil(String cil) {
		this.cil = cil;
	}
	public String getPst() {
		return pst;
	}
	public void setPst(String pst) {
		this.pst = pst;
	}
	
}
