/*
 * Carries the search filters for an order query (booking window, status, route airports, order
 * number, contact, phone, passenger text) and a start/count page, and turns them into XML. Callers
 * fill the fields through the setters and then call toXml, which writes them, together with the
 * inherited member and user ids, under a request root element.
 */
package cn.fenritor.vip.flightdynamic.request;

import com.thoughtworks.xstream.XStream;

public class FlightOrderSearchRequest  extends FlightScheduldBaseReqeust{

	
	/** 下单时间起始*/
	String bookingStart;
	
	/** 下单时间止*/
	String bookingEnd ;
	/**订单状态*/
	String status;
	
	/**类型：0.告警行程；1.全部行程*/
	String zflx;
	/**出发机场三字码*/
	String departureCity;
	/**到达机场三字码*/
	String arrivalCity;
	
	/** 订单编号*/
	String orderNumber ;
	
	/** 联系人*/
	String contactMan;
	
	/** 手机号*/
	String mobilephone;
	
	/**行程编号获取开始序号*/
	int start ; 
	
	/**获取条数*/
	int count ;
	
	/**
	 * Hides the inherited responseDataType field; the overriding getter and setter below act only
	 * on this copy, and the base class copy keeps its own value.
	 */
	String responseDataType = "2" ;

	String domeOrInter = "1";
	
	String version = "";
	
	/**手机号或者乘机人姓名或者航班号*/
	String passenger;
	
	
	public String getArrivalCity() {
		return arrivalCity;
	}

	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}



	public String getBookingEnd() {
		return bookingEnd;
	}

	public void setBookingEnd(String bookingEnd) {
		this.bookingEnd = bookingEnd;
	}

	public String getBookingStart() {
		return bookingStart;
	}

	public void setBookingStart(String bookingStart) {
		this.bookingStart = bookingStart;
	}

	
	public String getZflx() {
		return zflx;
	}

	public void setZflx(String zflx) {
		this.zflx = zflx;
	}

	public String getDepartureCity() {
		return departureCity;
	}

	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}

	public String getDomeOrInter() {
		return domeOrInter;
	}

	public void setDomeOrInter(String domeOrInter) {
		this.domeOrInter = domeOrInter;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * start and count are ints, so a request that never sets them sends 0 for both.
	 */
	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}




	public String getStatus() {
		return status;
	}




	public void setStatus(String status) {
		this.status = status;
	}


	/**
	 * Overrides the base getter, so it returns this class's field, not the inherited one.
	 */
	public String getResponseDataType() {
		return responseDataType;
	}

	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContactMan() {
		return contactMan;
	}

	public void setContactMan(String contactMan) {
		this.contactMan = contactMan;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getPassenger() {
		return passenger;
	}

	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}

	/**
	 * A new XStream is built on each call, and the alias names the root element request instead of
	 * the class name; XStream reads fields directly, so fields are written whether or not they
	 * have getters.
	 */
	@Override
	public String toXml() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightOrderSearchRequest.class);
		return xStream.toXML(this);
	}
}
