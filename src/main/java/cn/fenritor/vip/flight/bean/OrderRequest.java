/*
 * Request carrying a single orderNo; toXML writes it together with the inherited Request fields
 * under a root element named request.
 */
package cn.fenritor.vip.flight.bean;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 按订单号查询可退/可改航段
 */
public class OrderRequest extends Request {
	private static final long serialVersionUID = 1L;
	private String orderNo;

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		// Without this alias, XStream would name the root element after the fully qualified class
		// name.
		xStream.alias("request", OrderRequest.class);
		return xStream.toXML(this);
	}
}
