package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

/**
 * Detail of one rebooking order: order-level fields plus one TK per ticket in tks. Fields noted 原
 * describe the flight before the change.
 */
public class FlightEndorseDetailResponse extends Response {
	private String orn;// 订单号
	private String pnr;// pnr编码
	private String chs;// 改期状态
	private String air;
	private String apt;
	private String cno;
	private String ano;
	private String anm;
	private String cht;// 功能代码
	private String dtp;
	/**
	 * chf and fee are primitive doubles, so when absent they read 0.0, the same as a zero charge.
	 * Summing them as doubles can drift: 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double chf;// 变更费
	private double fee;// 机建费
	/**
	 * lk, lkt and lkm are plain strings. No date or structure parsing happens here, so their
	 * format is whatever the sender supplies.
	 */
	private String lk;// 订单航段信息
	private String lkt;// 时限时间
	private String lkm;// 改期退票规定
	private String ddp;
	private String bmn;// 电子客票编号
	private String chr;
	private String dpt;// 起飞时间
	private String ccr;
	private String ofn;// 原航班号
	private String osc;// 原舱位
	private String oea;
	private String ora;//原航程
	private String nfn;
	private String nsc;
	private String opt;
	private String oti;
	private String dea;
	private String ara;
	private String fda;
	private String ocf;
	private String oda;
	/**
	 * Stays null until setTks is called, so callers must tell an unset list from an empty one.
	 */
	private List<TK> tks;
	
	/**
	 * The bmn accessors sit apart from the other accessors; placement in the source has no effect.
	 */
	public String getBmn() {
		return bmn;
	}
	public void setBmn(String bmn) {
		this.bmn = bmn;
	}
	
	/**
	 * @return the tks
	 */
	public List<TK> getTks() {
		return tks;
	}
	/**
	 * @param tks the tks to set
	 */
	public void setTks(List<TK> tks) {
		this.tks = tks;
	}
	/**
	 * @return the cno
	 */
	public String getCno() {
		return cno;
	}
	/**
	 * @param cno the cno to set
	 */
	public void setCno(String cno) {
		this.cno = cno;
	}
	/**
	 * @return the orn
	 */
	public String getOrn() {
		return orn;
	}
	/**
	 * @param orn the orn to set
	 */
	public void setOrn(String orn) {
		this.orn = orn;
	}
	/**
	 * @return the pnr
	 */
	public String getPnr() {
		return pnr;
	}
	/**
	 * @param pnr the pnr to set
	 */
	public void setPnr(String pnr) {
		this.pnr = pnr;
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
	 * @return the chs
	 */
	public String getChs() {
		return chs;
	}
	/**
	 * @param chs the chs to set
	 */
	public void setChs(String chs) {
		this.chs = chs;
	}
	/**
	 * @return the apt
	 */
	public String getApt() {
		return apt;
	}
	/**
	 * @param apt the apt to set
	 */
	public void setApt(String apt) {
		this.apt = apt;
	}
	/**
	 * @return the ano
	 */
	public String getAno() {
		return ano;
	}
	/**
	 * @param ano the ano to set
	 */
	public void setAno(String ano) {
		this.ano = ano;
	}
	/**
	 * @return the anm
	 */
	public String getAnm() {
		return anm;
	}
	/**
	 * @param anm the anm to set
	 */
	public void setAnm(String anm) {
		this.anm = anm;
	}
	/**
	 * @return the cht
	 */
	public String getCht() {
		return cht;
	}
	/**
	 * @param cht the cht to set
	 */
	public void setCht(String cht) {
		this.cht = cht;
	}
	/**
	 * @return the chf
	 */
	public double getChf() {
		return chf;
	}
	/**
	 * @param chf the chf to set
	 */
	public void setChf(double chf) {
		this.chf = chf;
	}
	/**
	 * @return the fee
	 */
	public double getFee() {
		return fee;
	}
	/**
	 * @param fee the fee to set
	 */
	public void setFee(double fee) {
		this.fee = fee;
	}
	/**
	 * @return the lk
	 */
	public String getLk() {
		return lk;
	}
	/**
	 * @param lk the lk to set
	 */
	public void setLk(String lk) {
		this.lk = lk;
	}
	/**
	 * @return the lkt
	 */
	public String getLkt() {
		return lkt;
	}
	/**
	 * @param lkt the lkt to set
	 */
	public void setLkt(String lkt) {
		this.lkt = lkt;
	}
	/**
	 * @return the lkm
	 */
	public String getLkm() {
		return lkm;
	}
	/**
	 * @param lkm the lkm to set
	 */
	public void setLkm(String lkm) {
		this.lkm = lkm;
	}
	/**
	 * @return the dtp
	 */
	public String getDtp() {
		return dtp;
	}
	/**
	 * @param dtp the dtp to set
	 */
	public void setDtp(String dtp) {
		this.dtp = dtp;
	}
	/**
	 * @return the ddp
	 */
	public String getDdp() {
		return ddp;
	}
	/**
	 * @param ddp the ddp to set
	 */
	public void setDdp(String ddp) {
		this.ddp = ddp;
	}
	/**
	 * @return the rtm
	 */
	public String getRtm() {
		return rtm;
	}
	/**
	 * @param rtm the rtm to set
	 */
	public void setRtm(String rtm) {
		this.rtm = rtm;
	}
	/**
	 * @return the dad
	 */
	public String getDad() {
		return dad;
	}
	/**
	 * @param dad the dad to set
	 */
	public void setDad(String dad) {
		this.dad = dad;
	}
	/**
	 * @return the drm
	 */
	public String getDrm() {
		return drm;
	}
	/**
	 * @param drm the drm to set
	 */
	public void setDrm(String drm) {
		this.drm = drm;
	}
	/**
	 * @return the ccr
	 */
	public String getCcr() {
		return ccr;
	}
	/**
	 * @param ccr the ccr to set
	 */
	public void setCcr(String ccr) {
		this.ccr = ccr;
	}
	/**
	 * @return the chr
	 */
	public String getChr() {
		return chr;
	}
	/**
	 * @param chr the chr to set
	 */
	public void setChr(String chr) {
		this.chr = chr;
	}
	/**
	 * @return the bz
	 */
	public String getBz() {
		return bz;
	}
	/**
	 * @param bz the bz to set
	 */
	public void setBz(String bz) {
		this.bz = bz;
	}
	/**
	 * @return the ofn
	 */
	public String getOfn() {
		return ofn;
	}
	/**
	 * @param ofn the ofn to set
	 */
	public void setOfn(String ofn) {
		this.ofn = ofn;
	}
	/**
	 * @return the osc
	 */
	public String getOsc() {
		return osc;
	}
	/**
	 * @param osc the osc to set
	 */
	public void setOsc(String osc) {
		this.osc = osc;
	}
	/**
	 * @return the oea
	 */
	public String getOea() {
		return oea;
	}
	/**
	 * @param oea the oea to set
	 */
	public void setOea(String oea) {
		this.oea = oea;
	}
	/**
	 * @return the opt
	 */
	public String getOpt() {
		return opt;
	}
	
	/**
	 * The ora pair sits between getOpt and setOpt; the opt accessors still both work on the opt
	 * field.
	 */
	public String getOra() {
		return ora;
	}
	public void setOra(String ora) {
		this.ora = ora;
	}
	/**
	 * @param opt the opt to set
	 */
	public void setOpt(String opt) {
		this.opt = opt;
	}
	/**
	 * @return the oti
	 */
	public String getOti() {
		return oti;
	}
	/**
	 * @param oti the oti to set
	 */
	public void setOti(String oti) {
		this.oti = oti;
	}
	/**
	 * @return the ocf
	 */
	public String getOcf() {
		return ocf;
	}
	/**
	 * @param ocf the ocf to set
	 */
	public void setOcf(String ocf) {
		this.ocf = ocf;
	}
	/**
	 * @return the oda
	 */
	public String getOda() {
		return oda;
	}
	/**
	 * @param oda the oda to set
	 */
	public void setOda(String oda) {
		this.oda = oda;
	}
	/**
	 * @return the nsc
	 */
	public String getNsc() {
		return nsc;
	}
	/**
	 * @param nsc the nsc to set
	 */
	public void setNsc(String nsc) {
		this.nsc = nsc;
	}
	/**
	 * @return the nfn
	 */
	public String getNfn() {
		return nfn;
	}
	/**
	 * @param nfn the nfn to set
	 */
	public void setNfn(String nfn) {
		this.nfn = nfn;
	}
	/**
	 * @return the dea
	 */
	public String getDea() {
		return dea;
	}
	/**
	 * @param dea the dea to set
	 */
	public void setDea(String dea) {
		this.dea = dea;
	}
	/**
	 * @return the ara
	 */
	public String getAra() {
		return ara;
	}
	/**
	 * @param ara the ara to set
	 */
	public void setAra(String ara) {
		this.ara = ara;
	}
	/**
	 * @return the dpt
	 */
	public String getDpt() {
		return dpt;
	}
	/**
	 * @param dpt the dpt to set
	 */
	public void setDpt(String dpt) {
		this.dpt = dpt;
	}
	/**
	 * @return the fda
	 */
	public String getFda() {
		return fda;
	}
	/**
	 * @param fda the fda to set
	 */
	public void setFda(String fda) {
		this.fda = fda;
	}
	
	/**
	 * @return the ati
	 */
	public String getAti() {
		return ati;
	}
	/**
	 * @param ati the ati to set
	 */
	public void setAti(String ati) {
		this.ati = ati;
	}
	/**
	 * rtm, dad, drm, ada, bz and ati are declared below the accessors that use them. Java allows
	 * methods to use fields declared later in the class.
	 */
	private String rtm;// 归还时间
	/**
	 * @return the ada
	 */
	public String getAda() {
		return ada;
	}
	/**
	 * @param ada the ada to set
	 */
	public void setAda(String ada) {
		this.ada = ada;
	}
	private String dad;// 乘机时间
	private String drm;// 扣款显示状态备注
	private String ada;
	private String bz;
	/**
	 * Per the field notes, ati is the return time for the original itinerary held in ora, while
	 * rtm is the general return time.
	 */
	private String ati;// 原航程归还时间
	
		
	/**
	 * A public no-argument constructor that only calls Response's. Adding another constructor
	 * would not remove this one, which reflective bean creation needs.
	 */
	public FlightEndorseDetailResponse() {
		super();
	}
	
	
	/**
	 * One ticket on the order. Its fee and cfe parallel the order-level fee and chf, but nothing
	 * here sums them or checks them against each other. It declares no serialVersionUID.
	 */
	public static class TK implements java.io.Serializable{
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
		
		/**
		 * @return the ttp
		 */
		public String getTtp() {
			return ttp;
		}
		/**
		 * @param ttp the ttp to set
		 */
		public void setTtp(String ttp) {
			this.ttp = ttp;
		}
		/**
		 * @return the pnm
		 */
		public String getPnm() {
			return pnm;
		}
		/**
		 * @param pnm the pnm to set
		 */
		public void setPnm(String pnm) {
			this.pnm = pnm;
		}
		
		/**
		 * @return the ptp
		 */
		public String getPtp() {
			return ptp;
		}
		/**
		 * @param ptp the ptp to set
		 */
		public void setPtp(String ptp) {
			this.ptp = ptp;
		}
		/**
		 * @return the fee
		 */
		public double getFee() {
			return fee;
		}
		/**
		 * @param fee the fee to set
		 */
		public void setFee(double fee) {
			this.fee = fee;
		}
		/**
		 * @return the cfe
		 */
		public double getCfe() {
			return cfe;
		}
		/**
		 * @param cfe the cfe to set
		 */
		public void setCfe(double cfe) {
			this.cfe = cfe;
		}
		/**
		 * These fields come after their accessors, which is legal and changes nothing at run time.
		 */
		private String tkn;// 票号
		private String ttp;// 票号类型
		private String pnm;// 乘客姓名
		private String ptp;// 旅客类型
		/**
		 * Both doubles default to 0.0 when the sender leaves them out.
		 */
		private double fee;// 机建费
		private double cfe;// 变更费
		private String idn;
		/**
		 * @return the idn
		 */
		public String getIdn() {
			return idn;
		}
		/**
		 * @param idn the idn to set
		 */
		public void setIdn(String idn) {
			this.idn = idn;
		}
	}
}
