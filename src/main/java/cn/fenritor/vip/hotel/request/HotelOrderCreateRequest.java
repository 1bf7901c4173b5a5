/*
 * Order-creation request body. Setters fill the hotel, room, rate plan, stay dates, arrival
 * window, cost-center and violation fields, invoice and receiver data, contact, card, guests and
 * special requests. toXML then serializes the whole object graph under a root element named
 * request. Three fields start with preset values: ifGuarantee as N, tripType as 2 and ddform as a
 * fixed string. These reach the XML even if never set, while any field left null is omitted.
 */
package cn.fenritor.vip.hotel.request;

import cn.fenritor.vip.hotel.entity.CreditCard;
import cn.fenritor.vip.hotel.entity.HotelInvoice;
import cn.fenritor.vip.hotel.entity.HotelPessenger;
import cn.fenritor.vip.hotel.entity.HotelReceiverInfo;
import cn.fenritor.vip.hotel.entity.HotelRoom;
import cn.fenritor.vip.hotel.entity.HotelSpecialRequire;
import cn.fenritor.vip.hotel.entity.LinkInfo;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 创建订单请求消息体
 * @filename:HotelOrderCreateRequest
 */
public class HotelOrderCreateRequest extends HotelBaseRequest implements Serializable {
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
     * 价格来源
     */
    private String ratePlanFrom;
    /**
     * 消费方式
     */
    private String payment;
    /**
     * 入住日期
     */
    private String checkInDate;
    /**
     * 离店日期
     */
    private String checkOutDate;
    /**
     * 间数
     */
    private String roomNum;
    /**
     * 最早到店时间
     */
    private String earliestArrTime;
    /**
     * 最晚到店时间
     */
    private String latestArrTime;
    /**
     * 是否需要担保
     */
    private String ifGuarantee = "N";
    /**
     * 备注信息
     */
    private String remarkForHotel;
    /**
     * 成本中心
     */
    private String costCenter;
    /**
     * 项目编号
     */
    private String projectId;
    /**
     * 违规原因备注
     */
    private String violation;
    /**
     * 违规原因
     */
    private String violationItem;
    /**
     * 违规原因编号
     */
    private String violationReasonCode;
    /**
     * 违规原因说明
     */
    private String violationReason;
    /**
     * 差旅事项
     */
    private String clsx;
    /**
     * 订房印号
     */
    private String vipBookerId;
    /**
     * 申请单
     */
    private String ddform = "3120139013";
    /**
     * 是否需要发票
     */
    private String ifNeedInvoice;
    /**
     * 接收人信息
     */
    private HotelReceiverInfo receiverInfo;
    /**
     * 发票信息
     */
    private HotelInvoice invoice;
    /**
     * 联系人信息
     */
    private LinkInfo linkInfo;
    /**
     * 信用卡信息
     */
    private CreditCard creditCard;
    /**
     * 房间信息
     */
    private List<HotelRoom> checkInInfo;
    /**
     * 特殊需求集合
     */
    private List<HotelSpecialRequire> specialrequest;
    /**
     * 行程类型
     */
    private String tripType = "2";
    /**
     * Has no default, so like the other unset fields it adds nothing to the XML while null.
     */
    private String approvalRuleId;

    /**
     * Leaves every field null except the three preset ones, so a bare instance serializes to
     * little more than those defaults and any inherited values.
     */
    public HotelOrderCreateRequest() {
    }

    @Override
    public String toXML() {
        // A new XStream per call means the aliases registered here never leak into other request
        // classes' output.
        XStream xStream = new XStream();
        xStream.alias("request", HotelOrderCreateRequest.class);
        // Each HotelRoom in checkInInfo is written as a room element instead of under its fully
        // qualified class name.
        xStream.alias("room", HotelRoom.class);
        // Renames every HotelPessenger met anywhere in the graph, for example guests held inside a
        // room object, to psgInfo.
        xStream.alias("psgInfo", HotelPessenger.class);
        // The linkInfo field already yields a linkInfo element by field name. This alias also
        // covers a LinkInfo reached where XStream would otherwise write its class name.
        xStream.alias("linkInfo", LinkInfo.class);
        // HotelSpecialRequire has no alias, so items in specialrequest are written under their
        // fully qualified class name.
        return xStream.toXML(this);
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanFrom() {
        return ratePlanFrom;
    }

    public void setRatePlanFrom(String ratePlanFrom) {
        this.ratePlanFrom = ratePlanFrom;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    /**
     * Dates are plain strings passed through unchanged; no format, or ordering against
     * checkOutDate, is enforced here.
     */
    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckOutDate(String checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public String getRoomNum() {
        return roomNum;
    }

    /**
     * Room count is kept as text; nothing here checks that it is numeric or that it matches the
     * size of checkInInfo.
     */
    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public String getEarliestArrTime() {
        return earliestArrTime;
    }

    /**
     * Arrival times are free strings, with no check that the earliest comes before the latest.
     */
    public void setEarliestArrTime(String earliestArrTime) {
        this.earliestArrTime = earliestArrTime;
    }

    public String getLatestArrTime() {
        return latestArrTime;
    }

    public void setLatestArrTime(String latestArrTime) {
        this.latestArrTime = latestArrTime;
    }

    public String getIfGuarantee() {
        return ifGuarantee;
    }

    /**
     * Overwrites the default N; passing null drops the element entirely rather than sending N.
     */
    public void setIfGuarantee(String ifGuarantee) {
        this.ifGuarantee = ifGuarantee;
    }

    public String getRemarkForHotel() {
        return remarkForHotel;
    }

    public void setRemarkForHotel(String remarkForHotel) {
        this.remarkForHotel = remarkForHotel;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getViolation() {
        return violation;
    }

    public void setViolation(String violation) {
        this.violation = violation;
    }

    public String getViolationItem() {
        return violationItem;
    }

    public void setViolationItem(String violationItem) {
        this.violationItem = violationItem;
    }

    public String getViolationReasonCode() {
        return violationReasonCode;
    }

    public void setViolationReasonCode(String violationReasonCode) {
        this.violationReasonCode = violationReasonCode;
    }

    public String getViolationReason() {
        return violationReason;
    }

    public void setViolationReason(String violationReason) {
        this.violationReason = violationReason;
    }

    public String getClsx() {
        return clsx;
    }

    public void setClsx(String clsx) {
        this.clsx = clsx;
    }

    public String getVipBookerId() {
        return vipBookerId;
    }

    public void setVipBookerId(String vipBookerId) {
        this.vipBookerId = vipBookerId;
    }

    public String getDdform() {
        return ddform;
    }

    /**
     * Replaces the preset value; null removes the element from the XML.
     */
    public void setDdform(String ddform) {
        this.ddform = ddform;
    }

    public String getIfNeedInvoice() {
        return ifNeedInvoice;
    }

    public void setIfNeedInvoice(String ifNeedInvoice) {
        this.ifNeedInvoice = ifNeedInvoice;
    }

    public HotelInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(HotelInvoice invoice) {
        this.invoice = invoice;
    }

    public HotelReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(HotelReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public CreditCard getCreditCard() {
        return creditCard;
    }

    /**
     * Takes the entity-package CreditCard, not the response-package type that the notification
     * request uses.
     */
    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    /**
     * Returns the live list, so adding rooms to it changes what toXML writes.
     */
    public List<HotelRoom> getCheckInInfo() {
        return checkInInfo;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up in the next toXML output.
     */
    public void setCheckInInfo(List<HotelRoom> checkInInfo) {
        this.checkInInfo = checkInInfo;
    }

    public List<HotelSpecialRequire> getSpecialrequest() {
        return specialrequest;
    }

    /**
     * Kept by reference like checkInInfo; an empty list still produces a specialrequest element,
     * while null omits it.
     */
    public void setSpecialrequest(List<HotelSpecialRequire> specialrequest) {
        this.specialrequest = specialrequest;
    }

	public String getTripType() {
		return tripType;
	}

	/**
	 * Replaces the default 2; null removes the element instead of falling back to the default.
	 */
	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	public String getApprovalRuleId() {
		return approvalRuleId;
	}

	public void setApprovalRuleId(String approvalRuleId) {
		this.approvalRuleId = approvalRuleId;
	}
}
