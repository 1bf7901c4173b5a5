/*
 * Concrete Request with no extra fields: toXML writes only the inherited Request fields, under a
 * root element named request.
 */
package cn.fenritor.vip.entity;

import com.thoughtworks.xstream.XStream;

/**
 * 只带基础字段的请求
 */
public class BaseRequest extends Request {

    private static final long serialVersionUID = 1L;

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", BaseRequest.class);
        return xStream.toXML(this);
    }
}
