/*
 * Holds an approval status, order type, order number and approver number, and serializes them
 * under a request root element.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ApproveOrderRequest extends Request {

    private String aprvStatus;
    private String orderType;
    private String orderNo;
    private String approverNo;

    public String getAprvStatus() {
        return aprvStatus;
    }

    public void setAprvStatus(String aprvStatus) {
        this.aprvStatus = aprvStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApproverNo() {
        return approverNo;
    }

    public void setApproverNo(String approverNo) {
        this.approverNo = approverNo;
    }

    /**
     * A new XStream is configured on each call and only the root alias is set, so every non-null
     * field is written as an element with the field's own name, such as aprvStatus.
     */
    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ApproveOrderRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
