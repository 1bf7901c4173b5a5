/*
 * Asks for the details of one order: orderNo is the only field of its own, and toXML writes it
 * under a request root together with whatever Request contributes.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightOrderDetailRequest extends Request {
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
		xStream.alias("request", FlightOrderDetailRequest.class);
		return xStream.toXML(this);
	}
}
