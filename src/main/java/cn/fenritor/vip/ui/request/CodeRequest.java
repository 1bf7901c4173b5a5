/*
 * Wraps one mobile number and serializes it as a request root with a mobile element, which is
 * omitted when the number was never set.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class CodeRequest extends Request {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", CodeRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
