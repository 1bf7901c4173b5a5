/*
 * Bean for a check-in reply with top-level sts, erMg and erCd beside bdF, inst and status, plus
 * one nested checkinOrder reached through getcOrd and setcOrd. It does not extend
 * CheckInBaseResponse, so code written against that base type cannot take it.
 * CheckInCityListResponse extends this class and inherits every field here. Each accessor only
 * reads or writes its field, with no checks, so any field may be null until it is set.
 */
package cn.fenritor.vip.checkin.response;

public class CheckInResponse {
	private String sts;
	private String erMg;
	private String erCd;
	private String bdF;
	private String inst;
	/**
	 * status is a separate field from sts; nothing here derives one from the other or keeps them
	 * in step.
	 */
	private String status;
	/**
	 * Null until setcOrd is called, so callers reading order details through getcOrd need a null
	 * check first.
	 */
	private checkinOrder cOrd;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getErMg() {
		return erMg;
	}

	public void setErMg(String erMg) {
		this.erMg = erMg;
	}

	public String getErCd() {
		return erCd;
	}

	public void setErCd(String erCd) {
		this.erCd = erCd;
	}

	public checkinOrder getcOrd() {
		return cOrd;
	}

	public void setcOrd(checkinOrder cOrd) {
		this.cOrd = cOrd;
	}

	public String getBdF() {
		return bdF;
	}

	public void setBdF(String bdF) {
		this.bdF = bdF;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	/**
	 * Non-static inner class with a lower-case name, so an instance needs an enclosing response,
	 * as in response.new checkinOrder(). Its fields overlap
	 * CheckInSearchOrderResponse.CheckinOrder, but it is a distinct type, so values move between
	 * the two only by copying field by field.
	 */
	public class checkinOrder {
		private String cOrN;
		private String odNo;
		private String tCod;
		private String tkNo;
		private String pnr;
		private String pasg;
		private String cdId;
		private String fCity;
		private String tCity;
		private String ftNo;
		private String stCs;
		private String airw;
		private String fTime;
		private String bPth;
		private String stNo;
		/**
		 * bdF and inst repeat the outer response's fields of the same names; the two copies are
		 * stored separately and nothing here keeps them in step.
		 */
		private String bdF;
		private String inst;
		private String version;

		public String getcOrN() {
			return cOrN;
		}

		public void setcOrN(String cOrN) {
			this.cOrN = cOrN;
		}

		public String getOdNo() {
			return odNo;
		}

		public void setOdNo(String odNo) {
			this.odNo = odNo;
		}

		public String gettCod() {
			return tCod;
		}

		public void settCod(String tCod) {
			this.tCod = tCod;
		}

		public String getTkNo() {
			return tkNo;
		}

		public void setTkNo(String tkNo) {
			this.tkNo = tkNo;
		}

		public String getPnr() {
			return pnr;
		}

		public void setPnr(String pnr) {
			this.pnr = pnr;
		}

		public String getPasg() {
			return pasg;
		}

		public void setPasg(String pasg) {
			this.pasg = pasg;
		}


		public String getCdId() {
			return cdId;
		}

		public void setCdId(String cdId) {
			this.cdId = cdId;
		}

		public String getfCity() {
			return fCity;
		}

		public void setfCity(String fCity) {
			this.fCity = fCity;
		}

		public String gettCity() {
			return tCity;
		}

		public void settCity(String tCity) {
			this.tCity = tCity;
		}

		public String getFtNo() {
			return ftNo;
		}

		public void setFtNo(String ftNo) {
			this.ftNo = ftNo;
		}

		public String getStCs() {
			return stCs;
		}

		public void setStCs(String stCs) {
			this.stCs = stCs;
		}

		public String getAirw() {
			return airw;
		}

		public void setAirw(String airw) {
			this.airw = airw;
		}

		public String getfTime() {
			return fTime;
		}

		public void setfTime(String fTime) {
			this.fTime = fTime;
		}

		public String getbPth() {
			return bPth;
		}

		public void setbPth(String bPth) {
			this.bPth = bPth;
		}

		public String getStNo() {
			return stNo;
		}

		public void setStNo(String stNo) {
			this.stNo = stNo;
		}

		public String getBdF() {
			return bdF;
		}

		public void setBdF(String bdF) {
			this.bdF = bdF;
		}
		
		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getInst() {
			return inst;
		}

		public void setInst(String inst) {
			this.inst = inst;
		}

	}
}
