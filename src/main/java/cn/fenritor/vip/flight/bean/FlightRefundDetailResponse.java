/*
 * Describes one refund record for a flight order. It has order-level text and amount fields plus a
 * tks list of TK beans, each holding per-ticket amounts and an insurance count. Accessors only
 * store and return values. Some names, such as rfe and rfa, appear both here and in TK with
 * different types: text at order level, double per ticket. Numeric fields default to 0.0 and the
 * rest to null.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Response;

import java.util.List;

public class FlightRefundDetailResponse extends Response {
	
	
	/**
	 * Java serialization checks this id when reading a stream, so it must stay unchanged for
	 * already-written instances to load. It only takes effect if Response makes the class
	 * Serializable.
	 */
	private static final long serialVersionUID = 8332238994864582168L;
	
	private String orn;
	/**
	 * 申请退票备注
	 */
	private String nte;
	private String pnr;
    private String rfn;
	private String doi;
	/**
	 * 单据类型
	 */
	private String rbt;
	/**
	 * 机建税
	 */
	private String apt;
	/**
	 * 代理商编号
	 */
	private String ano;
	/**
	 * 代理商名称
	 */
	private String anm;
	/**
	 * 退款时间
	 */
	private String rtm;
	/**
	 * 退款状态
	 */
	private String rst;
	/**
	 * 退款金额
	 */
	private double rfm;
	/**
	 * 退款支付方式
	 */
	private String rfp;
	/**
	 * 退款原因
	 */
	private String rea;
	/**
	 * 退票折扣
	 */
	double rfd;
	/**
	 * 退票定金
	 */
	private double rdp;
	/**
	 * 退票总收费
	 */
	private double tfe;
	/**
	 * 退票费率
	 */
	private String rfe;
	/**
	 * 退票费金额
	 */
	private String rfa;
	private String dtp;
	private String ret; 
	private String dad;
	private String drm;
	private String lk;
	private String lkt;
	private String lkm;	//消息
	private String air;//航空公司名称
	private String fln;
	private String lin;//展示三字码
	private String cab;
	private String dea;//出发机场名称
	private String ara;//到达机场名称
	private String dpt;//出发时间
	private String ati;//到达时间
	private String fda; 
	/**
	 * ada and fda are strings even though the comment on ada speaks of an amount, so comparing
	 * them with the double fields needs parsing first.
	 */
	private String ada; //退差价金额差异

	/**
	 * tks is null until set. Its getter returns the stored list, so changes made through it reach
	 * this object directly.
	 */
	private List<TK> tks;

	public String getNte() {
		return nte;
	}

	public void setNte(String nte) {
		this.nte = nte;
	}

	public String getRfn() {
		return rfn;
	}

	public void setRfn(String rfn) {
		this.rfn = rfn;
	}

	public String getPnr() {
		return pnr;
	}

	public void setPnr(String pnr) {
		this.pnr = pnr;
	}

	public String getDoi() {
		return doi;
	}


	public void setDoi(String doi) {
		this.doi = doi;
	}


	public String getOrn() {
		return orn;
	}


	public void setOrn(String orn) {
		this.orn = orn;
	}


	public String getRbt() {
		return rbt;
	}


	public void setRbt(String rbt) {
		this.rbt = rbt;
	}


	public String getApt() {
		return apt;
	}


	public void setApt(String apt) {
		this.apt = apt;
	}


	public String getAno() {
		return ano;
	}


	public void setAno(String ano) {
		this.ano = ano;
	}


	public String getAnm() {
		return anm;
	}


	public void setAnm(String anm) {
		this.anm = anm;
	}


	public String getRtm() {
		return rtm;
	}


	public void setRtm(String rtm) {
		this.rtm = rtm;
	}


	public String getRst() {
		return rst;
	}


	public void setRst(String rst) {
		this.rst = rst;
	}


	/**
	 * rfm is a primitive double, so a refund whose amount was never set reads 0.0, exactly like a
	 * real zero refund.
	 */
	public double getRfm() {
		return rfm;
	}


	public void setRfm(double rfm) {
		this.rfm = rfm;
	}


	public String getRfp() {
		return rfp;
	}


	public void setRfp(String rfp) {
		this.rfp = rfp;
	}


	public String getRea() {
		return rea;
	}


	public void setRea(String rea) {
		this.rea = rea;
	}


	/**
	 * rfd is declared without the private modifier, so classes in this package can also read or
	 * write it directly, without going through this pair.
	 */
	public double getRfd() {
		return rfd;
	}


	public void setRfd(double rfd) {
		this.rfd = rfd;
	}


	public double getRdp() {
		return rdp;
	}


	public void setRdp(double rdp) {
		this.rdp = rdp;
	}


	public double getTfe() {
		return tfe;
	}


	public void setTfe(double tfe) {
		this.tfe = tfe;
	}


	/**
	 * Returns the text form. TK.getRfe returns a double of the same name, so combining the two
	 * needs parsing, for example "15" becomes 15.0, with null or non-numeric text handled by the
	 * caller.
	 */
	public String getRfe() {
		return rfe;
	}


	public void setRfe(String rfe) {
		this.rfe = rfe;
	}


	/**
	 * Like rfe, this order-level rfa is text while TK.rfa is a double, so sums across tickets
	 * cannot be compared with it without conversion.
	 */
	public String getRfa() {
		return rfa;
	}


	public void setRfa(String rfa) {
		this.rfa = rfa;
	}


	public String getDtp() {
		return dtp;
	}


	public void setDtp(String dtp) {
		this.dtp = dtp;
	}


	public String getRet() {
		return ret;
	}


	public void setRet(String ret) {
		this.ret = ret;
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


	public String getAir() {
		return air;
	}


	public void setAir(String air) {
		this.air = air;
	}


	public String getFln() {
		return fln;
	}


	public void setFln(String fln) {
		this.fln = fln;
	}


	public String getLin() {
		return lin;
	}


	public void setLin(String lin) {
		this.lin = lin;
	}


	public String getCab() {
		return cab;
	}


	public void setCab(String cab) {
		this.cab = cab;
	}


	public String getDea() {
		return dea;
	}


	public void setDea(String dea) {
		this.dea = dea;
	}


	public String getAra() {
		return ara;
	}


	public void setAra(String ara) {
		this.ara = ara;
	}


	public String getDpt() {
		return dpt;
	}


	public void setDpt(String dpt) {
		this.dpt = dpt;
	}


	public String getAti() {
		return ati;
	}


	public void setAti(String ati) {
		this.ati = ati;
	}


	public String getFda() {
		return fda;
	}


	public void setFda(String fda) {
		this.fda = fda;
	}


	public String getAda() {
		return ada;
	}


	public void setAda(String ada) {
		this.ada = ada;
	}


	public List<TK> getTks() {
		return tks;
	}


	public void setTks(List<TK> tks) {
		this.tks = tks;
	}


	/**
	 * One per-ticket entry of tks. All amounts are doubles defaulting to 0.0, inu is an int
	 * defaulting to 0, and tkn and pnm are strings defaulting to null.
	 */
	public static class TK {

		private double fee;
		private double ina;
		private double inr;

		private double rfe;
		private double rfa;
		private String tkn;
		private String pnm;
		private  double  rsp;  //退改签手续费

		private double  rac;

		private double  rta; //税费


		/**
		 * rwa is a double like the other TK amounts. Nothing in this class derives it from rsp,
		 * rac or rta; whoever fills the bean sets each value on its own.
		 */
		private double rwa; //待退款价格

		private int inu;//保险份数



		
		public String getTkn() {
			return tkn;
		}

		public void setTkn(String tkn) {
			this.tkn = tkn;
		}
		
		public String getPnm() {
			return pnm;
		}
		public void setPnm(String pnm) {
			this.pnm = pnm;
		}
		

		public double getRsp() {
			return rsp;
		}

		public void setRsp(double rsp) {
			this.rsp = rsp;
		}

		public double getRac() {
			return rac;
		}

		public void setRac(double rac) {
			this.rac = rac;
		}

		public double getRta() {
			return rta;
		}

		public void setRta(double rta) {
			this.rta = rta;
		}

		public double getFee() {
			return fee;
		}

		public void setFee(double fee) {
			this.fee = fee;
		}

		public double getRwa() {
			return rwa;
		}

		public void setRwa(double rwa) {
			this.rwa = rwa;
		}

		/**
		 * inu is a primitive int, so a ticket with no insurance count set reads 0.
		 */
		public int getInu() {
			return inu;
		}

		public void setInu(int inu) {
			this.inu = inu;
		}

		public double getIna() {
			return ina;
		}



		public void setIna(double ina) {
			this.ina = ina;
		}



		public double getInr() {
			return inr;
		}



		public void setInr(double inr) {
			this.inr = inr;
		}



		public double getRfe() {
			return rfe;
		}
		public void setRfe(double rfe) {
			this.rfe = rfe;
		}
		public double getRfa() {
			return rfa;
		}
		public void setRfa(double rfa) {
			this.rfa = rfa;
		}
		
		
	}

}
