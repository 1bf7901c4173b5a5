/*
 * Holds the strings hbh, cfcity, date and ddcity and serializes them to XML via XStream under a
 * request root.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightStopOverRequest extends Request {
	private static final long serialVersionUID = 1L;
	private String hbh;
	private String cfcity;
	private String date;
	private String ddcity;
	public String getHbh() {
		return hbh;
	}
	public void setHbh(String hbh) {
		this.hbh = hbh;
	}
	public String getCfcity() {
		return cfcity;
	}
	public void setCfcity(String cfcity) {
		this.cfcity = cfcity;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDdcity() {
		return ddcity;
	}
	public void setDdcity(String ddcity) {
		this.ddcity = ddcity;
	}
	@Override
	public String toXML() {
		// Element names are the field names as they stand, such as hbh, so renaming a field
		// changes the XML; null fields are left out.
		XStream xstream = new XStream();
		xstream.alias("request", FlightStopOverRequest.class);
		return xstream.toXML(this);
	}
}
