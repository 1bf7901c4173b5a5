/*
 * Request body for cancelling a check-in order. It is a plain bean with no defaults, so each field
 * stays null until set, and XStream leaves null fields out of the XML. toXML builds a new XStream
 * on each call and names the root element request, the same shape the other check-in requests use.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 请求取消接口
 *
 */
public class CancelCheckInRequest extends CheckInBaseRequest {
	private String checkinOrderNo;
	private String requestId;
	private String verification;
	private String handCode;
	private String codeFlag;
	private String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCheckinOrderNo() {
		return checkinOrderNo;
	}

	public void setCheckinOrderNo(String checkinOrderNo) {
		this.checkinOrderNo = checkinOrderNo;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getVerification() {
		return verification;
	}

	public void setVerification(String verification) {
		this.verification = verification;
	}

	public String getHandCode() {
		return handCode;
	}

	public void setHandCode(String handCode) {
		this.handCode = handCode;
	}

	public String getCodeFlag() {
		return codeFlag;
	}

	public void setCodeFlag(String codeFlag) {
		this.codeFlag = codeFlag;
	}

	@Override
	public String toXML() {
	    XStream xStream= new XStream();
		xStream.alias("request", CancelCheckInRequest.class);
		return xStream.toXML(this);
	}
}
