/*
 * Bean for the seat-map reply sampled above, holding the inherited sts, erCd and erMg, one FInfo
 * with flight and passenger details, two URL strings, rqId and colList. colList is a list of rows,
 * and each row holds a list of Seats. A seat is read by calling getColList(), then getSeats() on a
 * row, then the seat's getters. ColList, Seats and FInfo are non-static inner classes, so building
 * them by hand takes response.new ColList(), then row.new Seats() on that row, and response.new
 * FInfo().
 */
package cn.fenritor.vip.checkin.response;

import java.util.List;

/*{"sts":"S",
"erCd":"",
"erMg":"",
"cUrlPc":"",
"cUrlMc":"",
"fInfo":{"odNo":"",
"cdId":"",
"tkNo":"",
"pnr":"",
"fCity":"01",
"tCity":"21",
"fCityN":"北京",
"tCityN":"上海",
"pasg":"",
"pasId":"",
"ftNo":"CZ9104",
"fTime":"2013-11-1509:15",
"tTime":"2013-11-1511:15",
"stCs":"60",
"model":"332",
"cMob":"",
"version":"0",
"airw":"CZ"},
"rqId":"update:2013-11-1415:50:12:770",
"colList":[{"seats":[{"stNo":"36D","stTyp":"top","stStas":"3"},{"stNo":"36E","stTyp":"now","stStas":"2"},{"stNo":"36F","stTyp":"top","stStas":"3"}]},{"seats":[{"stNo":"37D","stTyp":"erc","stStas":"0"},{"stNo":"","stTyp":"","stStas":"-1"},{"stNo":"37F","stTyp":"erc","stStas":"0"}]}]}*/

public class CheckInSelectSeatResponse extends CheckInBaseResponse {
	private FInfo fInfo;
	private String cUrlPc;
	private String cUrlMc;
	private String rqId;
	/**
	 * Rows keep their list order; in the sample the first row holds 36D, 36E and 36F, and the
	 * second holds 37D, a blank entry and 37F.
	 */
	private List<ColList> colList;
	
	public List<ColList> getColList() {
		return colList;
	}

	public void setColList(List<ColList> colList) {
		this.colList = colList;
	}

	public FInfo getfInfo() {
		return fInfo;
	}

	public void setfInfo(FInfo fInfo) {
		this.fInfo = fInfo;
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

	public String getRqId() {
		return rqId;
	}

	public void setRqId(String rqId) {
		this.rqId = rqId;
	}

	public class ColList {
		/**
		 * Package-private, unlike the outer class's private fields, so code in this package can
		 * read or replace the list without the accessors.
		 */
		List<Seats> seats;

		public List<Seats> getSeats() {
			return seats;
		}

		public void setSeats(List<Seats> seats) {
			this.seats = seats;
		}

		public class Seats {
			/**
			 * In the sample's second row, the middle entry has an empty stNo and stTyp with stStas
			 * -1. Code walking a row therefore cannot assume every entry carries a seat number,
			 * and dropping such entries would shift the positions of the seats after them.
			 */
			String stNo;
			String stTyp;
			/**
			 * stStas is kept as text, so any check against values such as 0, 2, 3 or -1 from the
			 * sample must be a string comparison.
			 */
			String stStas;

			public String getStNo() {
				return stNo;
			}

			public void setStNo(String stNo) {
				this.stNo = stNo;
			}

			public String getStStas() {
				return stStas;
			}

			public void setStStas(String stStas) {
				this.stStas = stStas;
			}

			public String getStTyp() {
				return stTyp;
			}

			public void setStTyp(String stTyp) {
				this.stTyp = stTyp;
			}
		}
	}

	public class FInfo {
		/**
		 * These fields are package-private too, and each of the 18 has a getter and setter pair
		 * below.
		 */
		String odNo;
		String cdId;
		String tkNo;
		String pnr;
		/**
		 * fCity and tCity hold codes, such as 01 and 21 in the sample, while fCityN and tCityN
		 * hold the city names; each is set independently.
		 */
		String fCity;
		String tCity;
		String fCityN;
		String tCityN;
		String pasg;
		String pasId;
		String ftNo;
		/**
		 * fTime and tTime stay raw strings, and nothing here parses them; in the sample the date
		 * and time run together with no separator.
		 */
		String fTime;
		String tTime;
		String stCs;
		String model;
		String cMob;
		String version;
		String airw;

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

		public String getVersion() {
			return version;
		}

		public void setVersion(String version) {
			this.version = version;
		}

		public String getcMob() {
			return cMob;
		}

		public void setcMob(String cMob) {
			this.cMob = cMob;
		}

		public String gettTime() {
			return tTime;
		}

		public void settTime(String tTime) {
			this.tTime = tTime;
		}
		
	}

}
