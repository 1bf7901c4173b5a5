/*
 * A booking request carrying an employee number and the booker id, which XStream serialises under
 * a root named request.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ToBookRequest extends Request{
	
	String empNo;
	/**
	 * Filled from the stored loginUserId when the object is constructed. setBookerId replaces it,
	 * and a later login change does not reach an existing instance.
	 */
	String bookerId=SharedPreferencesUtils.get("loginUserId");
	
	public String getEmpNo() {
		return empNo;
	}
	public void setEmpNo(String empNo) {
		this.empNo = empNo;
	}
	public String getBookerId() {
		return bookerId;
	}
	public void setBookerId(String bookerId) {
		this.bookerId = bookerId;
	}
	@Override
	public String toXML() {
		XStream xStream= new XStream();
        xStream.alias("request", ToBookRequest.class);//最外层节点
        String xml = xStream.toXML(this);
		return xml;
	}

}
