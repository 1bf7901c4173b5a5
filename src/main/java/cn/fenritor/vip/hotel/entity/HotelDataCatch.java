/*
 * Holds the state of one hotel search. It keeps the stay dates and night count, the loaded base
 * data, the chosen keyword and filter, the guests, the guarantee choices and the current list
 * request. The constructor sets the night count to 1 and creates empty guest, icon and request
 * objects. The getters return these shared objects themselves, so changes made by callers are seen
 * by everyone. clean_choosed resets only the keyword, the filter text and the checked marks in the
 * base data.
 */
package cn.fenritor.vip.hotel.entity;

import android.graphics.Bitmap;

import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class HotelDataCatch {

	private String checkInDay;// 入住日期
	private String checkOutDay;// 离店日期
	/**
	 * Starts at 1. Nothing in this class works it out from the check-in and check-out dates, so it
	 * changes only through its setter.
	 */
	private int nightCount;// 入住天数
	private HotelBaseDataListResponse baseData;// 基础数据
	private boolean isPublic = true;// 是否是公开计划
	/**
	 * Filter icons keyed by string. It is created empty and replaced only through setIconMap.
	 */
	private Map<String, Bitmap> iconMap;// 筛选时的图标
	private String keyWordValue = "";//关键字
	private List<Contact> perssengerList;
	private String employeesRank;
	private String guarantee_Bank_Aerospace;//航信
	private String guarantee_Bank_Elong;// 艺龙
	private String guarantee_Issuing_Type;//发卡方类型
	private String guarantee_Certificate_Type;//证件类型
	private String empId = "";
	private HotelListRequest hotelListRequest;//保存当前搜索的内容
	private String screeningvalue = "";//当前选择的筛选内容

	/**
	 * Every collection and the request start out non-null. They become null only if a setter is
	 * given null.
	 */
	public HotelDataCatch() {
		super();
		nightCount = 1;
		perssengerList = new ArrayList<Contact>();
		iconMap = new HashMap<String, Bitmap>();
		hotelListRequest = new HotelListRequest();
	}

	/**
	 * 默认返回今天
	 */
	public String getCheckInDay() {
		// A null, empty or whitespace-only check-in date falls back to today's short date. The
		// fallback is computed on every call and never stored, so it follows the current day.
		return StringUtils.isNotBlank(checkInDay) ? checkInDay : VeDate.getStringDateShort();
	}

	public void setCheckInDay(String checkInDay) {
		this.checkInDay = checkInDay;
	}

	public String getCheckOutDay() {
		// Unlike the check-in date, this has no fallback and may be null.
		return checkOutDay;
	}

	public void setCheckOutDay(String checkOutDay) {
		this.checkOutDay = checkOutDay;
	}

	public int getNightCount() {
		return nightCount;
	}

	public void setNightCount(int nightCount) {
		this.nightCount = nightCount;
	}

	public HotelBaseDataListResponse getBaseData() {
		return baseData;
	}

	public void setBaseData(HotelBaseDataListResponse baseData) {
		this.baseData = baseData;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public Map<String, Bitmap> getIconMap() {
		return iconMap;
	}

	public void setIconMap(Map<String, Bitmap> iconMap) {
		this.iconMap = iconMap;
	}

	public List<Contact> getPerssengerList() {
		return perssengerList;
	}

	public void setPerssengerList(List<Contact> perssengerList) {
		this.perssengerList = perssengerList;
	}

	public String getEmployeesRank() {
		return employeesRank;
	}

	public void setEmployeesRank(String employeesRank) {
		this.employeesRank = employeesRank;
	}

	public String getGuarantee_Bank_Aerospace() {
		return guarantee_Bank_Aerospace;
	}

	public void setGuarantee_Bank_Aerospace(String guarantee_Bank_Aerospace) {
		this.guarantee_Bank_Aerospace = guarantee_Bank_Aerospace;
	}

	public String getGuarantee_Bank_Elong() {
		return guarantee_Bank_Elong;
	}

	public void setGuarantee_Bank_Elong(String guarantee_Bank_Elong) {
		this.guarantee_Bank_Elong = guarantee_Bank_Elong;
	}

	public String getGuarantee_Issuing_Type() {
		return guarantee_Issuing_Type;
	}

	public void setGuarantee_Issuing_Type(String guarantee_Issuing_Type) {
		this.guarantee_Issuing_Type = guarantee_Issuing_Type;
	}

	public String getGuarantee_Certificate_Type() {
		return guarantee_Certificate_Type;
	}

	public void setGuarantee_Certificate_Type(String guarantee_Certificate_Type) {
		this.guarantee_Certificate_Type = guarantee_Certificate_Type;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public HotelListRequest getHotelListRequest() {
		return hotelListRequest;
	}

	public void setHotelListRequest(HotelListRequest hotelListRequest) {
		this.hotelListRequest = hotelListRequest;
	}
	
	
	public String getKeyWordValue() {
		return keyWordValue;
	}

	public void setKeyWordValue(String keyWordValue) {
		this.keyWordValue = keyWordValue;
	}

	public String getScreeningvalue() {
		return screeningvalue;
	}

	public void setScreeningvalue(String screeningvalue) {
		this.screeningvalue = screeningvalue;
	}

	/**
	 * Resets the keyword and filter text to "" and asks the base data, if loaded, to clear its
	 * checked marks. The dates, guests and hotelListRequest are left as they are.
	 */
	public void clean_choosed(){
		keyWordValue = "";
		screeningvalue = "";
		if (baseData != null) 
			baseData.clean_checked();
	}

}
