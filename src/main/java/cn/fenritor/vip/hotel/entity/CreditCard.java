/*
 * Bundles the details of a card used to guarantee a booking, including holder identity and a
 * contact phone. It implements Serializable so it can travel inside a serialised request. Every
 * field has a setter and none has a getter, so values can be read back only through serialisation
 * or reflection. All fields are strings, so year and month keep whatever format callers supply,
 * and nothing is validated here.
 */
package cn.fenritor.vip.hotel.entity;

import java.io.Serializable;

/**
 * 担保信用卡
 */
public class CreditCard implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 卡号 */
    private String cardNo;
    /** 卡类型 */
    private String cardType;
    /** 发卡行代码 */
    private String issuingBank;
    /** 验证码 */
    private String cvv;
    /** 有效期年 */
    private String year;
    /** 有效期月 */
    private String month;
    /** 持卡人 */
    private String owner;
    /** 证件类型 */
    private String idType;
    /** 证件号码 */
    private String idNumber;
    /** 担保手机号 */
    private String idPhone;

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdPhone(String idPhone) {
        this.idPhone = idPhone;
    }
}
