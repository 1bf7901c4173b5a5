/*
 * Booking request that is filled through setters and serialized to XML. Besides the inherited
 * member fields, it carries order and leg-type settings, query keys, policy and insurance codes,
 * contact details, travel type, violation data for each direction, a list of Leg segments and a
 * list of Passenger entries. Outbound and return values sit in parallel field pairs, with the sec
 * prefix marking the return side. toXML aliases the root and both nested types so the XML shows
 * request, leg and passenger elements.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

/**
 * 机票预订
 */
public class BookTicketRequest extends Request {
	private static final long serialVersionUID = 1L;
	/** 订单模式 */
	private String orderType;
	/** 航程类型 1:单程 2:往返 */
	private String legType;
	/** 去程查询key */
	private String qkey;
	/** 回程查询key */
	private String hkey;
	private String mkey;
	/** 配送类型 */
	private String deliveryType;
	/** 去程政策id */
	private String policyId;
	/** 去程平台政策id */
	private String platPolicyId;
	/** 回程政策id */
	private String secPolicyId;
	/** 保险编码 */
	private String insuranceCode;
	/** 航段 */
	private List<Leg> legs;
	private String contactMobile;
	private String contactPhone;
	private String contactName;
	/** 出行类型 1:因公 2:因私 */
	private String cllx;
	/** 乘机人 */
	private List<Passenger> passengers;
	/** 去程违背原因 */
	private String violationReason;
	private String violationReasonCode;
	/** 回程违背原因 */
	private String secViolationReason;
	private String secViolationReasonCode;
	/** 去程违反内容 */
	private String violation;
	/** 回程违反内容 */
	private String secViolation;
	/** 去程违规项 */
	private String violationItem;
	/** 回程违规项 */
	private String secViolationItem;

	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	/**
	 * legType is a string code. Nothing here checks it against whether hkey, secPolicyId or the
	 * other sec fields are set; keeping them consistent is up to the caller.
	 */
	public String getLegType() {
		return legType;
	}
	public void setLegType(String legType) {
		this.legType = legType;
	}
	public String getQkey() {
		return qkey;
	}
	public void setQkey(String qkey) {
		this.qkey = qkey;
	}
	public String getHkey() {
		return hkey;
	}
	public void setHkey(String hkey) {
		this.hkey = hkey;
	}
	/**
	 * mkey is stored and sent as given, alongside qkey and hkey, with no relation between them
	 * enforced here.
	 */
	public String getMkey() {
		return mkey;
	}
	public void setMkey(String mkey) {
		this.mkey = mkey;
	}
	public String getDeliveryType() {
		return deliveryType;
	}
	public void setDeliveryType(String deliveryType) {
		this.deliveryType = deliveryType;
	}
	public String getPolicyId() {
		return policyId;
	}
	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
	public String getPlatPolicyId() {
		return platPolicyId;
	}
	public void setPlatPolicyId(String platPolicyId) {
		this.platPolicyId = platPolicyId;
	}
	public String getSecPolicyId() {
		return secPolicyId;
	}
	public void setSecPolicyId(String secPolicyId) {
		this.secPolicyId = secPolicyId;
	}
	public String getInsuranceCode() {
		return insuranceCode;
	}
	public void setInsuranceCode(String insuranceCode) {
		this.insuranceCode = insuranceCode;
	}
	/**
	 * Returns the stored list itself. XStream writes each element, in list order, as a leg element
	 * inside a legs element.
	 */
	public List<Leg> getLegs() {
		return legs;
	}
	public void setLegs(List<Leg> legs) {
		this.legs = legs;
	}
	/**
	 * The three contact strings are independent and none is validated here. Callers that need
	 * format checks must run them separately, for example with InputCheck.checkPhone.
	 */
	public String getContactMobile() {
		return contactMobile;
	}
	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getCllx() {
		return cllx;
	}
	public void setCllx(String cllx) {
		this.cllx = cllx;
	}
	/**
	 * Returns the stored list itself. Each element is written as a passenger element inside a
	 * passengers element, in list order.
	 */
	public List<Passenger> getPassengers() {
		return passengers;
	}
	public void setPassengers(List<Passenger> passengers) {
		this.passengers = passengers;
	}
	public String getViolationReason() {
		return violationReason;
	}
	public void setViolationReason(String violationReason) {
		this.violationReason = violationReason;
	}
	/**
	 * Each violation reason is paired with a code field. The two are set separately, and nothing
	 * keeps them consistent.
	 */
	public String getViolationReasonCode() {
		return violationReasonCode;
	}
	public void setViolationReasonCode(String violationReasonCode) {
		this.violationReasonCode = violationReasonCode;
	}
	public String getSecViolationReason() {
		return secViolationReason;
	}
	public void setSecViolationReason(String secViolationReason) {
		this.secViolationReason = secViolationReason;
	}
	public String getSecViolationReasonCode() {
		return secViolationReasonCode;
	}
	public void setSecViolationReasonCode(String secViolationReasonCode) {
		this.secViolationReasonCode = secViolationReasonCode;
	}
	public String getViolation() {
		return violation;
	}
	public void setViolation(String violation) {
		this.violation = violation;
	}
	public String getSecViolation() {
		return secViolation;
	}
	public void setSecViolation(String secViolation) {
		this.secViolation = secViolation;
	}
	public String getViolationItem() {
		return violationItem;
	}
	public void setViolationItem(String violationItem) {
		this.violationItem = violationItem;
	}
	public String getSecViolationItem() {
		return secViolationItem;
	}
	public void setSecViolationItem(String secViolationItem) {
		this.secViolationItem = secViolationItem;
	}

	/**
	 * Static and Serializable, so a Leg can be built on its own and serialized along with the
	 * request. The chosen flightNo and cabin sit beside the three min fields, and each field is
	 * set independently.
	 */
	public static class Leg implements Serializable {
		private static final long serialVersionUID = 1L;
		private String flightNo;
		private String cabin;
		/** 最低价航班号 */
		private String minFlightNo;
		/** 最低价舱位 */
		private String minCabin;
		/** 最低价政策id */
		private String minPrlicyId;

		public String getFlightNo() {
			return flightNo;
		}
		public void setFlightNo(String flightNo) {
			this.flightNo = flightNo;
		}
		public String getCabin() {
			return cabin;
		}
		public void setCabin(String cabin) {
			this.cabin = cabin;
		}
		public String getMinFlightNo() {
			return minFlightNo;
		}
		public void setMinFlightNo(String minFlightNo) {
			this.minFlightNo = minFlightNo;
		}
		public String getMinCabin() {
			return minCabin;
		}
		public void setMinCabin(String minCabin) {
			this.minCabin = minCabin;
		}
		/**
		 * XStream names elements after fields, so this value is written as minPrlicyId exactly as
		 * spelled. Renaming the field would change the XML.
		 */
		public String getMinPrlicyId() {
			return minPrlicyId;
		}
		public void setMinPrlicyId(String minPrlicyId) {
			this.minPrlicyId = minPrlicyId;
		}
	}

	/**
	 * One traveller; static and Serializable like Leg, with each field set independently through
	 * its setter.
	 */
	public static class Passenger implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 乘客类型 1:成人 */
		private String passenType;
		private String name;
		/** 证件类型 */
		private String docType;
		/** 证件号 */
		private String docName;
		/** 员工id */
		private String empid;
		private String mobileNum;
		/** 保险份数 */
		private int insurance;

		public String getPassenType() {
			return passenType;
		}
		public void setPassenType(String passenType) {
			this.passenType = passenType;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getDocType() {
			return docType;
		}
		public void setDocType(String docType) {
			this.docType = docType;
		}
		public String getDocName() {
			return docName;
		}
		public void setDocName(String docName) {
			this.docName = docName;
		}
		public String getEmpid() {
			return empid;
		}
		public void setEmpid(String empid) {
			this.empid = empid;
		}
		public String getMobileNum() {
			return mobileNum;
		}
		public void setMobileNum(String mobileNum) {
			this.mobileNum = mobileNum;
		}
		/**
		 * insurance is an int, so an unset count is written as 0 instead of being left out, unlike
		 * the String fields, which stay null and are omitted.
		 */
		public int getInsurance() {
			return insurance;
		}
		public void setInsurance(int insurance) {
			this.insurance = insurance;
		}
	}

	@Override
	public String toXML() {
		// A new XStream is created on each call. The aliases must be registered before toXML runs,
		// or the nested types appear under their full class names.
		XStream xStream = new XStream();
		xStream.alias("request", BookTicketRequest.class);
		xStream.alias("leg", Leg.class);
		xStream.alias("passenger", Passenger.class);
		// XStream also walks superclass fields, so the inherited Request fields appear next to
		// this class's own fields.
		return xStream.toXML(this);
	}
}
