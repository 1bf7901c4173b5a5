/*
 * Gathers what is needed to follow a flight: flight number and date, travel range, contact,
 * passenger and pick-up phone numbers, order number, passenger name and planned departure time.
 * Callers set the fields and call toXml, which writes them together with the inherited account
 * fields under a request root element.
 */
package cn.fenritor.vip.flightdynamic.request;

import com.thoughtworks.xstream.XStream;

public class FlightScheduleFoucsRequest extends FlightScheduldBaseReqeust{

	/**
	 * 航班号
	 */
	String flightNo;
	
	/**
	 * 起飞日期
	 */
	String flightDate;
	
	/**
	 * 旅行范围
	 */
	String travelRange;
	
	/**
	 * 联系人手机
	 */
	String lxrTel ;
	
	/**
	 * 乘机人手机
	 */
	String passengerTel;
	
	/**
	 * 接机人手机
	 */
	String pickpersonTel;
	
	/**
	 * 订单编号
	 */
	String ddbh;
	
	/**
	 * 乘机人
	 */
	String xm;
	
	/**
	 * 预定的起飞时间
	 */
	String planddTime;
	/**
	 * Hides the base class dataType, but no getter is overridden here, so getDataType and
	 * setDataType still use the base copy while this one stays at its default.
	 */
	String dataType = "2" ;
	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	public String getTravelRange() {
		return travelRange;
	}

	public void setTravelRange(String travelRange) {
		this.travelRange = travelRange;
	}
	
	public String getFlightDate() {
		return flightDate;
	}

	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}

	public String getLxrTel() {
		return lxrTel;
	}

	public void setLxrTel(String lxrTel) {
		this.lxrTel = lxrTel;
	}

	public String getPassengerTel() {
		return passengerTel;
	}

	public void setPassengerTel(String passengerTel) {
		this.passengerTel = passengerTel;
	}

	public String getPickpersonTel() {
		return pickpersonTel;
	}
	
	public void setPickpersonTel(String pickpersonTel) {
		this.pickpersonTel = pickpersonTel;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}

	public String getPlanddTime() {
		return planddTime;
	}

	public void setPlanddTime(String planddTime) {
		this.planddTime = planddTime;
	}

	/**
	 * A fresh XStream is built on every call; the alias gives the root element the name request
	 * instead of the fully qualified class name.
	 */
	@Override
	public String toXml() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleFoucsRequest.class);
		return xStream.toXML(this);
	}
}
