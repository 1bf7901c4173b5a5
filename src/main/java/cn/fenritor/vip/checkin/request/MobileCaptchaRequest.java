/*
 * Request body asking for an SMS verification code for a card number on a given carrier, tied to a
 * requestId; toXML writes the set fields under a request root element and leaves null ones out.
 */
package cn.fenritor.vip.checkin.request;

import com.thoughtworks.xstream.XStream;

/**
 * 获取短信验证码请求
 *
 */
public class MobileCaptchaRequest extends CheckInBaseRequest{
	private String cardNo;
	private String airways;
	private String requestId;
	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getAirways() {
		return airways;
	}

	public void setAirways(String airways) {
		this.airways = airways;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	@Override
	public String toXML() {
		XStream xStream=new XStream();
		xStream.alias("request", MobileCaptchaRequest.class);
		return xStream.toXML(this);
	}

}
