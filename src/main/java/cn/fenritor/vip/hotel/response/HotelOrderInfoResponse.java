/*
 * A mutable bean of 44 String properties and five List properties, layered on top of
 * HotelBaseResponse with no logic of its own. Each getter returns exactly what the matching setter
 * last stored, or null if that setter never ran. Every scalar is kept as text, so any number, date
 * or flag arrives unparsed, and callers must convert and check it themselves. The list fields hold
 * further nested types. Pif goes one level deeper, with each entry holding its own list of Pri.
 */
package cn.fenritor.vip.hotel.response;

import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one leaves every field null. An instance is
 * filled one setter at a time.
 */
public class HotelOrderInfoResponse extends HotelBaseResponse{
	private String orn;
	private String cty;
	private String hid;
	private String hnm;
	private String rmi;
	private String rmn;
	private String pmt;
	private String cid;
	private String cod;
	private String rnu;
	private String eat;
	private String lat;
	private String mnu;
	private String nli;
	private String rnt;
	private String ost;
	private String tpr;
	private String rat;
	private String rwa;
	private String rea;
	private String ifg;
	/**
	 * Here ccr is a plain String, while Pli declares a field of the same name typed Ccr. Values
	 * cannot move between the two without conversion.
	 */
	private String ccr;
	private String btp;
	private String trr;
	private String cno;
	private String mid;
	private String rmk;
	/**
	 * ValideVouchResponse also declares rd, but the two declarations are independent. Changing the
	 * type or meaning of one does not carry over to the other.
	 */
	private String rd;
	private String bkn;
	private String rpi;
	private String bnm;
	private String cnm;
	private String pno;
	private String pnm;
	private String bmn;
	private String apn;
	private String anm;
	private String vii;
	private String vlr;
	private String ifn;
	private String add;
	private String tel;
	private String rli;
	
	/**
	 * The list setters store the caller's list reference as is, with no copy and no null check.
	 * Later changes to that list show through the getter, and a list that was never set stays null
	 * rather than becoming empty.
	 */
	private List<Ci> cis;
	private List<Rif> rif;
	private List<Lkf> lkf;
	/**
	 * Each Pif wraps only a list of Pri, so per-entry values sit two levels down, as in
	 * getPif().get(i).getPri().get(j).
	 */
	private List<Pif> pif;
	private List<Cad> cad;
	/**
	 * Although pfg is declared after the lists, it is a plain String like the other scalars. Ord
	 * declares a property of the same name.
	 */
	private String pfg;
	
	public String getOrn() {
		return orn;
	}
	public void setOrn(String orn) {
		this.orn = orn;
	}
	public String getCty() {
		return cty;
	}
	public void setCty(String cty) {
		this.cty = cty;
	}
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
	public String getRmi() {
		return rmi;
	}
	public void setRmi(String rmi) {
		this.rmi = rmi;
	}
	public String getRmn() {
		return rmn;
	}
	public void setRmn(String rmn) {
		this.rmn = rmn;
	}
	public String getPmt() {
		return pmt;
	}
	public void setPmt(String pmt) {
		this.pmt = pmt;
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
	public String getRnu() {
		return rnu;
	}
	public void setRnu(String rnu) {
		this.rnu = rnu;
	}
	public String getEat() {
		return eat;
	}
	public void setEat(String eat) {
		this.eat = eat;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getMnu() {
		return mnu;
	}
	public void setMnu(String mnu) {
		this.mnu = mnu;
	}
	public String getNli() {
		return nli;
	}
	public void setNli(String nli) {
		this.nli = nli;
	}
	public String getRnt() {
		return rnt;
	}
	public void setRnt(String rnt) {
		this.rnt = rnt;
	}
	public String getOst() {
		return ost;
	}
	public void setOst(String ost) {
		this.ost = ost;
	}
	public String getTpr() {
		return tpr;
	}
	public void setTpr(String tpr) {
		this.tpr = tpr;
	}
	public String getRat() {
		return rat;
	}
	public void setRat(String rat) {
		this.rat = rat;
	}
	public String getRwa() {
		return rwa;
	}
	public void setRwa(String rwa) {
		this.rwa = rwa;
	}
	public String getRea() {
		return rea;
	}
	public void setRea(String rea) {
		this.rea = rea;
	}
	public String getIfg() {
		return ifg;
	}
	public void setIfg(String ifg) {
		this.ifg = ifg;
	}
	public String getCcr() {
		return ccr;
	}
	public void setCcr(String ccr) {
		this.ccr = ccr;
	}
	public String getBtp() {
		return btp;
	}
	public void setBtp(String btp) {
		this.btp = btp;
	}
	public String getTrr() {
		return trr;
	}
	public void setTrr(String trr) {
		this.trr = trr;
	}
	public String getCno() {
		return cno;
	}
	public void setCno(String cno) {
		this.cno = cno;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getRmk() {
		return rmk;
	}
	public void setRmk(String rmk) {
		this.rmk = rmk;
	}
	public String getRd() {
		return rd;
	}
	public void setRd(String rd) {
		this.rd = rd;
	}
	/**
	 * The rpi accessors come before the bkn ones even though the fields are declared the other way
	 * round. Bean properties are matched by name, so this order has no effect.
	 */
	public String getRpi() {
		return rpi;
	}
	public void setRpi(String rpi) {
		this.rpi = rpi;
	}
	public String getBkn() {
		return bkn;
	}
	public void setBkn(String bkn) {
		this.bkn = bkn;
	}
	public String getBnm() {
		return bnm;
	}
	public void setBnm(String bnm) {
		this.bnm = bnm;
	}
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	public String getPno() {
		return pno;
	}
	public void setPno(String pno) {
		this.pno = pno;
	}
	public String getPnm() {
		return pnm;
	}
	public void setPnm(String pnm) {
		this.pnm = pnm;
	}
	public String getBmn() {
		return bmn;
	}
	public void setBmn(String bmn) {
		this.bmn = bmn;
	}
	public String getApn() {
		return apn;
	}
	public void setApn(String apn) {
		this.apn = apn;
	}
	public String getAnm() {
		return anm;
	}
	public void setAnm(String anm) {
		this.anm = anm;
	}
	public String getVii() {
		return vii;
	}
	public void setVii(String vii) {
		this.vii = vii;
	}
	public String getVlr() {
		return vlr;
	}
	public void setVlr(String vlr) {
		this.vlr = vlr;
	}
	public String getIfn() {
		return ifn;
	}
	public void setIfn(String ifn) {
		this.ifn = ifn;
	}
	public List<Rif> getRif() {
		return rif;
	}
	public void setRif(List<Rif> rif) {
		this.rif = rif;
	}
	public List<Lkf> getLkf() {
		return lkf;
	}
	public void setLkf(List<Lkf> lkf) {
		this.lkf = lkf;
	}
	public List<Pif> getPif() {
		return pif;
	}
	public void setPif(List<Pif> pif) {
		this.pif = pif;
	}
	public List<Ci> getCis() {
		return cis;
	}
	public void setCis(List<Ci> cis) {
		this.cis = cis;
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
	public String getRli() {
		return rli;
	}
	public void setRli(String rli) {
		this.rli = rli;
	}
	public String getPfg() {
		return pfg;
	}
	public void setPfg(String pfg) {
		this.pfg = pfg;
	}
	public List<Cad> getCad() {
		return cad;
	}
	public void setCad(List<Cad> cad) {
		this.cad = cad;
	}
	
}
