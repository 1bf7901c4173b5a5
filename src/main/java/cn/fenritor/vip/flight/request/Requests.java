/*
 * Serializes itself to XML via XStream under a request root; with no own fields, only Request's
 * fields can appear.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class Requests extends Request{
	private static final long serialVersionUID = 1L;

	@Override
	public String toXML() {
		XStream xStream = new XStream();
        xStream.alias("request", Requests.class);
        String xml = xStream.toXML(this);
        return xml;
	}
	
}
