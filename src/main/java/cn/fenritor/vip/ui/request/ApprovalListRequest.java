/*
 * Filter for the approval list query. Only setters exist, so values go one way, into the XML. Each
 * non-null field becomes a child of the request root, and any filter not set is left out rather
 * than sent empty.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 审批列表查询(approvalList)
 */
@SuppressWarnings("serial")
public class ApprovalListRequest extends Request {

    private String approvalStatu;// 审批状态 0未审批 1已审批 2已拒绝
    private String startDate;// 起始日期
    /**
     * Dates are passed through as given; no format is checked here.
     */
    private String endDate;// 结束日期
    private String dateType;// 日期类型
    private String cxygxm;// 出行人姓名

    public void setApprovalStatu(String approvalStatu) {
        this.approvalStatu = approvalStatu;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setDateType(String dateType) {
        this.dateType = dateType;
    }

    public void setCxygxm(String cxygxm) {
        this.cxygxm = cxygxm;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ApprovalListRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
