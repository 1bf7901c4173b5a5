/*
 * Serializable holder for one priced flight segment: flight number, voyage, cabin, departure date
 * and policy id, all strings that are null until set.
 */
package cn.fenritor.vip.flight.bean;

import java.io.Serializable;

/**
 * PAT查价的航段
 */
public class Qpv implements Serializable {
	private static final long serialVersionUID = 1L;
	private String flightNo;
	/** 航程: 出发机场三字码+到达机场三字码 */
	private String voyage;
	private String cabin;
	private String depDate;
	private String policyId;

	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getVoyage() {
		return voyage;
	}
	/**
	 * Stored as given; the airport-code layout described in the field comment is not checked here.
	 */
	public void setVoyage(String voyage) {
		this.voyage = voyage;
	}
	public String getCabin() {
		return cabin;
	}
	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	/**
	 * depDate is a plain string; no date format is checked or parsed in this class.
	 */
	public String getDepDate() {
		return depDate;
	}
	public void setDepDate(String depDate) {
		this.depDate = depDate;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
