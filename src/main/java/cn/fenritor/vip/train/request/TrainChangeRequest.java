/*
 * Request built through setters only and sent as XML by toXML. XStream writes the class as request
 * and each TrainChangeTicket in ticketList as ticket; without that second alias each entry would
 * carry its fully qualified class name. Null fields, including an unset ticketList, are left out,
 * and tickets keep their list order. A new XStream is made per call, so these aliases stay local
 * to this request.
 */
package cn.fenritor.vip.train.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

import java.util.List;

/**
 * 申请改签
 */
public class TrainChangeRequest extends Request {
    private String orderNo;     // 原订单号
    private String newCch;      // 新车次
    private String zwlx;        // 座位类型
    private String cfTimeNew;   // 新出发时间
    private String cfDateNew;   // 新出发日期
    private String ddTimeNew;   // 新到达时间
    private String ddDateNew;   // 新到达日期
    private String lxr;         // 联系人
    private String lxrsj;       // 联系人手机
    /**
     * Stored by reference, so tickets added after setTicketList and before toXML are still sent.
     */
    private List<TrainChangeTicket> ticketList;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setNewCch(String newCch) {
        this.newCch = newCch;
    }

    public void setZwlx(String zwlx) {
        this.zwlx = zwlx;
    }

    public void setCfTimeNew(String cfTimeNew) {
        this.cfTimeNew = cfTimeNew;
    }

    public void setCfDateNew(String cfDateNew) {
        this.cfDateNew = cfDateNew;
    }

    public void setDdTimeNew(String ddTimeNew) {
        this.ddTimeNew = ddTimeNew;
    }

    public void setDdDateNew(String ddDateNew) {
        this.ddDateNew = ddDateNew;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public void setLxrsj(String lxrsj) {
        this.lxrsj = lxrsj;
    }

    public void setTicketList(List<TrainChangeTicket> ticketList) {
        this.ticketList = ticketList;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", TrainChangeRequest.class);
        xStream.alias("ticket", TrainChangeTicket.class);
        return xStream.toXML(this);
    }
}
