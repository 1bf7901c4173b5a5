package cn.fenritor.vip.checkin.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 机票订单补充差旅信息(联系人、成本中心、项目、行程单配送)
 */
public class ModifyTicketOrderRquest extends Request {
    private static final long serialVersionUID = 1L;
    /**
     * Field names are written as XML element names under request. Renaming one changes the request
     * that is sent.
     */
    private String orderID;
    private String contactName;
    private String contactMobile;
    /** 企业审批号 */
    private String bmdh;
    /** 审批规则id */
    private String spgzid;
    /** 成本中心 */
    private String costCenter;
    /** 项目代号 */
    private String xmdh;
    /** 收件人 */
    private String recipient;
    /** 配送方式 */
    private String deliveryType;
    /** 市内配送地址 */
    private String deliveryAddress;
    /** 邮寄行程单地址 */
    private String rcptAddress;

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setBmdh(String bmdh) {
        this.bmdh = bmdh;
    }

    public void setSpgzid(String spgzid) {
        this.spgzid = spgzid;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public void setXmdh(String xmdh) {
        this.xmdh = xmdh;
    }

    public void setRecipient(String recipient) {
        this.recipient = recipient;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setRcptAddress(String rcptAddress) {
        this.rcptAddress = rcptAddress;
    }

    @Override
    public String toXML() {
        // A new XStream is built per call. The alias names the root element request. Null fields
        // are left out. The static serialVersionUID is never written.
        XStream xStream = new XStream();
        xStream.alias("request", ModifyTicketOrderRquest.class);
        return xStream.toXML(this);
    }
}
