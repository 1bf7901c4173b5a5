/*
 * Models the reply to a ticket-change list query: the status strings sts, ercd and ermg, two count
 * strings, and a list of TrainGqs records. Unlike the other response classes in this package, it
 * does not extend Response, so it declares its own status fields. TrainGqs is a non-static inner
 * class, so each record is bound to an enclosing TrainEndorseTicketListResponse instance. A
 * deserializer or caller therefore has to create records through an outer instance, not on their
 * own.
 */
package cn.fenritor.vip.train.response;

import java.util.List;

/**
 * @ClassName: TrainEndorseTicketListResponse
 * @Description: 火车票改签返回参数
 */
public class TrainEndorseTicketListResponse {
	/**
	 * These fields have package access, not private access. Other classes in
	 * cn.fenritor.vip.train.response can read or write them directly and bypass the accessors.
	 */
	String sts;
	String ercd;
	String ermg;
	/**
	 * count and totalCount are both strings. Nothing here ties count to the size of the TrainGqs
	 * list, so the two values can disagree.
	 */
	String count;
	String totalCount;

	/**
	 * The field shares its name with the inner type. Inside getTrainGqs and setTrainGqs, the bare
	 * name TrainGqs resolves to this field, because Java keeps field names and type names in
	 * separate namespaces. The accessor names still give bean tools the property trainGqs.
	 */
	List<TrainGqs> TrainGqs;

	public String getSts() {
		return sts;
	}

	public void setSts(String sts) {
		this.sts = sts;
	}

	public String getErcd() {
		return ercd;
	}

	public void setErcd(String ercd) {
		this.ercd = ercd;
	}

	public String getErmg() {
		return ermg;
	}

	public void setErmg(String ermg) {
		this.ermg = ermg;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<TrainGqs> getTrainGqs() {
		return TrainGqs;
	}

	public void setTrainGqs(List<TrainGqs> trainGqs) {
		TrainGqs = trainGqs;
	}

	/**
	 * One record in the list, stored entirely as strings. Many fields come in _o/_n pairs, such as
	 * pj_o/pj_n, cch_o/cch_n and sfrq_o/sfrq_n, while the zf_ and sq_ prefixes group other fields.
	 * Each of the 30 fields from tid to sq_username has a getter and setter, although the
	 * accessors are not listed in field order.
	 */
	public class TrainGqs {
		String tid;
		String gqdh;
		String ddbh;
		String ddz;
		String ddzmc;
		String sfz;
		String sfzmc;
		String pj_o;
		String pj_n;
		String zf_fkf;
		String zf_fkkm;
		String zf_je;
		String zf_date;
		String gq_sxf;
		String cch_o;
		String cch_n;
		String lxr;
		String lxr_mobile;
		String sfrq_o;
		String sfrq_n;
		String sfsj_o;
		String sfsj_n;
		String ddrq_o;
		String ddrq_n;
		String ddsj_o;
		String ddsj_n;
		String gqdzt;
		String zwlx;
		String sq_date;
		String sq_username;

		/**
		 * Accessors do no conversion or checks. Each one returns exactly what was last set, or
		 * null if nothing was set.
		 */
		public String getGqdh() {
			return gqdh;
		}

		public void setGqdh(String gqdh) {
			this.gqdh = gqdh;
		}

		public String getDdbh() {
			return ddbh;
		}

		public void setDdbh(String ddbh) {
			this.ddbh = ddbh;
		}

		public String getTid() {
			return tid;
		}

		public void setTid(String tid) {
			this.tid = tid;
		}

		public String getGqdzt() {
			return gqdzt;
		}

		public void setGqdzt(String gqdzt) {
			this.gqdzt = gqdzt;
		}

		public String getLxr() {
			return lxr;
		}

		public void setLxr(String lxr) {
			this.lxr = lxr;
		}

		/**
		 * Underscored field names carry into the accessors, so bean-based mappers see this
		 * property as lxr_mobile, matching the field.
		 */
		public String getLxr_mobile() {
			return lxr_mobile;
		}

		public void setLxr_mobile(String lxr_mobile) {
			this.lxr_mobile = lxr_mobile;
		}

		public String getGq_sxf() {
			return gq_sxf;
		}

		public void setGq_sxf(String gq_sxf) {
			this.gq_sxf = gq_sxf;
		}

		public String getPj_o() {
			return pj_o;
		}

		public void setPj_o(String pj_o) {
			this.pj_o = pj_o;
		}

		public String getPj_n() {
			return pj_n;
		}

		public void setPj_n(String pj_n) {
			this.pj_n = pj_n;
		}

		public String getCch_o() {
			return cch_o;
		}

		public void setCch_o(String cch_o) {
			this.cch_o = cch_o;
		}

		public String getCch_n() {
			return cch_n;
		}

		public void setCch_n(String cch_n) {
			this.cch_n = cch_n;
		}

		public String getSfrq_o() {
			return sfrq_o;
		}

		public void setSfrq_o(String sfrq_o) {
			this.sfrq_o = sfrq_o;
		}

		public String getSfrq_n() {
			return sfrq_n;
		}

		public void setSfrq_n(String sfrq_n) {
			this.sfrq_n = sfrq_n;
		}

		public String getSfsj_o() {
			return sfsj_o;
		}

		public void setSfsj_o(String sfsj_o) {
			this.sfsj_o = sfsj_o;
		}

		public String getSfsj_n() {
			return sfsj_n;
		}

		public void setSfsj_n(String sfsj_n) {
			this.sfsj_n = sfsj_n;
		}

		public String getDdrq_o() {
			return ddrq_o;
		}

		public void setDdrq_o(String ddrq_o) {
			this.ddrq_o = ddrq_o;
		}

		public String getDdrq_n() {
			return ddrq_n;
		}

		public void setDdrq_n(String ddrq_n) {
			this.ddrq_n = ddrq_n;
		}

		public String getDdsj_o() {
			return ddsj_o;
		}

		public void setDdsj_o(String ddsj_o) {
			this.ddsj_o = ddsj_o;
		}

		public String getDdsj_n() {
			return ddsj_n;
		}

		public void setDdsj_n(String ddsj_n) {
			this.ddsj_n = ddsj_n;
		}

		public String getSfz() {
			return sfz;
		}

		public void setSfz(String sfz) {
			this.sfz = sfz;
		}

		public String getDdz() {
			return ddz;
		}

		public void setDdz(String ddz) {
			this.ddz = ddz;
		}

		public String getSfzmc() {
			return sfzmc;
		}

		public void setSfzmc(String sfzmc) {
			this.sfzmc = sfzmc;
		}

		public String getDdzmc() {
			return ddzmc;
		}

		public void setDdzmc(String ddzmc) {
			this.ddzmc = ddzmc;
		}

		public String getZf_fkf() {
			return zf_fkf;
		}

		public void setZf_fkf(String zf_fkf) {
			this.zf_fkf = zf_fkf;
		}

		public String getZf_fkkm() {
			return zf_fkkm;
		}

		public void setZf_fkkm(String zf_fkkm) {
			this.zf_fkkm = zf_fkkm;
		}

		public String getZf_date() {
			return zf_date;
		}

		public void setZf_date(String zf_date) {
			this.zf_date = zf_date;
		}

		public String getZf_je() {
			return zf_je;
		}

		public void setZf_je(String zf_je) {
			this.zf_je = zf_je;
		}

		public String getSq_username() {
			return sq_username;
		}

		public void setSq_username(String sq_username) {
			this.sq_username = sq_username;
		}

		public String getSq_date() {
			return sq_date;
		}

		public void setSq_date(String sq_date) {
			this.sq_date = sq_date;
		}

		public String getZwlx() {
			return zwlx;
		}

		public void setZwlx(String zwlx) {
			this.zwlx = zwlx;
		}
	}
}
