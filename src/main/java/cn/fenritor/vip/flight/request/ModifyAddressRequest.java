/*
 * Describes one change to a saved address, with modifyType "D" meaning deletion, and serialises it
 * under a request root. name, tel, address and postcode have setters but no getters, so they are
 * readable only through the XML output. Whatever has been set is sent regardless of modifyType.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 常用地址维护
 */
public class ModifyAddressRequest extends Request {
	private static final long serialVersionUID = 1L;
	/** 操作类型 D:删除 */
	private String modifyType;
	/** 地址id */
	private String id;
	private String name;
	private String tel;
	private String address;
	private String postcode;

	public String getModifyType() {
		return modifyType;
	}
	public void setModifyType(String modifyType) {
		this.modifyType = modifyType;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", ModifyAddressRequest.class);
		return xStream.toXML(this);
	}
}
