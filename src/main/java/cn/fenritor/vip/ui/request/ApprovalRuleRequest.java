/*
 * Carries employeeId, ruleId, sfwb and ywlx with getters and setters, and serializes them under a
 * request root, one element per non-null field, named after the field.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

@SuppressWarnings("serial")
public class ApprovalRuleRequest extends Request {

    private String employeeId;
    private String ruleId;
    private String sfwb;
    private String ywlx;

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getSfwb() {
        return sfwb;
    }

    public void setSfwb(String sfwb) {
        this.sfwb = sfwb;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    /**
     * Element names come from the Java field names, so renaming sfwb or ywlx would change the XML
     * the server receives.
     */
    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ApprovalRuleRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
