/*
 * Declares no fields of its own, so its XML is a request root holding only whatever fields Request
 * supplies.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class MemberAccountRequest extends Request {

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", MemberAccountRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
