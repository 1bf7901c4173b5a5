/*
 * Request body for the order email call: a bean whose fields become the child elements of an XML
 * request element. Order type, platform, response type and version start with fixed defaults, and
 * sentEmail replaces some fields through the setters before calling toXML.
 */
package cn.fenritor.vip.checkin.request;

import cn.fenritor.vip.common.utils.PropertiesUtil;

import com.thoughtworks.xstream.XStream;

public class B2GEmailRequest extends CheckInBaseRequest {
	private String orderType="4";
	private String orderId;
	/**
	 * The default is the constant itself; sentEmail overwrites it with the preference value stored
	 * under that key.
	 */
	private String compid=PropertiesUtil.COMPID;
	private String emailAddr;
	private String platform="APP";
	private String responseDataType="2";
	private String version="1";
	private String khid;
	
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getEmailAddr() {
		return emailAddr;
	}

	public void setEmailAddr(String emailAddr) {
		this.emailAddr = emailAddr;
	}

	public String getCompid() {
		return compid;
	}

	public void setCompid(String compid) {
		this.compid = compid;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getResponseDataType() {
		return responseDataType;
	}

	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getKhid() {
		return khid;
	}

	public void setKhid(String khid) {
		this.khid = khid;
	}

	@Override
	public String toXML() {
		XStream xstream =new XStream(); 
		// Without this alias XStream would name the root element after the fully qualified class
		// name; null fields, such as an unset khid, are left out of the output.
		xstream.alias("request", B2GEmailRequest.class);
		String xml = xstream.toXML(this);
		return xml;
	}

	
}
