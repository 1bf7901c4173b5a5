/*
 * Holds code, mobile and key with getters and setters, and serializes them under a request root,
 * each non-null field as an element named after it.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class PasswordRequest extends Request {

    private String code;
    private String mobile;
    private String key;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Call after setting all three fields; the XML is built from their values at that moment.
     */
    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", PasswordRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
