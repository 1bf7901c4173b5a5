/*
 * Holds the flight number, travel date and phone number for dropping a followed flight, plus the
 * inherited account fields, and serialises them under a request root element through toXml.
 */
package cn.fenritor.vip.flightdynamic.request;

import com.thoughtworks.xstream.XStream;

public class FlightScheduleCancelFoucsRequest extends FlightScheduldBaseReqeust{
	
	/**航班号*/
	String  flightNo;
	/**旅行日期*/
	String  travelRange;
	/** 取消关注的手机号*/
	String  phoneNumber;
	/**数据返回格式*/
	String  responseDataType = "2";
	/**
	 * This class declares its own responseDataType, which hides the base field of the same name;
	 * these overriding accessors touch only this copy, while the inherited one stays at its
	 * default.
	 */
	public String getResponseDataType() {
		return responseDataType;
	}
	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getTravelRange() {
		return travelRange;
	}
	public void setTravelRange(String travelRange) {
		this.travelRange = travelRange;
	}
	@Override
	public String toXml() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightScheduleCancelFoucsRequest.class);
		return xStream.toXML(this);
	}
	
	
	
}
