/*
 * Holds the full detail of one flight order as a plain data bean. It has order-level text and
 * amount fields plus two nested lists: pif holds Psg beans and fif holds Fli beans, and each
 * nested bean has its own fields. Every accessor pair only stores or returns its field unchanged,
 * with no checks, conversion or derived values, so what a caller or mapper sets is exactly what
 * later readers get. Primitive doubles read 0.0 until set, while strings and lists read null, so
 * an unset amount looks the same as a real zero.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * Extends Response, so an instance can go wherever that type is expected. Every order-specific
 * field added here is private and reached only through its getter and setter.
 */
public class FlightOrderDetailResponse extends Response {


    private String bmh;
    private String ret;
    private String rli;
    /**
     * Amounts are primitive doubles. An absent value reads 0.0, and binary floating point turns a
     * sum such as 0.1 + 0.2 into 0.30000000000000004, so totals built from these fields need
     * rounding before display or equality checks.
     */
    private double spr;
    private double stp;
    private double tax;
    private double oth;
    /**
     * Both lists stay null until set, so callers must null-check before iterating. The getters
     * return the stored list itself, not a copy, so adding to or removing from a returned list
     * changes this object.
     */
    private List<Psg> pif;
    private List<Fli> fif;

    private String tgz;


    //平台code
    private String bkt;

    //机票订单状态
    private String ost;

    private String bkn;

    private String bna;

    /**
     * This order-level aif is a separate field from Psg.aif, and no code here sums the passenger
     * values into it, so the two can disagree.
     */
    private double aif;
	
	/**
	 * fee also exists on each Psg. Nothing in this class keeps the order value and the passenger
	 * values in step.
	 */
	private double fee;

	/**
	 * Psg carries an int inu count, but no method here combines it with ina; any per-order total
	 * is worked out by callers.
	 */
	private double ina;//附加险保险金额（每人）

	private String ftp;
	private String doi;	//订单id
	private String lk;
	private String lkt;
	private String dtp;//行程类型
	private String dtm;//起飞时间
	private String dad;//起飞日期
	private String drm;//行程描述
	private String inn;	//保险公司单号
	private String inc;//保险公司
    private String cnm;
    private String anm;
    private String vii;//供应商信息
    private String orn;//机票单号
    private String cno;//用户编号
    private String mid;//供商编号
    private String ccn;//公司名称
    private String pjn;//项目名称
    /**
     * This pnm is the order-level field; Psg has its own pnm, and setting one never touches the
     * other.
     */
    private String pnm;//负责人
    private String bmn;//经办人
    private String apn;//申请人
    private String btp;//下单终端
    private String vs;
    private String vlr;
	private String lpf;//是否存在更低价

	/**
	 * 交易记录
	 */
    private String trr;

    public String getBmh() {
		return bmh;
	}

	public void setBmh(String bmh) {
		this.bmh = bmh;
	}

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRli() {
		return rli;
	}

	public void setRli(String rli) {
		this.rli = rli;
	}

	public double getSpr() {
		return spr;
	}

	public void setSpr(double spr) {
		this.spr = spr;
	}

	public double getStp() {
		return stp;
	}

	public void setStp(double stp) {
		this.stp = stp;
	}

	public double getTax() {
		return tax;
	}

	public void setTax(double tax) {
		this.tax = tax;
	}

	public double getOth() {
		return oth;
	}

	public void setOth(double oth) {
		this.oth = oth;
	}

	public List<Psg> getPif() {
		return pif;
	}

	public void setPif(List<Psg> pif) {
		this.pif = pif;
	}

	public List<Fli> getFif() {
		return fif;
	}

	public void setFif(List<Fli> fif) {
		this.fif = fif;
	}

	/**
	 * 航程
	 *
	 */
	public static class Fli {
		private String aid;//航空公司ID
		private String dpt;
		private String dpc;
		private String art;
		private String arc;
		private String fln;
		private String ptp;//机型
		private String fte;
		private String tte;
		private String cab;//舱位

		/**
		 * dis is the only numeric field in Fli, so it reads 0.0 when never set. Every other field,
		 * prices included, is text.
		 */
		private double  dis;//返点
		private String chr;//改签规则
		private String rer;//退票规则
		/**
		 * upr is stored as text rather than a number, so arithmetic on it needs parsing, for
		 * example Double.parseDouble("1280") gives 1280.0. A null or non-numeric value throws
		 * there, and the caller must handle that.
		 */
		private String upr;//代理商价格

		public String getAid() {
			return aid;
		}

		public void setAid(String aid) {
			this.aid = aid;
		}

		public String getDpt() {
			return dpt;
		}

		public void setDpt(String dpt) {
			this.dpt = dpt;
		}

		public String getDpc() {
			return dpc;
		}

		public void setDpc(String dpc) {
			this.dpc = dpc;
		}

		public String getArt() {
			return art;
		}

		public void setArt(String art) {
			this.art = art;
		}

		public String getArc() {
			return arc;
		}

		public void setArc(String arc) {
			this.arc = arc;
		}

		public String getFln() {
			return fln;
		}

		public void setFln(String fln) {
			this.fln = fln;
		}

		public String getPtp() {
			return ptp;
		}

		public void setPtp(String ptp) {
			this.ptp = ptp;
		}

		public String getFte() {
			return fte;
		}

		public void setFte(String fte) {
			this.fte = fte;
		}

		public String getTte() {
			return tte;
		}

		public void setTte(String tte) {
			this.tte = tte;
		}

		public String getCab() {
			return cab;
		}

		public void setCab(String cab) {
			this.cab = cab;
		}

		public double getDis() {
			return dis;
		}

		public void setDis(double dis) {
			this.dis = dis;
		}

		public String getChr() {
			return chr;
		}

		public void setChr(String chr) {
			this.chr = chr;
		}

		public String getRer() {
			return rer;
		}

		public void setRer(String rer) {
			this.rer = rer;
		}

		public String getUpr() {
			return upr;
		}

		public void setUpr(String upr) {
			this.upr = upr;
		}
	}

	/**
	 * One entry of the pif list. It mixes double amounts that default to 0.0, string fields that
	 * default to null, and the int count inu that defaults to 0.
	 */
	public static class Psg {
		private double bxj;
		private double psp;//给代理商的结算金额
		private double pss;
		private double aif;//航意险保费
		private double ptx;//单人燃油+机建
		private double fee;
		private String pnm;
		private String pid;

		private String pno;

		private String pdp;   //机票产品描述

		private String idt;

		private String idn;

		private String pmb;

		private String pxc;
		private String ph; //手机号

		private String phj;

		private String pst;
		
		/**
		 * As a primitive int, inu cannot be null, so a count of 0 and a count never supplied look
		 * the same.
		 */
		private int inu;
		
		public int getInu() {
			return inu;
		}

		public void setInu(int inu) {
			this.inu = inu;
		}

		public double getBxj() {
			return bxj;
		}

		public void setBxj(double bxj) {
			this.bxj = bxj;
		}

		public double getPsp() {
			return psp;
		}

		public void setPsp(double psp) {
			this.psp = psp;
		}

		public double getPss() {
			return pss;
		}

		public void setPss(double pss) {
			this.pss = pss;
		}

		public double getAif() {
			return aif;
		}

		public void setAif(double aif) {
			this.aif = aif;
		}

		public double getPtx() {
			return ptx;
		}

		public void setPtx(double ptx) {
			this.ptx = ptx;
		}

		public double getFee() {
			return fee;
		}

		public void setFee(double fee) {
			this.fee = fee;
		}

		public String getPnm() {
			return pnm;
		}

		public void setPnm(String pnm) {
			this.pnm = pnm;
		}

		public String getPid() {
			return pid;
		}

		public void setPid(String pid) {
			this.pid = pid;
		}

		public String getPno() {
			return pno;
		}

		public void setPno(String pno) {
			this.pno = pno;
		}

		public String getPdp() {
			return pdp;
		}

		public void setPdp(String pdp) {
			this.pdp = pdp;
		}

		public String getIdt() {
			return idt;
		}

		public void setIdt(String idt) {
			this.idt = idt;
		}

		public String getIdn() {
			return idn;
		}

		public void setIdn(String idn) {
			this.idn = idn;
		}

		public String getPmb() {
			return pmb;
		}

		public void setPmb(String pmb) {
			this.pmb = pmb;
		}
		
		public String getPxc() {
			return pxc;
		}

		public void setPxc(String pxc) {
			this.pxc = pxc;
		}

		public String getPh() {
			return ph;
		}

		public void setPh(String ph) {
			this.ph = ph;
		}

		public String getPhj() {
			return phj;
		}

		public void setPhj(String phj) {
			this.phj = phj;
		}

		public String getPst() {
			return pst;
		}

		public void setPst(String pst) {
			this.pst = pst;
		}
		
	}

	public String getBkt() {
		return bkt;
	}

	public void setBkt(String bkt) {
		this.bkt = bkt;
	}

	public String getOst() {
		return ost;
	}

	public void setOst(String ost) {
		this.ost = ost;
	}

	public String getBkn() {
		return bkn;
	}

	public void setBkn(String bkn) {
		this.bkn = bkn;
	}

	public String getBna() {
		return bna;
	}

	public void setBna(String bna) {
		this.bna = bna;
	}

	public String getOrn() {
		return orn;
	}

	public void setOrn(String orn) {
		this.orn = orn;
	}

	public String getTgz() {
		return tgz;
	}

	public void setTgz(String tgz) {
		this.tgz = tgz;
	}

	/**
	 * Returns the order-level aif, not the per-passenger value held in each Psg.
	 */
	public double getAif() {
		return aif;
	}

	public void setAif(double aif) {
		this.aif = aif;
	}

	public double getIna() {
		return ina;
	}

	public void setIna(double ina) {
		this.ina = ina;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public String getFtp() {
		return ftp;
	}

	public void setFtp(String ftp) {
		this.ftp = ftp;
	}

	public String getDoi() {
		return doi;
	}

	public void setDoi(String doi) {
		this.doi = doi;
	}

	public String getLk() {
		return lk;
	}

	public void setLk(String lk) {
		this.lk = lk;
	}

	public String getLkt() {
		return lkt;
	}

	public void setLkt(String lkt) {
		this.lkt = lkt;
	}

	public String getLkm() {
		return lkm;
	}

	public void setLkm(String lkm) {
		this.lkm = lkm;
	}

	/**
	 * lkm is declared after its accessors. Java resolves fields at class scope, so this placement
	 * has no effect on compilation or on its default of null.
	 */
	private String lkm;



	public String getDtp() {
		return dtp;
	}

	public void setDtp(String dtp) {
		this.dtp = dtp;
	}

	public String getDtm() {
		return dtm;
	}

	public void setDtm(String dtm) {
		this.dtm = dtm;
	}

	public String getDad() {
		return dad;
	}

	public void setDad(String dad) {
		this.dad = dad;
	}

	public String getDrm() {
		return drm;
	}

	public void setDrm(String drm) {
		this.drm = drm;
	}

	public String getInc() {
		return inc;
	}

	public void setInc(String inc) {
		this.inc = inc;
	}

	public String getInn() {
		return inn;
	}

	public void setInn(String inn) {
		this.inn = inn;
	}

	public String getVii() {
		return vii;
	}

	public void setVii(String vii) {
		this.vii = vii;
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

	public String getCcn() {
		return ccn;
	}

	public void setCcn(String ccn) {
		this.ccn = ccn;
	}

	public String getCnm() {
		return cnm;
	}

	public void setCnm(String cnm) {
		this.cnm = cnm;
	}

	public String getPjn() {
		return pjn;
	}

	public void setPjn(String pjn) {
		this.pjn = pjn;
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

	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	public String getBtp() {
		return btp;
	}

	public void setBtp(String btp) {
		this.btp = btp;
	}

	public String getVlr() {
		return vlr;
	}

	public void setVlr(String vlr) {
		this.vlr = vlr;
	}

	public String getLpf() {
		return lpf;
	}

	public void setLpf(String lpf) {
		this.lpf = lpf;
	}

}
