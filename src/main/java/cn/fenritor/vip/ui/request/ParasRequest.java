/*
 * Carries paraNoComp and paraNoMember and turns them into XML rooted at request via XStream.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ParasRequest extends Request{

	private String paraNoComp;
	private String paraNoMember;

	public String getParaNoComp() {
		return paraNoComp;
	}

	public void setParaNoComp(String paraNoComp) {
		this.paraNoComp = paraNoComp;
	}

	public String getParaNoMember() {
		return paraNoMember;
	}

	public void setParaNoMember(String paraNoMember) {
		this.paraNoMember = paraNoMember;
	}

	@Override
	public String toXML() {
		// A fresh XStream is built on each call. The alias renames the root from the fully
		// qualified class name to request.
		XStream xStream= new XStream();
        xStream.alias("request", ParasRequest.class);//最外层节点
		return xStream.toXML(this);
	}

}
