/*
 * Builds XML via XStream under a request root element; with no fields of its own, only fields from
 * Request can appear in it.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

public class FlightEndorseReuqest extends Request{
	private static final long serialVersionUID = 1370504869190660570L;
	@Override
	public String toXML() {
		XStream xStream = new XStream();
        xStream.alias("request", FlightEndorseReuqest.class);
        String xml = xStream.toXML(this);
        return xml;
	}

}
