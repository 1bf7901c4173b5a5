/*
 * Bean for a reply listing flights, with sts, erCd, erMg and rqId at the top and flist holding
 * FlightList entries. It declares its own status fields rather than extending CheckInBaseResponse.
 * FlightList shares most fields with CheckInSelectSeatResponse.FInfo but is a separate type with
 * private fields. It adds ifCk, ctmB, ctmE and cOrN and lacks cMob and version, so moving data
 * between the two means copying field by field.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

public class SelectRangeResponse {
	private String sts;
	private String erCd;
	private String erMg;
	private String rqId;
	/**
	 * getFlist returns this list object itself and stays null until setFlist runs, so callers must
	 * check for null as well as for an empty list.
	 */
	private List<FlightList> flist;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public List<FlightList> getFlist() {
		return flist;
	}

	public void setFlist(List<FlightList> flist) {
		this.flist = flist;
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

	/**
	 * Non-static inner class, so an entry built by hand needs an enclosing response, as in
	 * response.new FlightList().
	 */
	public class FlightList {
		private String odNo;
		private String cdId;
		private String tkNo;
		private String pnr;
		private String fCity;
		private String tCity;
		/**
		 * The name fields sit beside the code fields fCity and tCity and are stored independently;
		 * nothing here looks up a name from its code.
		 */
		private String fCityN;
		private String tCityN;
		private String pasg;
		private String pasId;
		private String ftNo;
		private String fTime;
		private String tTime;
		private String stCs;
		/**
		 * ifCk is plain text with no accepted values enforced here, so any check against it has to
		 * be a string comparison.
		 */
		private String ifCk;
		private String model;
		private String airw;
		/**
		 * ctmB and ctmE are stored as raw strings, with no parsing and no ordering check between
		 * them.
		 */
		private String ctmB;
		private String ctmE;
		private String cOrN;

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

		public String getPnr() {
			return pnr;
		}

		public void setPnr(String pnr) {
			this.pnr = pnr;
		}

		public String getTkNo() {
			return tkNo;
		}

		public void setTkNo(String tkNo) {
			this.tkNo = tkNo;
		}

		public String getIfCk() {
			return ifCk;
		}

		public void setIfCk(String ifCk) {
			this.ifCk = ifCk;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getCdId() {
			return cdId;
		}

		public void setCdId(String cdId) {
			this.cdId = cdId;
		}

		public String getPasg() {
			return pasg;
		}

		public void setPasg(String pasg) {
			this.pasg = pasg;
		}

		public String getPasId() {
			return pasId;
		}

		public void setPasId(String pasId) {
			this.pasId = pasId;
		}

		public String getCtmB() {
			return ctmB;
		}

		public void setCtmB(String ctmB) {
			this.ctmB = ctmB;
		}

		public String getCtmE() {
			return ctmE;
		}

		public void setCtmE(String ctmE) {
			this.ctmE = ctmE;
		}

		public String getOdNo() {
			return odNo;
		}

		public void setOdNo(String odNo) {
			this.odNo = odNo;
		}

		public String getAirw() {
			return airw;
		}

		public void setAirw(String airw) {
			this.airw = airw;
		}

		public String gettTime() {
			return tTime;
		}

		public void settTime(String tTime) {
			this.tTime = tTime;
		}

		public String getcOrN() {
			return cOrN;
		}

		public void setcOrN(String cOrN) {
			this.cOrN = cOrN;
		}

	}
}
