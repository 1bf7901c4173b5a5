/*
 * Holds a business type and order ID and serializes them to XML through XStream under a request
 * root.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightOrderCancelRequest extends Request{
	private static final long serialVersionUID = 1L;
	private String businessType;
	private String orderID;
	public String getBusinessType() {
		return businessType;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public String getOrderID() {
		return orderID;
	}
	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}
	@Override
	public String toXML() {
		// Element names follow the Java field names, so renaming businessType or orderID changes
		// the XML; fields left null are omitted.
		XStream xStream = new XStream();
        xStream.alias("request", FlightOrderCancelRequest.class);
        String xml = xStream.toXML(this);
        return xml;
	}
}
