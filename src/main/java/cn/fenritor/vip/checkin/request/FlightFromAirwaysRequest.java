/*
 * Request body for fetching flights from a carrier, holding the carrier code, passenger, card type
 * and number, departure city, check-in mobile, and the handCode and codeFlag values the caller
 * sets. Every field starts null. toXML makes a new XStream on each call and names the root element
 * request, so unset fields do not appear in the XML.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 拉取航空公司航班
 *
 */
public class FlightFromAirwaysRequest extends CheckInBaseRequest{
	private String airways;
	private String passenger;
	private String cardType;
	private String cardId;
	private String fromCity;
	private String checkinMobile;
	private String handCode;
	private String codeFlag;
	public String getAirways() {
		return airways;
	}
	public void setAirways(String airways) {
		this.airways = airways;
	}
	public String getPassenger() {
		return passenger;
	}
	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getCheckinMobile() {
		return checkinMobile;
	}
	public void setCheckinMobile(String checkinMobile) {
		this.checkinMobile = checkinMobile;
	}
	public String getHandCode() {
		return handCode;
	}
	public void setHandCode(String handCode) {
		this.handCode = handCode;
	}
	public String getCodeFlag() {
		return codeFlag;
	}
	public void setCodeFlag(String codeFlag) {
		this.codeFlag = codeFlag;
	}
	@Override
	public String toXML() {
		XStream xStream=new XStream();
		// The alias keeps the root element as request instead of the class's full name.
		xStream.alias("request", FlightFromAirwaysRequest.class);
		return xStream.toXML(this);
	}
}
