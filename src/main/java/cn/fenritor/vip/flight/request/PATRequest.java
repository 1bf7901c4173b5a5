/*
 * Holds qkey, hkey and a list of Qpv entries and serializes them to XML via XStream.
 */
package cn.fenritor.vip.flight.request;

import cn.fenritor.vip.entity.Request;
import cn.fenritor.vip.flight.bean.Qpv;

import com.thoughtworks.xstream.XStream;

import java.util.List;

public class PATRequest extends Request{
	private String qkey;
	private String hkey;
	private List<Qpv> qpvs;
	
	public String getQkey() {
		return qkey;
	}
	public void setQkey(String qkey) {
		this.qkey = qkey;
	}
	public String getHkey() {
		return hkey;
	}
	public void setHkey(String hkey) {
		this.hkey = hkey;
	}
	public List<Qpv> getQpvs() {
		return qpvs;
	}
	public void setQpvs(List<Qpv> qpvs) {
		this.qpvs = qpvs;
	}
	@Override
	public String toXML() {
		XStream xStream = new XStream();
        xStream.alias("request", PATRequest.class);
        // Without this alias each list entry would carry the fully qualified class name as its
        // tag; with it, the entries inside qpvs appear as qpv.
        xStream.alias("qpv", Qpv.class);
        String xml = xStream.toXML(this);
        return xml;
	}
}
