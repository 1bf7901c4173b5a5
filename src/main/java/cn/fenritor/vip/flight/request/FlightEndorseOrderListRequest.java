/*
 * Holds the paging and filter values for listing change orders and serialises them as an XML
 * request. start and count are ints, so they default to 0 and are always written, while the string
 * filters are written only when set. Dates are plain text in the yyyy-MM-dd form noted on each
 * field and are not parsed here.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 机票改签单列表查询
 */
public class FlightEndorseOrderListRequest extends Request {
	private static final long serialVersionUID = 1L;
	/** 起始条数 */
	private int start;
	/** 每页条数 */
	private int count;
	/** 申请开始日期(yyyy-MM-dd) */
	private String applyStartDate;
	/** 申请结束日期(yyyy-MM-dd) */
	private String applyEndDate;
	/** 乘机人 */
	private String passengerName;
	/** 改签状态 */
	private String changeStatus;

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
	public String getApplyStartDate() {
		return applyStartDate;
	}
	public void setApplyStartDate(String applyStartDate) {
		this.applyStartDate = applyStartDate;
	}
	public String getApplyEndDate() {
		return applyEndDate;
	}
	public void setApplyEndDate(String applyEndDate) {
		this.applyEndDate = applyEndDate;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getChangeStatus() {
		return changeStatus;
	}
	public void setChangeStatus(String changeStatus) {
		this.changeStatus = changeStatus;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", FlightEndorseOrderListRequest.class);
		return xStream.toXML(this);
	}
}
