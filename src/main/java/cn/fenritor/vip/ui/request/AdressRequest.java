/*
 * A Request subclass with no fields, whose toXML returns null rather than XML text.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

@SuppressWarnings("serial")
public class AdressRequest extends Request{

	@Override
	public String toXML() {
		return null;
	}

}
