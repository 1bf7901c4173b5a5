/*
 * Flight lookup request with flight number, travel range and departure date on top of the
 * inherited account fields, serialised to XML under a request root element by toXml.
 */
package cn.fenritor.vip.flightdynamic.request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;

/**
 * The base class is not Serializable, so Java deserialisation runs its no-arg constructor:
 * memberId and loginUserId are then re-read from preferences rather than restored, and dataType
 * and responseDataType return to their defaults.
 */
public class FlightScheduleRequest extends FlightScheduldBaseReqeust implements Serializable{

	/**航班号*/
	private String  flightNo;
	
	/**旅行日期*/
	private String  travelRange;
	
	/**
	 * 起飞日期
	 */
	private String flightDate;
	
	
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

	@Override
	public String toXml() {
		XStream xStream = new XStream();
		xStream.alias("request",FlightScheduleRequest.class);
		return xStream.toXML(this);
	}

}
