/*
 * A serializable bean of three String properties. Rp keeps one of these in a field that is also
 * named rdc, so rp.getRdc().getRdc() reads the String held here.
 */
package cn.fenritor.vip.hotel.response;

import java.io.Serializable;

public class Rcd implements Serializable {
	private String dna;
	private String dnb;
	private String rdc;

	public String getRdc() {
		return rdc;
	}

	public void setRdc(String rdc) {
		this.rdc = rdc;
	}

	public String getDnb() {
		return dnb;
	}

	public void setDnb(String dnb) {
		this.dnb = dnb;
	}

	public String getDna() {
		return dna;
	}

	public void setDna(String dna) {
		this.dna = dna;
	}

}
