/*
 * Paging size and search text for the cost center lookup, serialized under a request root.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 成本中心查询(getCostCenter)
 */
@SuppressWarnings("serial")
public class CostRequest extends Request {

    /**
     * An int, so it is always written, as 0 when setCount was never called.
     */
    private int count;// 每页条数
    private String costName;// 成本中心编号/名称

    public void setCount(int count) {
        this.count = count;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", CostRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
