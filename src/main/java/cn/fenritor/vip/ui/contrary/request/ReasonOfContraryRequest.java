/*
 * Serializes the reason type as a request root with a single type element. The type codes listed
 * on the field are passed as plain strings, and a null type leaves the element out.
 */
package cn.fenritor.vip.ui.contrary.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 违背原因查询(getReasonOfContrary)
 */
@SuppressWarnings("serial")
public class ReasonOfContraryRequest extends Request {

    private String type;// 原因类型 312011602tk机票 312011605ht酒店 312011607rf退票

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ReasonOfContraryRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
