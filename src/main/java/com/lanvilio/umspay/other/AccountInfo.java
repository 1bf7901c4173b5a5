/*
 * Holds the logged-in account built from the login answer. Some getters are aliases: getUserId
 * returns loginNum and getPhone returns mobile.
 */
package com.lanvilio.umspay.other;

/**
 * 登录的账户: 账户名, 用户号(loginNum), 手机号, 实名, 身份证号, 会话密钥
 */
public class AccountInfo {

    private String account;
    private String loginNum;
    private String mobile;
    private String realName;
    private String idNumber;
    private String sessionKey;

    /**
     * Argument order matters because UserSession.login passes the account name twice, as both
     * account and mobile.
     */
    public AccountInfo(String account, String loginNum, String mobile, String realName, String idNumber,
            String sessionKey) {
        this.account = account;
        this.loginNum = loginNum;
        this.mobile = mobile;
        this.realName = realName;
        this.idNumber = idNumber;
        this.sessionKey = sessionKey;
    }

    public String getAccount() {
        return account;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public String getUserId() {
        return loginNum;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhone() {
        return mobile;
    }

    public String getRealName() {
        return realName;
    }

    /** 绑卡时登记的实名 **/
    public void setNickname(String realName) {
        // Overwrites realName, the value getRealName returns.
        this.realName = realName;
    }

    public String getIdNumber() {
        return idNumber;
    }

    /** 绑卡时登记的身份证号 **/
    public void setCardNo(String idNumber) {
        // Overwrites idNumber, the value getIdNumber returns, not any card number.
        this.idNumber = idNumber;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
