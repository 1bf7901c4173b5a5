/*
 * Request that carries a mobile number, a verification code and a message text built from that
 * code, serialised to XML under a request root element.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class MobileValideCodeRequest extends Request {
	
	private String mobilePhone;
	
	private String mobileValideCode;
	
	private String info;
	
	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getMobileValideCode() {
		return mobileValideCode;
	}

	public void setMobileValideCode(String mobileValideCode) {
		this.mobileValideCode = mobileValideCode;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Takes no argument and builds the text from the current mobileValideCode, so
	 * setMobileValideCode must be called first; if the code is still null, the text contains the
	 * word null.
	 */
	public void setInfo() {
		this.info = "您好！您正在使用手机号码关注航班动态，本次验证码【"+mobileValideCode +"】，只能使用一次，请在5分钟之内使用！";
	}
	
	
	
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", MobileValideCodeRequest.class);
		return xStream.toXML(this);
	}

}
