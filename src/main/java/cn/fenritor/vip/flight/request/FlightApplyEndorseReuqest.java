/*
 * Carries a flight change request: the order number, a reason and one Order entry per passenger
 * describing the new flight, and turns it into XML for sending. Callers fill the fields through
 * the setters and then call toXML, which serialises the whole object graph in one pass. Nothing is
 * checked before that, so missing values simply produce a sparser document.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.io.Serializable;
import java.util.List;

/**
 * 申请改签
 */
public class FlightApplyEndorseReuqest extends Request {
	private static final long serialVersionUID = 1L;
	/** 改签原因 */
	private String refundReason;
	private String orderNo;
	/**
	 * One entry per passenger being changed. A null list is left out of the XML altogether, while
	 * an empty list gives an empty element.
	 */
	private List<Order> orders;

	public String getRefundReason() {
		return refundReason;
	}
	public void setRefundReason(String refundReason) {
		this.refundReason = refundReason;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public List<Order> getOrders() {
		return orders;
	}
	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}

	/** 每位乘机人改签到的新航班 */
	public static class Order implements Serializable {
		private static final long serialVersionUID = 1L;
		private String passengerId;
		/** 原航段id */
		private String flightId;
		/** 新航班号 */
		private String flightNumber;
		/** 新航班起飞时间 */
		private String departTime;
		/** 新舱位 */
		private String shipSpace;

		public String getPassengerId() {
			return passengerId;
		}
		public void setPassengerId(String passengerId) {
			this.passengerId = passengerId;
		}
		public String getFlightId() {
			return flightId;
		}
		public void setFlightId(String flightId) {
			this.flightId = flightId;
		}
		public String getFlightNumber() {
			return flightNumber;
		}
		public void setFlightNumber(String flightNumber) {
			this.flightNumber = flightNumber;
		}
		public String getDepartTime() {
			return departTime;
		}
		public void setDepartTime(String departTime) {
			this.departTime = departTime;
		}
		public String getShipSpace() {
			return shipSpace;
		}
		public void setShipSpace(String shipSpace) {
			this.shipSpace = shipSpace;
		}
	}

	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightApplyEndorseReuqest.class);
		// Without this alias each list entry would be written under its full nested class name
		// instead of an order element.
		xStream.alias("order", Order.class);
		return xStream.toXML(this);
	}
}
