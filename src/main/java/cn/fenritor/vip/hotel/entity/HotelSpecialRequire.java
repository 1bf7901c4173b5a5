/*
 * Collects a guest's optional requests for a hotel booking. These are the bed type, an extra meal
 * and extra bed, room placement preferences and the arrival time. It also holds airport pickup
 * details (flight number, origin city, takeoff and landing times) and a contact mobile. Every
 * value is a plain string with no checks or defaults, so any field that is never set stays null.
 * It implements Serializable without declaring a version id, so Java computes the id from the
 * class's structure.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 特殊需求实体
 */
public class HotelSpecialRequire implements Serializable {

	/**
	 * 床型选择
	 */
	private String bedType;

	public String getBedType() {
		return bedType;
	}

	public void setBedType(String bedType) {
		this.bedType = bedType;
	}

	/**
	 * 加餐
	 */
	private String addMeal;

	public String getAddMeal() {
		return addMeal;
	}

	public void setAddMeal(String addMeal) {
		this.addMeal = addMeal;
	}

	/**
	 * 加床
	 */
	private String addBed;

	public String getAddBed() {
		return addBed;
	}

	public void setAddBed(String addBed) {
		this.addBed = addBed;
	}

	/**
	 * noSmoking 无烟房
	 */
	private String noSmoking;

	public String getNoSmoking() {
		return noSmoking;
	}

	public void setNoSmoking(String noSmoking) {
		this.noSmoking = noSmoking;
	}

	/**
	 * 同楼层
	 */
	private String sameFloor;

	public String getSameFloor() {
		return sameFloor;
	}

	public void setSameFloor(String sameFloor) {
		this.sameFloor = sameFloor;
	}

	/**
	 * 高楼层
	 */
	private String highFloor;

	public String getHighFloor() {
		return highFloor;
	}

	public void setHighFloor(String highFloor) {
		this.highFloor = highFloor;
	}

	/**
	 * neighbourRoom 邻近房
	 */
	private String neighbourRoom;

	public String getNeighbourRoom() {
		return neighbourRoom;
	}

	public void setNeighbourRoom(String neighbourRoom) {
		this.neighbourRoom = neighbourRoom;
	}

	/**
	 * quietRoom 远离电梯房
	 */
	private String quietRoom;

	public String getQuietRoom() {
		return quietRoom;
	}

	public void setQuietRoom(String quietRoom) {
		this.quietRoom = quietRoom;
	}

	/**
	 * 到店时间设置
	 */
	private String arriveIm;

	public String getArriveIm() {
		return arriveIm;
	}

	public void setArriveIm(String arriveIm) {
		this.arriveIm = arriveIm;
	}

	/**
	 * 接站设置
	 */
	private String flightPickUp;

	public String getFlightPickUp() {
		return flightPickUp;
	}

	public void setFlightPickUp(String flightPickUp) {
		this.flightPickUp = flightPickUp;
	}

	/**
	 * 航班号
	 */
	private String flightNum;

	public String getFlightNum() {
		return flightNum;
	}

	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}

	/**
	 * 出发城市
	 */
	private String fromCity;

	public String getFromCity() {
		return fromCity;
	}

	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}

	/**
	 * 起飞时间
	 */
	private String akeoffTime;

	public String getAkeoffTime() {
		return akeoffTime;
	}

	public void setAkeoffTime(String akeoffTime) {
		this.akeoffTime = akeoffTime;
	}

	/**
	 * 抵达时间
	 */
	private String landingTime;

	public String getLandingTime() {
		return landingTime;
	}

	public void setLandingTime(String landingTime) {
		this.landingTime = landingTime;
	}

	/**
	 * A contact number for the requests. Like the other fields it is an unchecked string.
	 */
	private String contactMobile;

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

}
