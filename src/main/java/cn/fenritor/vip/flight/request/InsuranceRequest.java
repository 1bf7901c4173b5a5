/*
 * Serializes itself to XML with XStream under a request root; having no fields of its own, it
 * emits only what Request holds.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class InsuranceRequest extends Request{
	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xstream = new XStream();
		xstream.alias("request", InsuranceRequest.class);
		return xstream.toXML(this);
	}
}
