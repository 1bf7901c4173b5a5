/*
 * Paging size and search text for the project lookup, serialized under a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 项目查询(getProject)
 */
@SuppressWarnings("serial")
public class ProjectRequest extends Request {

    /**
     * As a primitive it is always written, so an unset count goes out as 0, while an unset proName
     * is simply omitted.
     */
    private int count;// 每页条数
    private String proName;// 项目编号/名称

    public void setCount(int count) {
        this.count = count;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ProjectRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
