/*
 * Common base for the XML request objects: it holds the source type, member id, login user id and
 * response format that each request sends, and makes every subclass supply toXml.
 */
package cn.fenritor.vip.flightdynamic.request;

import cn.fenritor.common.utils.SharedPreferencesUtils;

public abstract class FlightScheduldBaseReqeust {

	/**来源和版本号*/
	private String  dataType = "2";
	/**客户transid*/
	private String  memberId = SharedPreferencesUtils.get("memberId");
	/**用户id*/
	private String  loginUserId = SharedPreferencesUtils.get("loginUserId");
	/**数据返回格式*/
	private String  responseDataType = "2";
	
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	/**
	 * memberId and loginUserId are read from stored preferences once, when each request is
	 * constructed; a request built before those values change keeps the old ones unless they are
	 * set again.
	 */
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getLoginUserId() {
		return loginUserId;
	}
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
	
	public String getResponseDataType() {
		return responseDataType;
	}
	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	
	public abstract String toXml();
}
