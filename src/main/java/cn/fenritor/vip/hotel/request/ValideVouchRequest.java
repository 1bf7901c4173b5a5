/*
 * Price-check request. Setters fill stay dates, arrival window, hotel, room, rate plan,
 * faceRoomId, rate-plan source and room count, and toXML writes them, plus any inherited fields,
 * as children of a request root. All values are strings passed through untouched. Format and range
 * checks, such as check-out falling after check-in, therefore rest with the caller or the
 * receiving side.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.hotel.entity.PriceDay;

import com.thoughtworks.xstream.XStream;

/**
 * @Description 价格验证请求消息
 * @filename:ValideVouchRequest
 */
public class ValideVouchRequest extends HotelBaseRequest{
	

	/**
	 * 入住日期
	 */
	private String checkInDate;
	/**
	 * 离店日期
	 */
	private String checkOutDate;
	/**
	 * 最早到店时间
	 */
	private String earliestArrTime;
	/**
	 * 最晚到店时间
	 */
	private String latestArrTime;
	/**
	 * 酒店ID
	 */
	private String hotelId;
	/**
	 * 房型ID
	 */
	private String roomId;
	/**
	 * 价格计划ID
	 */
	private String ratePlanId;
	/**
	 * 协议报价
	 */
	private String faceRoomId ;
	/**
	 * 价格来源
	 */
	private String ratePlanFrom;
	/**
	 * 间数
	 */
	private String roomNum;

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public String getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public String getEarliestArrTime() {
		return earliestArrTime;
	}

	public void setEarliestArrTime(String earliestArrTime) {
		this.earliestArrTime = earliestArrTime;
	}

	public String getLatestArrTime() {
		return latestArrTime;
	}

	public void setLatestArrTime(String latestArrTime) {
		this.latestArrTime = latestArrTime;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getFaceRoomId() {
		return faceRoomId;
	}

	public void setFaceRoomId(String faceRoomId) {
		this.faceRoomId = faceRoomId;
	}

	public String getRatePlanFrom() {
		return ratePlanFrom;
	}

	public void setRatePlanFrom(String ratePlanFrom) {
		this.ratePlanFrom = ratePlanFrom;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getRoomNum() {
		return roomNum;
	}

	/**
	 * Room count is stored as given; a non-numeric or zero value is sent as is.
	 */
	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	@Override
	public String toXML() {
		// Built per call so the two aliases stay local to this class.
		XStream xStream = new XStream();
		xStream.alias("request", ValideVouchRequest.class);
		// Any PriceDay instance reached while serializing is written as priceDay instead of under
		// its fully qualified class name.
		xStream.alias("priceDay", PriceDay.class);
		return xStream.toXML(this);
	}
}
