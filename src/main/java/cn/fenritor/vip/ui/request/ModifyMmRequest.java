/*
 * Holds an oldMm and an mm value. XStream serialises both into XML rooted at request, each as a
 * child element named after its field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ModifyMmRequest extends Request{
	
	private String oldMm;
	private String mm;
	
	public String getMm() {
		return mm;
	}
	public void setMm(String mm) {
		this.mm = mm;
	}
	public String getOldMm() {
		return oldMm;
	}
	public void setOldMm(String oldMm) {
		this.oldMm = oldMm;
	}

	@Override
	public String toXML() {
		XStream xStream= new XStream();
        xStream.alias("request", ModifyMmRequest.class);//最外层节点
       
        // By XStream's default behaviour, fields still null at this point are left out of the XML.
        String xml = xStream.toXML(this);
		return xml;
		
	}
	
	
}
