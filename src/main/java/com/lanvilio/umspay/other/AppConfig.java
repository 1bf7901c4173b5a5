/*
 * Keeps static configuration and shared request state for the plugin: terminal details, session
 * identifiers, keys, the current gateway request and answer, and the SMS countdown flags. Several
 * fields are aliases that start with the same value. The four key fields share one constant, and
 * the two countdown fields point at one CountdownController. formatAmount converts fen amounts to
 * yuan for display.
 */
package com.lanvilio.umspay.other;

import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 插件配置: 终端信息, 会话标识, 密钥, 当前请求与应答, 短信倒计时
 */
public class AppConfig {

    /** 终端信息 (Utils的初始化方法填写) **/
    public static String terminalVersion = "";
    public static String appVersion = "";
    public static String terminalModel = "";
    public static String terminalOs = "";
    public static String terminalPhysicalNo = "";
    public static String imsi = "";

    /** 会话 **/
    public static String sessionId = "";
    public static String cookie = "";

    /** 初始化下发的配置内容, 保存在contentName的"content"中 **/
    public static String encodedContent = "";
    public static String contentName = "umspay_content";

    /** 登录密码/支付密码的加密密钥 **/
    private static final String PASSWORD_KEY = "UmsPayPasswordKey2014112";
    /**
     * All four key fields start with PASSWORD_KEY, and reassigning one does not change the others.
     */
    public static String appKey = PASSWORD_KEY;
    public static String encryptKey = PASSWORD_KEY;
    public static String passwordKey = PASSWORD_KEY;
    public static String desKey = PASSWORD_KEY;

    /** 当前请求与网关应答 **/
    public static HttpPostTask currentRequest;
    public static HttpPostTask request;
    public static String response;
    public static String responseXml;
    public static String pendingResponse;
    public static TaskExecutor executor;
    public static TaskExecutor taskExecutor;

    /** 获取短信验证码的倒计时 **/
    public static CountdownController countdownHelper = new CountdownController();
    /**
     * This is the same object as countdownHelper, not a second controller.
     */
    public static CountdownController countdownManager = countdownHelper;
    public static boolean countdownStopped = true;
    public static int countdownSeconds = 59;
    public static boolean smsAvailable = true;
    public static boolean smsCodeEnabled = true;

    /** 支付后要清空的输入框 **/
    public static TextView inputView;

    /** 金额: 分 -> 元 **/
    public static String formatAmount(String fen) {
        // Input that is not all digits after trimming is returned unchanged, and null becomes an
        // empty string. The digit string "5" becomes "0.05元".
        if (fen == null || !fen.trim().matches("\\d+")) {
            return fen == null ? "" : fen;
        }
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2).toPlainString() + "元";
    }
}
