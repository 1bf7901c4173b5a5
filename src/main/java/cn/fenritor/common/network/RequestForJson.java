/*
 * Forwards each request string to one of two inherited calls, soapRequestB2G or soapRequestB2C,
 * together with a fixed operation name and a fixed web-service name, and returns whatever string
 * comes back. Every method follows this one pattern. The class declares no fields and does no
 * parsing, validation or error handling of its own. Only getWebParamsLP uses soapRequestB2C, and
 * every other method uses soapRequestB2G. Which remote operation runs is decided by the two string
 * literals, not by the Java method name, and the two often differ.
 */
package cn.fenritor.common.network;

/**
 * Methods sit in no strict grouping, so the service literal in each body is the only reliable
 * guide to where a call is routed. The hotel service literal is also used for city, weather,
 * station, point-of-interest and email lookups.
 */
public class RequestForJson extends BaseSoapRequestImp{

	/**
	 * getWebParamsLP is the one call that takes the soapRequestB2C path, targeting
	 * B2CBaseDataWebService. Moving it to soapRequestB2G would change more than the service name.
	 */
	@Override
	public String getWebParamsLP(String soapDatas) {
		return soapRequestB2C(soapDatas,"getWebParamsLP","B2CBaseDataWebService");
	}
	
	/**
	 * The operation sent is trainQuery. Only soapDatas and the two literals are passed on; the
	 * method name getTrainTicketList is not.
	 */
	@Override
    public String getTrainTicketList(String soapDatas) {
        // The local result adds nothing. The value from soapRequestB2G is returned untouched, and
        // the same holds for every method below.
        String result = soapRequestB2G(soapDatas, "trainQuery", "B2GTrainWebService");
        return result;
    }
	/**
	 * Hotel calls spell the service literal VipB2GHotelWebServcie exactly as shown. Each hotel
	 * method repeats it inline, so any change to it must be made in every one of them.
	 */
	@Override
	public String getHotelList(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "getHotelList", "VipB2GHotelWebServcie");
		return result;
	}
	@Override
	public String getPassStation(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getPassStation", "VipB2GAccountWebService");
		return result;
	}
	
	/**
	 * getHotelRoomList sends the operation getRoomList, not its own name.
	 */
	@Override
	public String getHotelRoomList(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getRoomList", "VipB2GHotelWebServcie");
		return result;
	}
	/**
	 * getHotelDeatil sends the operation getHotelInfo. The method's spelling has no effect on the
	 * request.
	 */
	@Override
	public String getHotelDeatil(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getHotelInfo", "VipB2GHotelWebServcie");
		return result;
	}
	/**
	 * searchTicket, queryMoreCabin, queryPatBySegment and queryFlightZDL all target
	 * VipB2GTicketSearchWebService. They differ only in the operation literal, which here matches
	 * each method name.
	 */
	@Override
	public String searchTicket(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "searchTicket", "VipB2GTicketSearchWebService");
		return result;
	}
	
	@Override
	public String queryMoreCabin(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "queryMoreCabin", "VipB2GTicketSearchWebService");
		return result;
	}
	
	@Override
	public String queryPatBySegment(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "queryPatBySegment", "VipB2GTicketSearchWebService");
		return result;
	}
	@Override
	public String queryFlightZDL(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "queryFlightZDL", "VipB2GTicketSearchWebService");
		return result;
	}
	/**
	 * getInsurance is the only method routed to VipB2GInsuranceWebService.
	 */
	@Override
	public String getInsurance(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getInsurance", "VipB2GInsuranceWebService");
		return result;
	}
	/**
	 * valideVouch goes to the hotel service, not to the account service used by the cost-centre,
	 * project and contact lookups that follow.
	 */
	@Override	public String valideVouch(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "valideVouch", "VipB2GHotelWebServcie");
			return result;
	}
	/**
	 * getCostCenter, getProject and getCommonContact share VipB2GAccountWebService. Each sends an
	 * operation literal equal to its method name.
	 */
	@Override	public String getCostCenter(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getCostCenter", "VipB2GAccountWebService");
			return result;
	}
	@Override	public String getProject(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getProject", "VipB2GAccountWebService");
			return result;
	}
	@Override	public String getCommonContact(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getCommonContact", "VipB2GAccountWebService");
			return result;
	}
	/**
	 * getRemarkString is sent to VipB2GTicketSearchWebService, alongside the flight-search calls
	 * rather than the account calls around it.
	 */
	@Override	public String getRemarkString(String soapDatas) {
		String result=soapRequestB2G(soapDatas, "getRemarkString", "VipB2GTicketSearchWebService");
			return result;
	}
	/**
	 * Train calls target B2GTrainWebService, whose name lacks the Vip prefix carried by the hotel,
	 * ticket and account services.
	 */
	@Override	public String trainOrder(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "trainOrder", "B2GTrainWebService");
			return result;
	}
	
	@Override
	public String getHoteOrderList(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "getHoteOrderList", "VipB2GHotelWebServcie");
		return result;
	}
	
	@Override
	public String orderCreate(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "orderCreate", "VipB2GHotelWebServcie");
		return result;
	}
	/**
	 * bookTicket is sent to VipB2GTicketSearchWebService. The modify, query and cancel order calls
	 * right after it go to VipB2GTicketWebService. The two literals differ by one word, so they
	 * are easy to confuse when editing.
	 */
	@Override	public String bookTicket(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "bookTicket", "VipB2GTicketSearchWebService");
		return result;
	}
	@Override	public String modifyTicketOrder(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "modifyTicketOrder", "VipB2GTicketWebService");
		return result;
	}
	@Override	public String queryTicketOrder(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "queryTicketOrder", "VipB2GTicketWebService");
		return result;
	}
	@Override	public String cancelTicketOrder(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "cancelTicketOrder", "VipB2GTicketWebService");
		return result;
	}

	@Override	public String getBookRange(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "getBookRange", "VipB2GAccountWebService");
		return result;
	}
	@Override	public String getCommonAddress(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "getCommonAddress", "VipB2GAccountWebService");
		return result;
	}

	@Override	public String getApprovalRule(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "getApprovalRule", "VipB2GAccountWebService");
		return result;
	}
	/**
	 * senApprove targets VipB2GCommonsWebService. Only two other methods, queryOrders and
	 * senApproveList near the end, use that service.
	 */
	@Override	public String senApprove(String soapDatas) {
		 String result=soapRequestB2G(soapDatas, "senApprove", "VipB2GCommonsWebService");
		return result;
	}
	@Override	public String searchTrainOrder(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "searchTrainOrder", "B2GTrainWebService");
        return result;
	}
	/**
	 * The method name has a lowercase t, but the operation literal is searchTrainReturnTicket with
	 * a capital T. The literal is sent exactly as written.
	 */
	@Override	public String searchtrainReturnTicket(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "searchTrainReturnTicket", "B2GTrainWebService");
        return result;
	}
	
	@Override
	public String searchTrainOrderGq(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "searchTrainOrderGq", "B2GTrainWebService");
        return result;
	}
	@Override	public String searchTrainOrderDetail(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "searchTrainOrderDetail", "B2GTrainWebService");
        return result;
	}		
	@Override	public String getHoteOrderInfo(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getHoteOrderInfo", "VipB2GHotelWebServcie");
        return result;
	}
	
	/**
	 * HotelOrderCancel sends the operation orderCancel on the hotel service.
	 */
	@Override	public String HotelOrderCancel(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "orderCancel", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String getUsualhotel(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getUsualhotel", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String getArriveTime(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getArriveTime", "VipB2GHotelWebServcie");
        return result;
	}
	
	@Override
	public String queryCanPayPaySubject(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "queryCanPayPaySubject", "VipB2GAccountWebService");
        return result;
	}
	
	/**
	 * getBaseDataList is routed to the hotel service, not to the B2C base-data service used by
	 * getWebParamsLP.
	 */
	@Override
	public String getBaseDataList(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getBaseDataList", "VipB2GHotelWebServcie");
        return result;
	}
	
	@Override
	public String queryTicketReturnOrder(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "queryTicketReturnOrder", "VipB2GTicketWebService");
        return result;
	}
	
	@Override
	public String querychangeOrder(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "querychangeOrder", "VipB2GTicketWebService");
        return result;
	}
	
	@Override
	public String trainCancel(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "trainCancel", "B2GTrainWebService");
        return result;
	}
	@Override
	public String poiList(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "poiList", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String checkLogin(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "checkLogin", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String pay(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "pay", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * searchtrainGqDetail sends searchTrainGqDetail, again with a capital T that the method name
	 * lacks.
	 */
	@Override
	public String searchtrainGqDetail(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "searchTrainGqDetail", "B2GTrainWebService");
        return result;
	}
	@Override
	public String getEmployee(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getEmployee", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String searchTrainReturnTicketDetail(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "searchTrainReturnTicketDetail", "B2GTrainWebService");
        return result;
	}
	@Override
	public String getMemberAccount(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getMemberAccount", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * getOrderInfoByNo, getRefundInfoByNo and getchangeOrderByNo go to VipTicketWebService,
	 * without the B2G part. This differs from the ticket-order calls above, which use
	 * VipB2GTicketWebService.
	 */
	@Override
	public String getOrderInfoByNo(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getOrderInfoByNo", "VipTicketWebService");
        return result;
	}
	@Override
	public String getRefundInfoByNo(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getRefundInfoByNo", "VipTicketWebService");
        return result;
	}
	/**
	 * The operation literal is getChangeOrderByNo with a capital C, unlike the method name.
	 */
	@Override
	public String getchangeOrderByNo(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getChangeOrderByNo", "VipTicketWebService");
        return result;
	}
	@Override
	public String refundLeg(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "refundLeg", "VipB2GTicketWebService");
        return result;
	}
	@Override
	public String mealLeg(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "mealLeg", "VipB2GTicketWebService");
        return result;
	}
	/**
	 * applyTicketEndorse sends the operation applyChangeTicket. Someone looking for the operation
	 * by the method name will not find it.
	 */
	@Override
	public String applyTicketEndorse(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "applyChangeTicket", "VipB2GTicketWebService");
        return result;
	}
	@Override
	public String getReasonOfContrary(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getReasonOfContrary", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String getDeliveryType(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getDeliveryType", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String trainRequestChange(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "trainRequestChange", "B2GTrainWebService");
        return result;
	}
	/**
	 * getHotTrainStation is routed to the hotel service, not to B2GTrainWebService where the other
	 * train calls go.
	 */
	@Override
	public String getHotTrainStation(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getHotTrainStation", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String trainCancelChange(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "trainCancelChange", "B2GTrainWebService");
        return result;
	}
	@Override
	public String trainReturnTicket(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "trainReturnTicket", "B2GTrainWebService");
        return result;
	}
	/**
	 * getAirHotCity is also sent to the hotel service rather than the flight-search service.
	 */
	@Override
	public String getAirHotCity(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getAirHotCity", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String queryTravelStandards(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "queryTravelStandards", "VipB2GTicketSearchWebService");
        return result;
	}
	@Override
	public String applyTicketRefund(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "applyTicketRefund", "VipB2GTicketWebService");
        return result;
	}
	@Override
	public String modifyCommonContact(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "modifyCommonContact", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String modifyCommomAddress(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "modifyCommomAddress", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * approvalList uses VipB2GTicketWebService. In contrast, approveOrder uses VipTicketWebService
	 * and senApprove uses the commons service, so approval-related calls span three services.
	 */
	@Override
	public String approvalList(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "approvalList", "VipB2GTicketWebService");
        return result;
	}
	/**
	 * The check-in methods from here down to cancelCheckIn, plus getCheckinCitys, all target
	 * B2GCheckinWebService.
	 */
	@Override
	public String getFlightFromAirways(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getFlightFromAirways", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String searchFlight(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getFlightFromAirways", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String checkSupportBoard(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "checkSupportBoard", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String toCheckIn(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "toCheckIn", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String getSeatList(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getSeatList", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String quickCheckIn(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "quickCheckIn", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String checkIn(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "checkIn", "B2GCheckinWebService");
        return result;
	}
	/**
	 * checkInSearchOrder sends the operation searchOrder. The checkIn prefix exists only in the
	 * Java method name.
	 */
	@Override
	public String checkInSearchOrder(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "searchOrder", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String validateCancelCheckIn(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "validateCancelCheckIn", "B2GCheckinWebService");
        return result;
	}
	/**
	 * getMobileCaptcha is routed to the check-in service, not the account service.
	 */
	@Override
	public String getMobileCaptcha(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getMobileCaptcha", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String getAirwaysData(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getAirwaysData", "B2GCheckinWebService");
        return result;
	}
	@Override
	public String cancelCheckIn(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "cancelCheckIn", "B2GCheckinWebService");
        return result;
	}
	/**
	 * Flight-schedule calls use B2GFlightDynamicWebService. Four methods do: get, custom, cancel
	 * and attention.
	 */
	@Override
	public String getB2GFlightSchedule(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getB2GFlightSchedule", "B2GFlightDynamicWebService");
        return result;
	}
	@Override
	public String modifyMM(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "modifyMM", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String getTravelDiary(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getTravelDiary", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * getNearLocation goes to the hotel service, as locateCity does further down.
	 */
	@Override
	public String getNearLocation(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getNearLocation", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String trainChangeConfirm(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "trainChangeConfirm", "B2GTrainWebService");
        return result;
	}
	/**
	 * The operation literal getCityWeathe is sent with exactly this spelling, matching the method
	 * name.
	 */
	@Override
	public String getCityWeathe(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getCityWeathe", "VipB2GHotelWebServcie");
        return result;
	}
	
	/**
	 * customB2GFlightSchedule shares B2GFlightDynamicWebService with getB2GFlightSchedule above.
	 */
	@Override
	public String customB2GFlightSchedule(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "customB2GFlightSchedule", "B2GFlightDynamicWebService");
        return result;
	}

	/**
	 * locateCity is another lookup routed through the hotel service literal.
	 */
	@Override
    public String locateCity(String soapDatas) {
        String result = soapRequestB2G(soapDatas, "locateCity", "VipB2GHotelWebServcie");
        return result;
    }
	
	@Override
	public String cancelB2GFlightSchedule(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "cancelB2GFlightSchedule", "B2GFlightDynamicWebService");
        return result;
	}
	@Override
	public String attentionB2GFlightSchedule(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "attentionB2GFlightSchedule", "B2GFlightDynamicWebService");
        return result;
	}
	/**
	 * approveOrder is the fourth method sent to VipTicketWebService, along with the three
	 * by-number order lookups.
	 */
	@Override
	public String approveOrder(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "approveOrder", "VipTicketWebService");
        return result;
	}

	/**
	 * getParaComps and getParas both target the account service. They differ only in the operation
	 * literal.
	 */
	@Override
	public String getParaComps(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getParaComps", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String getParas(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getParas", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String modifyEmployee(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "modifyEmployee", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String getHomebackground(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getHomebackground", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * getB2GEmail is sent to the hotel service, not the account service used by the neighbouring
	 * profile calls.
	 */
	@Override
	public String getB2GEmail(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getB2GEmail", "VipB2GHotelWebServcie");
        return result;
	}
	@Override
	public String getCode(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getCode", "VipB2GAccountWebService");
        return result;
	}
	@Override
	public String getPassword(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getPassword", "VipB2GAccountWebService");
        return result;
	}
	/**
	 * getStopover returns to VipB2GTicketSearchWebService, the service used by the flight-search
	 * calls near the top.
	 */
	@Override
	public String getStopover(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getStopover", "VipB2GTicketSearchWebService");
        return result;
	}
	/**
	 * getCheckinCitys belongs with the check-in calls on B2GCheckinWebService despite sitting
	 * apart from them.
	 */
	@Override
	public String getCheckinCitys(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "getCheckinCitys", "B2GCheckinWebService");
        return result;
	}
	/**
	 * queryOrders is the second of the three calls on VipB2GCommonsWebService.
	 */
	@Override
	public String queryOrders(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "queryOrders", "VipB2GCommonsWebService");
        return result;
	}
	/**
	 * senApproveList completes the commons-service trio with senApprove and queryOrders. Its
	 * operation literal matches its method name.
	 */
	@Override
	public String senApproveList(String soapDatas) {
		String result = soapRequestB2G(soapDatas, "senApproveList", "VipB2GCommonsWebService");
        return result;
	}
}
