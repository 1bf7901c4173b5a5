/*
 * Holds an order number, an order type and approveWay with getters and setters, and serializes the
 * non-null ones inside a request root as elements named after the fields.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ApproveRequest extends Request {

    private String orderNo;
    private String orderType;
    private String approveWay;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getApproveWay() {
        return approveWay;
    }

    public void setApproveWay(String approveWay) {
        this.approveWay = approveWay;
    }

    /**
     * The result reflects field values at call time, so set all three before calling.
     */
    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ApproveRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
