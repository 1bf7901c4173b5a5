/*
 * Carries one employee's details for an add or update and serializes them under a request root.
 * Only setters exist. Every field that is set becomes an element named after the field, and fields
 * left null are omitted, so an update sends only what the caller filled in.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 员工信息维护(modifyEmployee)
 */
@SuppressWarnings("serial")
public class ModifyEmployeeRequest extends Request {

    private String modifyType;// 操作类型 I新增 U修改
    private String empName;// 姓名
    private String englishName;// 英文名
    /**
     * Card types are passed as the literal codes NI, PP or ID; nothing here rejects other text.
     */
    private String cardType;// 证件类型 NI身份证 PP护照 ID其他
    private String cardId;// 证件号码
    private String mobile;// 手机
    private String email;// 邮箱
    private String address;// 地址
    private String deptNo;// 部门
    /**
     * level and empRank are plain strings with no range enforced by this class.
     */
    private String level;// 权限级别
    private String empRank;// 员工职级

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDeptNo(String deptNo) {
        this.deptNo = deptNo;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setEmpRank(String empRank) {
        this.empRank = empRank;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", ModifyEmployeeRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
