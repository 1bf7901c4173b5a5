/*
 * An approval-list request made of a scope string and a list of Order items. XStream writes it as
 * XML with the root named request.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.List;

public class SenApproveListRequest extends Request {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to ALL, so approvals of every kind are requested unless setApproveWay narrows them.
	 */
	private String approveWay = "ALL";	//ALL全部   AIR机票   HOT酒店

	private List<Order> orderList;
	
    public String getApproveWay() {
		return approveWay;
	}

	public void setApproveWay(String approveWay) {
		this.approveWay = approveWay;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

	@Override
	public String toXML() {
		XStream xStream= new XStream();
        xStream.alias("request", SenApproveListRequest.class);//最外层节点
        // Without this alias, each list entry would be tagged with Order's fully qualified class
        // name; with it, each entry appears as an Order element.
        xStream.alias("Order", Order.class);
        String xml = xStream.toXML(this);
		return xml;
		
	}
}
