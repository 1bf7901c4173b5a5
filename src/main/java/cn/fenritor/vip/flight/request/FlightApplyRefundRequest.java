/*
 * Carries a refund request for passengers and flight segments of one order and serialises it to
 * XML with a request root element. Several passengers or segments go into one request as
 * comma-separated text, for example passengerId "p1,p2". The class neither splits nor checks these
 * strings.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 申请退票
 */
public class FlightApplyRefundRequest extends Request {
	private static final long serialVersionUID = 1L;
	/** 退票原因编号 */
	private String refundReason;
	private String orderNo;
	/** 乘机人id, 逗号分隔 */
	private String passengerId;
	/** 航段id, 逗号分隔 */
	private String flightId;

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
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// Only the root is aliased: XStream writes each field as a child element named after the
		// field and leaves null ones out.
		xStream.alias("request", FlightApplyRefundRequest.class);
		return xStream.toXML(this);
	}
}
