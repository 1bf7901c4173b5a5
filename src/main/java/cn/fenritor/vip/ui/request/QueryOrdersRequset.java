/*
 * Order-search criteria that XStream turns into XML rooted at request. They are a travel date
 * range, an order type, a query range and four text filters.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class QueryOrdersRequset extends Request {
	private static final long serialVersionUID = 1L;
	/**
	 * The date range starts as a fixed start and end in yyyy-MM-dd form, so both must be set to
	 * search any other period.
	 */
	private String startDate ="2015-09-01";		//出行起始日期
	private String endDate ="2015-09-30";			//出行结束日期
	private String orderType;			//订单类型
	/**
	 * Holds a number as text, so a caller switching to the whole company passes the string 2, not
	 * an int.
	 */
	private String queryRange = "1";		//查询范围：1本部门  2当前公司
	
	/**
	 * These four filters start null, and any left unset produces no element in the XML.
	 */
	private String booker;		//预订人，指预订者（输入模糊查询）
	private String passengerName;	//乘客姓名（输入模糊查询）
	private String costCenter;		//成本中心（输入模糊查询）
	private String travelOrderNo;		//行程单号（不能模糊）
	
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
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getQueryRange() {
		return queryRange;
	}
	public void setQueryRange(String queryRange) {
		this.queryRange = queryRange;
	}
	public String getBooker() {
		return booker;
	}
	public void setBooker(String booker) {
		this.booker = booker;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getCostCenter() {
		return costCenter;
	}
	public void setCostCenter(String costCenter) {
		this.costCenter = costCenter;
	}
	public String getTravelOrderNo() {
		return travelOrderNo;
	}
	public void setTravelOrderNo(String travelOrderNo) {
		this.travelOrderNo = travelOrderNo;
	}
	@Override
	public String toXML() {
		// Only the root is aliased, so every other field keeps its own name as an element tag.
		XStream xStream= new XStream();
        xStream.alias("request", QueryOrdersRequset.class);//最外层节点
		return xStream.toXML(this);
	}
    
}
