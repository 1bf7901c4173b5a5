/*
 * Holds the criteria of a flight search, such as cities, date, airline, passenger and cabin type,
 * rank, sort order, qkey and hkey, and serializes them to XML with XStream. Callers fill it
 * through the setters and then call toXML.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightSearchRequest extends Request {
	/**
	 * Being a primitive int, cllx is always written, as 0 when never set, unlike the String
	 * fields, which are dropped when null.
	 */
	private int cllx;    //处理类型 0：指定航空公司查询查询  1 ： 政策查询
	private String departCity;
	private String arrivalCity;
	private String departDate;
	private String airways;
	private String passengerType;//如 ADU:1;
	private String cabinType;
	private String employeesRank;
	private String qkey;
	private String hkey;
	private String sortType;
	
	public int getCllx() {
		return cllx;
	}
	public void setCllx(int cllx) {
		this.cllx = cllx;
	}
	public String getDepartCity() {
		return departCity;
	}
	public void setDepartCity(String departCity) {
		this.departCity = departCity;
	}
	public String getArrivalCity() {
		return arrivalCity;
	}
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}
	public String getDepartDate() {
		return departDate;
	}
	public void setDepartDate(String departDate) {
		this.departDate = departDate;
	}
	public String getAirways() {
		return airways;
	}
	public void setAirways(String airways) {
		this.airways = airways;
	}
	public String getPassengerType() {
		return passengerType;
	}
	public void setPassengerType(String passengerType) {
		this.passengerType = passengerType;
	}
	public String getCabinType() {
		return cabinType;
	}
	public void setCabinType(String cabinType) {
		this.cabinType = cabinType;
	}
	public String getEmployeesRank() {
		return employeesRank;
	}
	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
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
	public String getSortType() {
		return sortType;
	}
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	@Override
	public String toXML() {
		// A fresh XStream is built per call, so aliases never carry over between request types;
		// e.g. with only departCity set to X the output is a request element holding cllx 0 and
		// departCity X, plus any Request fields.
		XStream xStream = new XStream();
        xStream.alias("request", FlightSearchRequest.class);
        String xml = xStream.toXML(this);
        return xml;
	}
}
