/*
 * Holds booking-flow state as static fields shared by the whole process: the flight search
 * request, two search results, the chosen flights, cabins and reasons, contacts, the employee and
 * company records, and a set of approval and travel-policy switches kept as numeric strings.
 * Callers use the public fields or the matching static getters and setters, which do no checking
 * beyond setPriType's logging. clearCache resets the per-search flight fields between bookings and
 * leaves the policy switches, employee, company, contacts, insurance list, city names and hid in
 * place.
 */
package cn.fenritor.vip.entity;

import android.util.Log;

import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.vip.flight.bean.FlightEndorseContrast;
import cn.fenritor.vip.flight.bean.FlightSearchResponse;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.flight.request.FlightSearchRequest;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.CompMx;

import java.util.ArrayList;
import java.util.List;

public class DataCache {
	/**
	 * Starts at 0, reached through getContactType and setContactType, and left alone by
	 * clearCache.
	 */
	public static int ContactType=0;//联系人来源页面类型

	/**
	 * Each key is the Android ID from AppInfoUtils with "1", "2" or "3" appended, computed once
	 * when the class first loads; for an ID "abc" the three keys are "abc1", "abc2" and "abc3".
	 */
	public static String QKEY=AppInfoUtils.getANDROID_ID()+"1";
	public static String HKEY=AppInfoUtils.getANDROID_ID()+"2";
	public static String MKEY=AppInfoUtils.getANDROID_ID()+"3";
	
	/**
	 * Public, and also reachable through getFlag and setFlag; clearCache sets it back to 0.
	 */
	public static int flag = 0;
	/**
	 * Private, so only the getter and setter reach it; the setter stores the caller's list
	 * reference, and clearCache does not touch it.
	 */
	private static List<UpdateInfo> updateInfolist = new ArrayList<UpdateInfo>();
	public static boolean endorse = false; //航班改签
	
	/**
	 * Starts as an empty list; clearCache empties it in place with no null check, so it must not
	 * be set to null before a reset, and a list passed to setFlightStr is itself emptied.
	 */
	public static List<FlightN> flightStr = new ArrayList<FlightN>();
	
	public static FlightEndorseContrast endorseContact; //改签联系人
	
	
	/**
	 * Nulled by clearCache together with both search responses, both flight data fields and both
	 * cabins.
	 */
	public static FlightSearchRequest searchRequest;
	
	public static FlightSearchResponse.FlightData flightData; //去程航班信息
	public static FlightSearchResponse.FlightData flightDatas;  //返程航班信息
	
	public  static int  searchType;   //去程/返程
	public static int types; //行程
	public static FlightSearchResponse.Cad cad;  //去程航班cabin
	public static FlightSearchResponse.Cad cads;  //返程航班cabin 
	
	public static String hid;//行动id
	

	
	
	/**
	 * Two independent fields with their own getters and setters; clearCache nulls both.
	 */
	public static FlightSearchResponse searchResponse;
	public static FlightSearchResponse searchResponses;
	
	
	/**
	 * Starts null and is not reset by clearCache, so the last loaded list stays until replaced.
	 */
	public static List<InsuranceResponse.InsuranceInfo>  insuranceInfos;   //保险列表
	
	/**
	 * Private and not reset by clearCache.
	 */
	private static AddressInfo addressInfo;
	
	/**
	 * clearCache refreshes this from the cached employee's getErk() when an employee is set,
	 * otherwise it keeps its previous value.
	 */
	public static String empLv;

	public static String ifBookOut;         //关闭预定时间
	
	public static String fromCityName;
	public static String toCityName;

	public static String patInfo;   //备注
	
	public static Rea rea; //去程 
	public static Rea reas; //返程

	public static String startDate; //出发日期
 	public static String arriveDate; //返回日期 
 	
 	/**
 	 * Starts at 0 and is reset to 0 by clearCache.
 	 */
 	public static int rangType ;
 	
 	/**
 	 * Starts true and is not reset by clearCache.
 	 */
 	public static boolean CHECK_VERSION=true; //check version
 	
 	/**
 	 * recommentType and HOUR both start at 0 and survive clearCache.
 	 */
 	public static int recommentType=0;//首选航班类型
 	public static int HOUR=0;
 	
 	/**
 	 * clearCache sets this to "" rather than null.
 	 */
 	public static String empId ;
 	
 	/**
 	 * Starts as an empty list; clearCache checks for null before clearing because setFlgihtid may
 	 * store null, and it empties the held list in place.
 	 */
 	public static List<String> flgihtid=new ArrayList<>();//航班id
 	/**
 	 * Starts null and is only created through setPassengerId, which is why clearCache null-checks
 	 * it; a list stored here is emptied in place on reset.
 	 */
 	public static List<String> passengerId;

 	public static boolean defaultPassenger = true;//默认乘机人
 	public static String trainDateCount="60";//查询火车票时间60天
 	
 	public static String travelSwitch="0";//机酒火特差旅开关 0关闭 1打开
 	public static String travelStandard="1";//差旅标准 1按职级 2按职位
 	public static String hotelApprove="0";//酒店审批0无1单张审批2综合审批
 	public static String trainApprove="0";//火车审批0无1单张审批2综合审批
 	/**
 	 * Like the switches above, these are numeric strings compared as text; flightApprove4 alone
 	 * starts at "1", and clearCache resets none of the switches.
 	 */
 	public static String travelApproveSwitch="0";
 	public static String flightApprove2="0";
 	public static String flightApprove3="0";
 	public static String flightApprove4="1";
	/**
	 * Starts as "" rather than null and survives clearCache.
	 */
	public static String cws="";//差旅秘书
	public static String priType = "0";//会员返点类型 0不返 1现返 2后返
	
	/**
	 * Neither compMx nor emp is reset by clearCache; emp is read there to refresh empLv.
	 */
	public static CompMx compMx;//专属厂商Comp_Mx
	public static ClkMx emp; //用户信息
	
	/**
	 * Both start as "" and are set back to "" by clearCache.
	 */
	public static String viiForOrderEdit="";
	public static String viiForOrderEdits="";
	
	/**
	 * Both flight codes start null but become "" after clearCache.
	 */
	public static String fromFlightCode;
	public static String toFlightCode;
	
	/**
	 * Both contact lists start empty and survive clearCache; their setters replace the list
	 * reference.
	 */
	public static List<Contact> flightContacts = new ArrayList<Contact>();
	public static List<Contact> trainContacts = new ArrayList<Contact>();
	
	
	
	
	
	public static List<UpdateInfo> getUpdateInfolist() {
		return updateInfolist;
	}

	public static void setUpdateInfolist(List<UpdateInfo> updateInfolist) {
		DataCache.updateInfolist = updateInfolist;
	}

	public static int getFlag() {
		return flag;
	}

	public static void setFlag(int flag) {
		DataCache.flag = flag;
	}

	public static AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public static void setAddressInfo(AddressInfo addressInfo) {
		DataCache.addressInfo = addressInfo;
	}

	
	public static Rea getRea() {
		return rea;
	}

	public static void setRea(Rea rea) {
		DataCache.rea = rea;
	}

	public static Rea getReas() {
		return reas;
	}

	public static void setReas(Rea reas) {
		DataCache.reas = reas;
	}

	public static String getIfBookOut() {
		return ifBookOut;
	}

	public static void setIfBookOut(String ifBookOut) {
		DataCache.ifBookOut = ifBookOut;
	}

	public static String getViiForOrderEdits() {
		return viiForOrderEdits;
	}

	public static void setViiForOrderEdits(String viiForOrderEdits) {
		DataCache.viiForOrderEdits = viiForOrderEdits;
	}

	

	public static String getFromFlightCode() {
		return fromFlightCode;
	}

	public static void setFromFlightCode(String fromFlightCode) {
		DataCache.fromFlightCode = fromFlightCode;
	}

	public static String getToFlightCode() {
		return toFlightCode;
	}

	public static void setToFlightCode(String toFlightCode) {
		DataCache.toFlightCode = toFlightCode;
	}

	public static String getPatInfo() {
		return patInfo;
	}

	public static void setPatInfo(String patInfo) {
		DataCache.patInfo = patInfo;
	}
	
	
	

	public static String getFlightApprove4() {
		return flightApprove4;
	}

	public static void setFlightApprove4(String flightApprove4) {
		DataCache.flightApprove4 = flightApprove4;
	}

	public static String getFlightApprove2() {
		return flightApprove2;
	}

	public static void setFlightApprove2(String flightApprove2) {
		DataCache.flightApprove2 = flightApprove2;
	}

	public static String getFlightApprove3() {
		return flightApprove3;
	}

	public static void setFlightApprove3(String flightApprove3) {
		DataCache.flightApprove3 = flightApprove3;
	}

	

	public static FlightSearchResponse.Cad getCad() {
		return cad;
	}

	public static void setCad(FlightSearchResponse.Cad cad) {
		DataCache.cad = cad;
	}

	public static FlightSearchResponse.Cad getCads() {
		return cads;
	}

	public static void setCads(FlightSearchResponse.Cad cads) {
		DataCache.cads = cads;
	}

	
	public static String getViiForOrderEdit() {
		return viiForOrderEdit;
	}

	public static void setViiForOrderEdit(String viiForOrderEdit) {
		DataCache.viiForOrderEdit = viiForOrderEdit;
	}

	public static String getPriType() {
		return priType;
	}

	/**
	 * Logs a readable label for the known codes "0", "1" and "2" and then stores the value; any
	 * other code, or null, is stored without logging, and because equals is called on the literal
	 * a null argument falls through instead of throwing.
	 */
	public static void setPriType(String priType) {
		String ss = "当前会员返点类型：";
		if ("0".equals(priType)) {
			Log.v("", ss+"不返");
		}else if ("1".equals(priType)) {
			Log.v("", ss+"现返");
		}else if ("2".equals(priType)) {
			Log.v("", ss+"后返");
		}
		
		DataCache.priType = priType;
	}

	public static String getCws() {
		return cws;
	}

	public static void setCws(String cws) {
		DataCache.cws = cws;
	}

	public static String getTravelApproveSwitch() {
		return travelApproveSwitch;
	}

	public static void setTravelApproveSwitch(String travelApproveSwitch) {
		DataCache.travelApproveSwitch = travelApproveSwitch;
	}

	public static String getTrainApprove() {
		return trainApprove;
	}

	public static void setTrainApprove(String trainApprove) {
		DataCache.trainApprove = trainApprove;
	}

	public static String getHotelApprove() {
		return hotelApprove;
	}

	public static void setHotelApprove(String hotelApprove) {
		DataCache.hotelApprove = hotelApprove;
	}

	public static String getTravelStandard() {
		return travelStandard;
	}

	public static void setTravelStandard(String travelStandard) {
		DataCache.travelStandard = travelStandard;
	}

	public static String getTravelSwitch() {
		return travelSwitch;
	}

	public static void setTravelSwitch(String travelSwitch) {
		DataCache.travelSwitch = travelSwitch;
	}

	public static String getTrainDateCount() {
		return trainDateCount;
	}

	public static void setTrainDateCount(String trainDateCount) {
		DataCache.trainDateCount = trainDateCount;
	}

	public static String getEmpId() {
		return empId;
	}

	public static void setEmpId(String empId) {
		DataCache.empId = empId;
	}

	public static String getEmpLv() {
		return empLv;
	}

	public static void setEmpLv(String empLv) {
		DataCache.empLv = empLv;
	}

	public static List<String> getFlgihtid() {
		return flgihtid;
	}

	public static void setFlgihtid(List<String> flgihtid) {
		DataCache.flgihtid = flgihtid;
	}

	public static List<String> getPassengerId() {
		return passengerId;
	}

	public static void setPassengerId(List<String> passengerId) {
		DataCache.passengerId = passengerId;
	}

	public static FlightEndorseContrast getEndorseContact() {
		return endorseContact;
	}

	public static void setEndorseContact(FlightEndorseContrast endorseContact) {
		DataCache.endorseContact = endorseContact;
	}

	public static boolean isEndorse() {
		return endorse;
	}

	public static void setEndorse(boolean endorse) {
		DataCache.endorse = endorse;
	}

	public static FlightSearchResponse getSearchResponse() {
		return searchResponse;
	}

	public static void setSearchResponse(FlightSearchResponse searchResponse) {
		DataCache.searchResponse = searchResponse;
	}

	
	public static FlightSearchResponse getSearchResponses() {
		return searchResponses;
	}

	public static void setSearchResponses(FlightSearchResponse searchResponses) {
		DataCache.searchResponses = searchResponses;
	}

	public static List<Contact> getTrainContacts() {
		return trainContacts;
	}

	public static void setTrainContacts(List<Contact> trainContacts) {
		DataCache.trainContacts = trainContacts;
	}

	public static List<Contact> getFlightContacts() {
		return flightContacts;
	}

	public static void setFlightContacts(List<Contact> flightContacts) {
		DataCache.flightContacts = flightContacts;
	}

	public static String getStartDate() {
		return startDate;
	}

	public static void setStartDate(String startDate) {
		DataCache.startDate = startDate;
	}

	public static String getArriveDate() {
		return arriveDate;
	}

	public static void setArriveDate(String arriveDate) {
		DataCache.arriveDate = arriveDate;
	}

	

	/**
	 * Resets the per-search booking state: object fields become null, dates and string fields
	 * become "", and the list fields are emptied in place, so any caller still holding those lists
	 * sees them empty.
	 */
	public static void clearCache(){
		flag = 0;
		// Set to "" rather than null, as is arriveDate below, so both dates stay non-null after a
		// reset.
		startDate= "";
		rangType = 0;
		
		types  =0;
		searchType = 0;
		cad = null;
		cads = null;
		searchResponse = null;
		searchResponses = null;
		
		flightData = null;
		flightDatas = null;
		flightStr.clear();
		searchRequest = null;
		endorse = false;
		endorseContact = null;
		rea = null;
		reas = null;
		arriveDate = "";
		// flgihtid and passengerId can be null through their setters, so each is checked before
		// clear().
		if (flgihtid!=null) {
			flgihtid.clear();
		}
		if (passengerId != null) {
			passengerId.clear();
		}
		
		// empLv is refreshed only when an employee is cached; with none set, the old level is
		// kept.
		if (getEmp()!= null) {
			empLv = getEmp().getErk();
		}
		empId = "";
		viiForOrderEdit="";
		viiForOrderEdits="";
		fromFlightCode="";
		toFlightCode="";
	}

	public static int getSearchType() {
		return searchType;
	}

	public static void setSearchType(int searchType) {
		DataCache.searchType = searchType;
	}

	public static int getTypes() {
		return types;
	}

	public static void setTypes(int types) {
		DataCache.types = types;
	}

	
	public static FlightSearchRequest getSearchRequest() {
		return searchRequest;
	}

	public static void setSearchRequest(FlightSearchRequest searchRequest) {
		DataCache.searchRequest = searchRequest;
	}

	

	public static FlightSearchResponse.FlightData getFlightDatas() {
		return flightDatas;
	}

	public static void setFlightDatas(FlightSearchResponse.FlightData flightDatas) {
		DataCache.flightDatas = flightDatas;
	}

	public static List<InsuranceResponse.InsuranceInfo> getInsuranceInfos() {
		return insuranceInfos;
	}

	public static void setInsuranceInfos(List<InsuranceResponse.InsuranceInfo> insuranceInfos) {
		DataCache.insuranceInfos = insuranceInfos;
	}

	public static List<FlightN> getFlightStr() {
		return flightStr;
	}

	public static void setFlightStr(List<FlightN> flightStr) {
		DataCache.flightStr = flightStr;
	}

	public static FlightSearchResponse.FlightData getFlightData() {
		return flightData;
	}

	public static void setFlightData(FlightSearchResponse.FlightData flightData) {
		DataCache.flightData = flightData;
	}

	public static int getContactType() {
		return ContactType;
	}

	public static void setContactType(int contactType) {
		ContactType = contactType;
	}

	public static String getFromCityName() {
		return fromCityName;
	}

	public static void setFromCityName(String fromCityName) {
		DataCache.fromCityName = fromCityName;
	}

	public static String getToCityName() {
		return toCityName;
	}

	public static void setToCityName(String toCityName) {
		DataCache.toCityName = toCityName;
	}

	public static int getRangType() {
		return rangType;
	}

	public static void setRangType(int rangType) {
		DataCache.rangType = rangType;
	}
	public static String getHid() {
		return hid;
	}

	public static void setHid(String hid) {
		DataCache.hid = hid;
	}

	public static ClkMx getEmp() {
		return emp;
	}

	public static void setEmp(ClkMx emp) {
		DataCache.emp = emp;
	}

	public static CompMx getCompMx() {
		return compMx;
	}

	public static void setCompMx(CompMx compMx) {
		DataCache.compMx = compMx;
	}
}
