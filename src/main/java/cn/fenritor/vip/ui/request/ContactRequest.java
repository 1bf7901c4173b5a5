/*
 * Builds the XML for a contact search. XStream writes the logged-in user id, a search keyword and
 * a cnm value under a root element named request.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ContactRequest extends Request{
	
	/**
	 * This is read once when the object is built, so a later change to the stored loginUserId does
	 * not reach an existing instance. setEmpId replaces the value.
	 */
	private String empId=SharedPreferencesUtils.get("loginUserId");
	private String searchKey;//搜索关键字
	String cnm;
	
	public String getCnm() {
		return cnm;
	}
	public void setCnm(String cnm) {
		this.cnm = cnm;
	}
	@Override
	public String toXML() {
		// A new XStream is made on each call, and each field becomes a child element named after
		// it.
		XStream xStream= new XStream();
        xStream.alias("request", ContactRequest.class);//最外层节点
        String xml = xStream.toXML(this);
		return xml;
		
	}
	public String getSearchKey() {
		return searchKey;
	}
	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}
	public String getEmpId() {
		return empId;
	}
	public void setEmpId(String empId) {
		this.empId = empId;
	}
	
}
