/*
 * A Response subclass holding seven string values, dhc through hhc, each with a plain getter and
 * setter and no other logic.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Response;

@SuppressWarnings("serial")
public class HotCityResponse extends Response{
	/**
	 * All seven fields start null and stay null until their setters run. Nothing here checks or
	 * parses the values.
	 */
	private String dhc;
	private String dfc;
	private String dtc;
	private String ihc;
	private String ifc;
	private String itc;
	private String hhc;
	public String getDhc() {
		return dhc;
	}
	public void setDhc(String dhc) {
		this.dhc = dhc;
	}
	public String getDfc() {
		return dfc;
	}
	public void setDfc(String dfc) {
		this.dfc = dfc;
	}
	public String getDtc() {
		return dtc;
	}
	public void setDtc(String dtc) {
		this.dtc = dtc;
	}
	public String getIhc() {
		return ihc;
	}
	public void setIhc(String ihc) {
		this.ihc = ihc;
	}
	public String getIfc() {
		return ifc;
	}
	public void setIfc(String ifc) {
		this.ifc = ifc;
	}
	public String getItc() {
		return itc;
	}
	public void setItc(String itc) {
		this.itc = itc;
	}
	public String getHhc() {
		return hhc;
	}
	public void setHhc(String hhc) {
		this.hhc = hhc;
	}
	

}
