/*
 * Carries the values the field comments label as a ticket refund: amounts, refund account,
 * applicant, contact, passenger, ticket number, and departure and arrival station, date and time,
 * all as plain strings. Each private field is reached only through its getter and setter, which
 * store and return the value as given with no parsing or checks, so null and empty strings pass
 * through unchanged.
 */
package cn.fenritor.vip.train.response;

/**
 * Does not implement Serializable, unlike TrainZw, so it cannot be written with Java object
 * serialization as it stands.
 */
public class TrainReturnBean {
		/**
		 * Amounts such as tpj, sxf, tpe and tkf are kept as String, so a caller must parse them
		 * before any arithmetic, and a malformed number fails only at that caller, never here.
		 */
		private String tpj;//退票价
		private String sxf;//手续费
		private String tpe;//退票费
		private String tkm;//退款名
		private String tks;//退款帐户
		private String tkf;//退款费
		private String ord;//乘车人姓名
		private String sqs;//申请时间
		private String sqr;//申请人
		private String cch;//车票号
		private String lxr;//联系人
		private String czr;//操作人
		private String lxj;//联系电话
		private String ddm;//到达名
		/**
		 * rno has the same label as czr but is a separate field with its own accessors, so setting
		 * one leaves the other unchanged.
		 */
		private String rno;//操作人
		
		/**
		 * Dates and times are split across fields, ddr with dds and sfr with sfs, so a full
		 * arrival or departure moment needs both strings combined by the caller.
		 */
		private String ddr;//到达日期
		private String dds;//到达时间
		private String ddz;//到达站代码
		private String sfm;//始发名
		private String sfr;//始发日期
		private String sfs;//始发时间
		private String sfz;//始发站代码
		private String tpz;//车次
		public String getCch() {
			return cch;
		}
		public void setCch(String cch) {
			this.cch = cch;
		}
		public String getCzr() {
			return czr;
		}
		public void setCzr(String czr) {
			this.czr = czr;
		}
		public String getDdr() {
			return ddr;
		}
		public void setDdr(String ddr) {
			this.ddr = ddr;
		}
		public String getDds() {
			return dds;
		}
		public void setDds(String dds) {
			this.dds = dds;
		}
		public String getDdz() {
			return ddz;
		}
		public void setDdz(String ddz) {
			this.ddz = ddz;
		}
		public String getDdm() {
			return ddm;
		}
		public void setDdm(String ddm) {
			this.ddm = ddm;
		}
		public String getSfr() {
			return sfr;
		}
		public void setSfr(String sfr) {
			this.sfr = sfr;
		}
		public String getSfs() {
			return sfs;
		}
		public void setSfs(String sfs) {
			this.sfs = sfs;
		}
		public String getSfz() {
			return sfz;
		}
		public void setSfz(String sfz) {
			this.sfz = sfz;
		}
		public String getSfm() {
			return sfm;
		}
		public void setSfm(String sfm) {
			this.sfm = sfm;
		}
		
		public String getRno() {
			return rno;
		}
		public void setRno(String rno) {
			this.rno = rno;
		}
		public String getTpz() {
			return tpz;
		}
		public void setTpz(String tpz) {
			this.tpz = tpz;
		}
		public String getOrd() {
			return ord;
		}
		public void setOrd(String ord) {
			this.ord = ord;
		}
		public String getSqs() {
			return sqs;
		}
		public void setSqs(String sqs) {
			this.sqs = sqs;
		}
		public String getSqr() {
			return sqr;
		}
		public void setSqr(String sqr) {
			this.sqr = sqr;
		}
		public String getLxr() {
			return lxr;
		}
		public void setLxr(String lxr) {
			this.lxr = lxr;
		}
		public String getLxj() {
			return lxj;
		}
		public void setLxj(String lxj) {
			this.lxj = lxj;
		}
		public String getTpj() {
			return tpj;
		}
		public void setTpj(String tpj) {
			this.tpj = tpj;
		}
		public String getSxf() {
			return sxf;
		}
		public void setSxf(String sxf) {
			this.sxf = sxf;
		}
		public String getTpe() {
			return tpe;
		}
		public void setTpe(String tpe) {
			this.tpe = tpe;
		}
		public String getTkf() {
			return tkf;
		}
		public void setTkf(String tkf) {
			this.tkf = tkf;
		}
		public String getTkm() {
			return tkm;
		}
		public void setTkm(String tkm) {
			this.tkm = tkm;
		}
		public String getTks() {
			return tks;
		}
		public void setTks(String tks) {
			this.tks = tks;
		}
		
}
