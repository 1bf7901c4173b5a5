/*
 * Bean for a reply listing airline entries, with sts, erCd and erMg at the top and airDs holding
 * AirD items. Each AirD carries airw, aiwN and two URL strings through plain accessors.
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

public class GetAirwaysDataResponse {
	private String sts;
	private String erCd;
	private String erMg;
	private List<AirD> airDs;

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

	public List<AirD> getAirDs() {
		return airDs;
	}

	public void setAirDs(List<AirD> airDs) {
		this.airDs = airDs;
	}

	public class AirD {
		/**
		 * airw and aiwN start as empty strings while cUrlPc and cUrlMc start null, so an AirD
		 * built through its constructor and never set reads "" for the first two but null for the
		 * URLs.
		 */
		private String airw="";
		private String aiwN="";
		private String cUrlPc;
		private String cUrlMc;

		public String getAirw() {
			return airw;
		}

		public void setAirw(String airw) {
			this.airw = airw;
		}

		public String getAiwN() {
			return aiwN;
		}

		public void setAiwN(String aiwN) {
			this.aiwN = aiwN;
		}

		public String getcUrlPc() {
			return cUrlPc;
		}

		public void setcUrlPc(String cUrlPc) {
			this.cUrlPc = cUrlPc;
		}

		public String getcUrlMc() {
			return cUrlMc;
		}

		public void setcUrlMc(String cUrlMc) {
			this.cUrlMc = cUrlMc;
		}
	}
}
