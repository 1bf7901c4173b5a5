/*
 * Carries paging and filter values for listing flight orders and serialises them under a request
 * root. How the date range is read depends on dateType: startDate and endDate mean booking dates
 * for "1" and departure dates for "2". The pair is sent as text, and nothing here checks their
 * order or format. start and count are primitives and therefore always present in the XML, as 0
 * when unset.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 机票订单列表查询
 */
public class FlightOrderListRequest extends Request {
	private static final long serialVersionUID = 1L;
	/** 起始条数 */
	private int start;
	/** 每页条数 */
	private int count;
	/** 开始日期(yyyy-MM-dd) */
	private String startDate;
	/** 结束日期(yyyy-MM-dd) */
	private String endDate;
	/** 日期条件 1:预订日期 2:起飞日期 */
	private String dateType;
	/** 乘机人 */
	private String passengerName;
	/** 订单状态 */
	private String orderStatus;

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
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getDateType() {
		return dateType;
	}
	public void setDateType(String dateType) {
		this.dateType = dateType;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightOrderListRequest.class);
		// Null string filters are omitted, so an unset orderStatus is simply absent from the
		// document.
		return xStream.toXML(this);
	}
}
