/*
 * Base for outgoing requests. Each instance reads memberId and loginUserId from shared preferences
 * when it is constructed, and starts with dataType and responseDataType set to "2". Each subclass
 * supplies toXML to serialize itself.
 */
package cn.fenritor.vip.entity;

import cn.fenritor.common.utils.SharedPreferencesUtils;

import java.io.Serializable;

/**
 * 请求基类: 每个请求都带上会员和登录用户
 */
public abstract class Request implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 客户id */
    private String memberId = SharedPreferencesUtils.get("memberId");
    /** 用户id */
    private String loginUserId = SharedPreferencesUtils.get("loginUserId");
    /** 来源和版本号 */
    private String dataType = "2";
    /** 数据返回格式 */
    private String responseDataType = "2";
    /** 分页起始位置, 未设置时不发送 */
    private Integer start;

    /**
     * The ids are read once, when the object is built. A login change made afterwards is not seen
     * by an existing request unless setMemberId or setLoginUserId is called.
     */
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getResponseDataType() {
        return responseDataType;
    }

    public void setResponseDataType(String responseDataType) {
        this.responseDataType = responseDataType;
    }

    /**
     * Returns 0 when start was never set, so callers cannot tell an unset start from an explicit
     * 0. Once setStart is called, the field holds a value even if that value is 0.
     */
    public int getStart() {
        return start == null ? 0 : start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public abstract String toXML();
}
