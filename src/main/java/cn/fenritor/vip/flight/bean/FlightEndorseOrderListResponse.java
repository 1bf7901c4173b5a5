package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * Reply listing rebooking orders, with one Cod per order in cos.
 */
public class FlightEndorseOrderListResponse extends Response {
	private static final long serialVersionUID = 1751597511032206177L;
	/**
	 * An int, so an absent value reads as 0. No value range is checked here.
	 */
	private int act;// 改期退票
	private List<Cod> cos;

	/**
	 * @return the act
	 */
	public int getAct() {
		return act;
	}

	/**
	 * @param act the act to set
	 */
	public void setAct(int act) {
		this.act = act;
	}

	/**
	 * @return the cos
	 */
	public List<Cod> getCos() {
		return cos;
	}

	/**
	 * @param cos the cos to set
	 */
	public void setCos(List<Cod> cos) {
		this.cos = cos;
	}



	/**
	 * One order row. Fields noted 原 describe the original ticket and flight, and those noted 新
	 * describe the new ones.
	 */
	public static class Cod {
		private String pnm;// 乘机人
		private String cno;
		private String app;// 申请人
		private String air;// 航司
		private String opn;// 原票号
		private String odt;// 原起飞时间
		private String ofn;// 原航班号
		private String osl;// 原舱位
		private String tkn;
		private String npn;// 新票号
		private String ndt;// 新起飞时间
		private String nfn;// 新航班号
		private String nsl;// 新舱位
		/**
		 * chf, fee and pym are set independently. pym is not computed from chf and fee here, so
		 * any relation between them comes from the sender. Absent values read 0.0.
		 */
		private double chf;// 变更费
		private double fee;// 机建费
		private double pym;// 应收款
		/**
		 * pfg and ret are status strings rather than booleans, and no allowed values are checked
		 * here.
		 */
		private String pfg;// 付款状态
		private String ret;// 返佣状态
		/**
		 * cfg, tkn, cno, apt, ctp and cph carry no note, and their accessors only store and return
		 * them.
		 */
		private String cfg;
		/**
		 * @return the ctp
		 */
		public String getCtp() {
			return ctp;
		}
		/**
		 * @param ctp the ctp to set
		 */
		public void setCtp(String ctp) {
			this.ctp = ctp;
		}
		/**
		 * @return the cph
		 */
		public String getCph() {
			return cph;
		}
		/**
		 * @param cph the cph to set
		 */
		public void setCph(String cph) {
			this.cph = cph;
		}
		/**
		 * apt, ctp and cph are declared after the ctp and cph accessors, which Java permits.
		 */
		private String apt;
		private String ctp;
		private String cph;
		
		public String getApt() {
			return apt;
		}
		public void setApt(String apt) {
			this.apt = apt;
		}
		public String getCno() {
			return cno;
		}
		public void setCno(String cno) {
			this.cno = cno;
		}
		public String getCfg() {
			return cfg;
		}
		public void setCfg(String cfg) {
			this.cfg = cfg;
		}
		/**
		 * @return the app
		 */
		public String getApp() {
			return app;
		}
		public void setApp(String app) {
			this.app = app;
		}
		public String getPnm() {
			return pnm;
		}
		public void setPnm(String pnm) {
			this.pnm = pnm;
		}
		/**
		 * @return the air
		 */
		public String getAir() {
			return air;
		}
		/**
		 * @param air the air to set
		 */
		public void setAir(String air) {
			this.air = air;
		}
		/**
		 * @return the opn
		 */
		public String getOpn() {
			return opn;
		}
		/**
		 * @param opn the opn to set
		 */
		public void setOpn(String opn) {
			this.opn = opn;
		}
		public String getOdt() {
			return odt;
		}
		public void setOdt(String odt) {
			this.odt = odt;
		}
		public String getOfn() {
			return ofn;
		}
		public void setOfn(String ofn) {
			this.ofn = ofn;
		}
		/**
		 * @return the osl
		 */
		public String getOsl() {
			return osl;
		}
		/**
		 * @param osl the osl to set
		 */
		public void setOsl(String osl) {
			this.osl = osl;
		}
		public String getNpn() {
			return npn;
		}
		public void setNpn(String npn) {
			this.npn = npn;
		}
		public String getNdt() {
			return ndt;
		}
		public void setNdt(String ndt) {
			this.ndt = ndt;
		}
		public String getNfn() {
			return nfn;
		}
		public void setNfn(String nfn) {
			this.nfn = nfn;
		}
		public String getNsl() {
			return nsl;
		}
		public void setNsl(String nsl) {
			this.nsl = nsl;
		}
		public double getChf() {
			return chf;
		}
		public void setChf(double chf) {
			this.chf = chf;
		}
		public double getFee() {
			return fee;
		}
		public void setFee(double fee) {
			this.fee = fee;
		}
		public double getPym() {
			return pym;
		}
		public void setPym(double pym) {
			this.pym = pym;
		}
		public String getPfg() {
			return pfg;
		}
		public void setPfg(String pfg) {
			this.pfg = pfg;
		}
		public String getRet() {
			return ret;
		}
		public void setRet(String ret) {
			this.ret = ret;
		}
		/**
		 * @return the tkn
		 */
		public String getTkn() {
			return tkn;
		}
		/**
		 * @param tkn the tkn to set
		 */
		public void setTkn(String tkn) {
			this.tkn = tkn;
		}
	}
}
