/*
 * Plain mutable holder of string fields with a getter and setter for each. There is no validation,
 * and every field starts as null. The zwlx and zwlxmc fields each come as a pair with _o and _n
 * suffixes, and each member of a pair has its own accessors.
 */
package cn.fenritor.vip.train.response;

public class PassStations{
	private String czr,czrlx;
	private String ioh;
	private String zwlx_o,zwlxmc_o,zwlx_n,zwlxmc_n;
	
	public String getZwlx_o() {
		return zwlx_o;
	}

	public void setZwlx_o(String zwlx_o) {
		this.zwlx_o = zwlx_o;
	}

	public String getZwlxmc_o() {
		return zwlxmc_o;
	}

	public void setZwlxmc_o(String zwlxmc_o) {
		this.zwlxmc_o = zwlxmc_o;
	}

	public String getZwlx_n() {
		return zwlx_n;
	}

	public void setZwlx_n(String zwlx_n) {
		this.zwlx_n = zwlx_n;
	}

	public String getZwlxmc_n() {
		return zwlxmc_n;
	}

	public void setZwlxmc_n(String zwlxmc_n) {
		this.zwlxmc_n = zwlxmc_n;
	}

	public String getCzr() {
		return czr;
	}

	public void setCzr(String czr) {
		this.czr = czr;
	}

	public String getCzrlx() {
		return czrlx;
	}

	public void setCzrlx(String czrlx) {
		this.czrlx = czrlx;
	}

	public String getIoh() {
		return ioh;
	}

	public void setIoh(String ioh) {
		this.ioh = ioh;
	}
	
	
}
