/*
 * Bean for a reply carrying one flight record, with sts, erMg, erCd and rqId at the top and fInfo,
 * a FlightInfo read through getfInfo. It stands apart from CheckInBaseResponse and declares the
 * status fields itself. Its getfInfo has the same name as CheckInSelectSeatResponse.getfInfo but
 * returns a different type, so code moving data between the two must map fields explicitly.
 */
package cn.fenritor.vip.checkin.response;

public class ValidateCancelCheckInResponse {
	private String sts;
	private String erMg;
	private String erCd;
	private String rqId;
	/**
	 * Null until setfInfo runs; getfInfo returns the stored object itself, so edits made through
	 * it change this response.
	 */
	private FlightInfo fInfo;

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

	public String getRqId() {
		return rqId;
	}

	public void setRqId(String rqId) {
		this.rqId = rqId;
	}
	
	public FlightInfo getfInfo() {
		return fInfo;
	}

	public void setfInfo(FlightInfo fInfo) {
		this.fInfo = fInfo;
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing response, as in response.new
	 * FlightInfo(). Compared with the seat reply's FInfo, it adds valF, cdTp and cOrN and has no
	 * odNo, pnr, pasId or tTime.
	 */
	public class FlightInfo{
		private String airw;
		/**
		 * valF is a plain string that nothing here restricts or interprets, so comparisons against
		 * it must be string comparisons.
		 */
		private String valF;
		private String fCity;
		private String fCityN;
		private String tCity;
		private String tCityN;
		private String ftNo;
		private String fTime;
		private String pasg;
		private String version;
		private String cdId;
		private String tkNo;
		/**
		 * cdTp sits next to cdId and is set independently; nothing here checks that the two agree.
		 */
		private String cdTp;
		private String cOrN;
		private String stCs;
		private String cMob;
		private String model;

		public String getAirw() {
			return airw;
		}

		public void setAirw(String airw) {
			this.airw = airw;
		}

		public String getValF() {
			return valF;
		}

		public void setValF(String valF) {
			this.valF = valF;
		}

		public String getFtNo() {
			return ftNo;
		}

		public void setFtNo(String ftNo) {
			this.ftNo = ftNo;
		}

		public String getfTime() {
			return fTime;
		}

		public void setfTime(String fTime) {
			this.fTime = fTime;
		}

		public String getStCs() {
			return stCs;
		}

		public void setStCs(String stCs) {
			this.stCs = stCs;
		}

		public String getfCity() {
			return fCity;
		}

		public void setfCity(String fCity) {
			this.fCity = fCity;
		}

		public String getfCityN() {
			return fCityN;
		}

		public void setfCityN(String fCityN) {
			this.fCityN = fCityN;
		}

		public String gettCity() {
			return tCity;
		}

		public void settCity(String tCity) {
			this.tCity = tCity;
		}

		public String gettCityN() {
			return tCityN;
		}

		public void settCityN(String tCityN) {
			this.tCityN = tCityN;
		}

		public String getTkNo() {
			return tkNo;
		}

		public void setTkNo(String tkNo) {
			this.tkNo = tkNo;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getCdTp() {
			return cdTp;
		}

		public void setCdTp(String cdTp) {
			this.cdTp = cdTp;
		}

		public String getCdId() {
			return cdId;
		}

		public void setCdId(String cdId) {
			this.cdId = cdId;
		}

		public String getcMob() {
			return cMob;
		}

		public void setcMob(String cMob) {
			this.cMob = cMob;
		}

		public String getPasg() {
			return pasg;
		}

		public void setPasg(String pasg) {
			this.pasg = pasg;
		}

		public String getcOrN() {
			return cOrN;
		}

		public void setcOrN(String cOrN) {
			this.cOrN = cOrN;
		}

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

	}
}
