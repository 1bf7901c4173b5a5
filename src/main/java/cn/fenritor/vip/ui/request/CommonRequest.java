/*
 * Describes one add, update or delete of a common contact and serializes it under a request root.
 * Only setters exist. Each field that is set becomes an element named after the field, and fields
 * left null, such as an unset conId, do not appear in the XML.
 */
package cn.fenritor.vip.ui.request;

import cn.fenritor.vip.entity.Request;

import com.thoughtworks.xstream.XStream;

/**
 * 常用联系人维护(modifyCommonContact)
 */
@SuppressWarnings("serial")
public class CommonRequest extends Request {

    /**
     * The operation is chosen only by this string; nothing here checks that the other fields fit
     * it.
     */
    private String modifyType;// 操作类型 I新增 U修改 D删除
    private String conId;// 联系人id
    private String conName;// 姓名
    private String englishName;// 英文名
    private String passport;// 护照号
    private String idNo;// 身份证号
    private String relation;// 关系
    private String mobilephone;// 手机号码

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    @Override
    public String toXML() {
        XStream xStream = new XStream();
        xStream.alias("request", CommonRequest.class);//最外层节点
        return xStream.toXML(this);
    }
}
