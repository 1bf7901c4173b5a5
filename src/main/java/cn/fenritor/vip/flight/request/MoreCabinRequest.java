/*
 * Holds a flight number, qkey, hkey and employee rank and serializes them to XML with XStream
 * under a request root.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class MoreCabinRequest extends Request {
	private static final long serialVersionUID = 1L;
	private String flightNo;
	private String qkey ;
	private String hkey;
	private String employeesRank;
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getQkey() {
		return qkey;
	}
	public void setQkey(String qkey) {
		this.qkey = qkey;
	}
	public String getHkey() {
		return hkey;
	}
	public void setHkey(String hkey) {
		this.hkey = hkey;
	}
	/**
	 * XStream skips static fields, so serialVersionUID never appears in the XML output.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getEmployeesRank() {
		return employeesRank;
	}
	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}
	@Override
	public String toXML() {
		// Each call builds a new XStream instance, so the alias set up here applies to this call
		// only.
		XStream xstream = new XStream();
		xstream.alias("request", MoreCabinRequest.class);
		return xstream.toXML(this);
	}
	
}
