/*
 * Base for the pay request objects that are turned into XML. Each instance copies the stored
 * member id and login user id from SharedPreferencesUtils when it is constructed and fills in
 * fixed defaults for the other common fields. Each concrete subclass supplies toXML(), so these
 * shared fields go out with its own.
 */
package cn.fenritor.vip.pay.request;

import cn.fenritor.common.utils.SharedPreferencesUtils;

abstract class PayBaseReqeust {
	/**
	 * Read once, when the object is constructed: a request built before the stored "memberId"
	 * changes keeps the old value unless setMemberId is called.
	 */
	private String memberId=SharedPreferencesUtils.get("memberId");
	private String loginUserId=SharedPreferencesUtils.get("loginUserId");
	private String pt="VIP-ADM";
	private String ywType="2";
	/**
	 * Seeded from the same "memberId" key as memberId, so both start equal, but each has its own
	 * setter and they can drift apart.
	 */
	private String hyid=SharedPreferencesUtils.get("memberId");
	private String dataType="2";
	private String responseDataType="2";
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
	public String getPt() {
		return pt;
	}
	public void setPt(String pt) {
		this.pt = pt;
	}
	public String getYwType() {
		return ywType;
	}
	public void setYwType(String ywType) {
		this.ywType = ywType;
	}
	public String getHyid() {
		return hyid;
	}
	public void setHyid(String hyid) {
		this.hyid = hyid;
	}
	
	
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	
	public String getResponseDataType() {
		return responseDataType;
	}
	public void setResponseDataType(String responseDataType) {
		this.responseDataType = responseDataType;
	}
	/**
	 * Subclasses serialize the whole object; XStream writes superclass fields too, so these common
	 * fields appear in every request's XML.
	 */
	public abstract String toXML(); 
	
	 
}
