/*
 * Request that sends one order number, ddbh, with the inherited member fields, serialized by
 * XStream under the root element "request".
 */
package cn.fenritor.vip.pay.request;

import com.thoughtworks.xstream.XStream;

/**
 * 查询支付科目请求
 *
 */
public class QueryPaySubjectRequest extends PayBaseReqeust {
	private String ddbh;

	public String getDdbh() {
		return ddbh;
	}

	public void setDdbh(String ddbh) {
		this.ddbh = ddbh;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
		xStream.alias("request", QueryPaySubjectRequest.class);
		return xStream.toXML(this);
	}
	
}
