/*
 * Static session data gathered from gateway answers: the latest results, the login account, the
 * merchant order, the payment card, the order count and the SMS code digest. Several fields are
 * aliases, and login assigns one AccountInfo to all four account fields.
 */
package com.lanvilio.umspay.other;

/**
 * 与网关交互得到的会话数据
 */
public class UserSession {

    /** 最近一次应答的结果 **/
    public static TaskResult lastResult;
    public static TaskResult apiResult;
    public static TaskResult taskResult;
    public static TaskResult bankListResult;

    /** 登录应答 **/
    public static BindCardInfo loginInfo;
    /** 登录的账户 **/
    public static AccountInfo user;
    public static AccountInfo userInfo;
    public static AccountInfo account;
    public static AccountInfo currentUser;

    /** 商户订单 (订单验证应答) 与消费下单应答 **/
    public static UserInfoBean merchantInfo;
    public static ConsumeOrderInfo merchantOrder;
    public static ConsumeOrderInfo orderInfo;

    /** 支付所用的卡 **/
    public static CardBinInfo cardInfo;
    public static BankCard card;
    public static BankCard bankCard;
    public static String cachedCardNumber;

    /** 订单查询的订单总数 **/
    public static OrderCountInfo orderCounter;

    /** 短信验证码应答 (code为验证码摘要) **/
    public static ApiResult smsCodeHolder;
    public static ApiResult smsVerification;

    /** 登录应答: 记下应答, 并作为登录的账户 (用户号在bankName, 实名在cardType, 身份证号在cvv, 会话密钥在phoneNo; 账户名即手机号) **/
    public static void login(BindCardInfo info) {
        // Because getAccountName fills both account and mobile, getAccount and getPhone return the
        // same value.
        loginInfo = info;
        user = new AccountInfo(info.getAccountName(), info.getBankName(), info.getAccountName(), info.getCardType(),
                info.getCvv(), info.getPhoneNo());
        userInfo = user;
        account = user;
        currentUser = user;
    }
}
