package cn.fenritor.vip.hotel.response;

/**
 * Cancellation and guarantee terms for one product. Dates and day counts are kept as text, so
 * nothing here checks that a start comes before its end.
 */
public class Ccr {
	
	/*
	id	产品Id
	rdc	产品描述
	cre	信用卡担保进展说明
	dot	其他，除退订时间区间外的详细描述
	dfb	担保免费区间的开始日期
	dtb	担保免费区间的结束日期
	dnb	 到店日期前的几天，担保免费
	dfa	退订免费区间的开始日期
	dta	退订免费区间的结束日期
	dna	到店前几天退订免费
	 */
	
	 private String cre;
	 /**
	  * dfa and dta bound the free-cancellation window, and dna gives the same rule as days before
	  * arrival.
	  */
	 private String dfa;
	 /**
	  * dfb and dtb bound the free-guarantee window, and dnb gives the same rule as days before
	  * arrival.
	  */
	 private String dfb;
	 private String dna;
	 private String dnb;
	 private String dot;
	 private String dta;
	 private String dtb;
	 private String id;
	 private String rdc;
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the rdc
	 */
	public String getRdc() {
		return rdc;
	}
	/**
	 * @param rdc the rdc to set
	 */
	public void setRdc(String rdc) {
		this.rdc = rdc;
	}
	/**
	 * @return the cre
	 */
	public String getCre() {
		return cre;
	}
	/**
	 * @param cre the cre to set
	 */
	public void setCre(String cre) {
		this.cre = cre;
	}
	
	
	/**
	 * @return the dot
	 */
	public String getDot() {
		return dot;
	}
	/**
	 * @param dot the dot to set
	 */
	public void setDot(String dot) {
		this.dot = dot;
	}
	/**
	 * @return the dfb
	 */
	public String getDfb() {
		return dfb;
	}
	/**
	 * @param dfb the dfb to set
	 */
	public void setDfb(String dfb) {
		this.dfb = dfb;
	}
	/**
	 * @return the dtb
	 */
	public String getDtb() {
		return dtb;
	}
	/**
	 * @param dtb the dtb to set
	 */
	public void setDtb(String dtb) {
		this.dtb = dtb;
	}
	/**
	 * @return the dnb
	 */
	public String getDnb() {
		return dnb;
	}
	/**
	 * @param dnb the dnb to set
	 */
	public void setDnb(String dnb) {
		this.dnb = dnb;
	}
	/**
	 * @return the dfa
	 */
	public String getDfa() {
		return dfa;
	}
	/**
	 * @param dfa the dfa to set
	 */
	public void setDfa(String dfa) {
		this.dfa = dfa;
	}
	/**
	 * @return the dta
	 */
	public String getDta() {
		return dta;
	}
	/**
	 * @param dta the dta to set
	 */
	public void setDta(String dta) {
		this.dta = dta;
	}
	/**
	 * @return the dna
	 */
	public String getDna() {
		return dna;
	}
	/**
	 * @param dna the dna to set
	 */
	public void setDna(String dna) {
		this.dna = dna;
	}
	 
}
