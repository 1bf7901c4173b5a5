/*
 * Carries a list of City entries, each a plain bean whose fields match the keys in the sample JSON
 * above. It also inherits everything from CheckInResponse, including sts, the error fields and the
 * nested checkinOrder.
 */
package cn.fenritor.vip.checkin.response;

import java.util.Comparator;
import java.util.List;

/*{
	"sts":"S",
	"citys":[
			{"ctCd":"BJS","ctNm":"北京市","airw":"MU,KN,CA,AQ,EU,MF,ZH","airNm":"首都国际机场","ctEn":"Beijing"},
			{"ctCd":"SHA","ctNm":"上海市","airw":"MU,KN,CA,ZH,HO","airNm":"虹桥","ctEn":"Shanghai"},
			{"ctCd":"SHA","ctNm":"上海市","airw":"MU,KN,CA,ZH,HO","airNm":"浦东机场","ctEn":"Shanghai"}
	]
}*/
@SuppressWarnings("unchecked")
public class CheckInCityListResponse extends CheckInResponse {
	/**
	 * Entries are not keyed or deduplicated: the sample holds two SHA entries that differ only by
	 * airNm, so a lookup by ctCd can match more than one.
	 */
	private List<City> citys;

	public List<City> getCitys() {
		return citys;
	}

	public void setCitys(List<City> citys) {
		this.citys = citys;
	}

	/**
	 * City is a non-static inner class, so building one by hand needs an enclosing response, as in
	 * response.new City().
	 */
	public class City implements Comparator {
		private String ctCd;
		private String ctNm;
		private String airNm;
		private String ctEn;
		private String stNm;
		/**
		 * Kept as one string, which in the sample is a comma-separated list such as MU,KN,CA;
		 * nothing here splits it.
		 */
		private String airw;

		public String getCtCd() {
			return ctCd;
		}

		public void setCtCd(String ctCd) {
			this.ctCd = ctCd;
		}

		public String getCtNm() {
			return ctNm;
		}

		public void setCtNm(String ctNm) {
			this.ctNm = ctNm;
		}

		public String getAirNm() {
			return airNm;
		}

		public void setAirNm(String airNm) {
			this.airNm = airNm;
		}

		public String getCtEn() {
			return ctEn;
		}

		public void setCtEn(String ctEn) {
			this.ctEn = ctEn;
		}

		public String getStNm() {
			return stNm;
		}

		public void setStNm(String stNm) {
			this.stNm = stNm;
		}

		public String getAirw() {
			return airw;
		}

		public void setAirw(String airw) {
			this.airw = airw;
		}

		public int compare(Object arg0, Object arg1) {

			return 0;
		}

	}

}
