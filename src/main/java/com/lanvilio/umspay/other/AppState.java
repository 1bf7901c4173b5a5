/*
 * Holds the plugin's process-wide mutable state in static fields: the current screen and screen
 * lists, the gateway address, the merchant order, user flags, card and payment progress, and the
 * result returned to the merchant on exit. The dialog helpers use the static activity field, so a
 * screen must assign itself there before showing dialogs, toasts or the loading spinner. Only one
 * ProgressDialog is kept, and the show and dismiss variants all delegate to showLoading and
 * dismissLoading. resetState clears only card and payment fields. isCardBound, isDebitCard and
 * bankNameOf read data that ResponseParser and UserSession hold.
 */
package com.lanvilio.umspay.other;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lanvilio.umspay.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件运行状态: 当前界面, 商户订单, 卡与支付过程, 会话状态码, 以及提示框/等待框
 */
public class AppState {

    /** 当前界面 **/
    public static Activity activity;
    public static Activity currentActivity;
    public static Activity appActivity;
    public static Context context;
    public static Context activityContext;
    public static Context appContext;
    public static Context currentContext;
    public static Context taskContext;
    /**
     * Screens listed here are finished together when the result screen returns to the merchant.
     */
    public static List<Activity> activities = new ArrayList<Activity>();
    public static List<Activity> activityStack = new ArrayList<Activity>();
    public static List<Activity> backStack = new ArrayList<Activity>();
    public static List<Activity> pageStack = new ArrayList<Activity>();

    /** 网关地址 (由Initialize从设置中读取) **/
    public static String serverUrl = "";
    public static String url = "";
    public static String requestUrl = "";

    /** 商户订单 **/
    public static String merchantId = "";
    public static String merchantUserId = "";
    public static String merchantOrderId = "";
    public static String merchantExtra = "";
    public static String merchantNo = "";
    public static String terminalNo = "";
    public static String orderNo = "";
    public static String sessionKey = "";
    public static String sessionToken = "";
    public static String sessionId = "";
    public static String flowState = "";
    public static String lastAction = "";

    /** 会话状态码: 0000有效, 1010超时 **/
    public static String resultCode = "0000";
    public static String sessionState = "0000";
    public static String returnCode = "0000";
    public static String errorCode = "0000";

    /** 用户 **/
    public static boolean loggedIn;
    public static boolean autoLoginSucceeded;
    public static boolean registrationDone;
    public static String mode = "";
    public static String userMode = "";
    public static String userNumber = "";
    public static String phone = "";
    public static String phoneNumber = "";
    public static String mobileNumber = "";
    public static boolean smsSent;
    public static boolean smsCodeSent;
    public static boolean keyboardShown;
    public static boolean passwordMode;

    /** 卡与支付 **/
    public static String payStep = "";
    public static String payType = "";
    public static boolean paymentPending;
    public static String cardNumber = "";
    public static String currentCard = "";
    public static String boundCard = "";
    public static String savedAccount = "";
    public static String track2 = "";
    public static String encTrack2 = "";
    public static String maskedPan = "";
    public static String maskedPanShort = "";
    public static String panPrefixSuffix = "";
    public static String cardInfo = "";
    public static boolean swipeEnabled;
    public static int swipeDriverType;
    public static int pageIndex = 1;
    public static String pageNum = "1";

    /** 退出插件时返回商户的结果 **/
    public static String exitCode = "";
    public static String exitReason = "";

    /**
     * This is the one loading dialog currently shown, or null when none is.
     */
    private static ProgressDialog loading;

    /**
     * @param twoButtons true: 确定/取消两个按钮, false: 一个按钮
     * @param type ConfirmDialog按此决定按钮的动作
     */
    public static void showDialog(int layoutId, String message, boolean twoButtons, String type) {
        // The dialog is owned by AppState.activity, and its style id is looked up by name through
        // Utils.appContext.
        new ConfirmDialog(activity, Utils.getResId(Utils.appContext, "style", "umspay_mydialog"), layoutId, message,
                twoButtons, type).show();
    }

    public static void showLoading(String message) {
        // Dismissing first keeps a single spinner, so repeated calls replace the message instead
        // of stacking dialogs.
        dismissLoading();
        // The dialog is indeterminate and not cancelable, so it stays up until dismissLoading is
        // called.
        loading = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void showProgress(String message) {
        showLoading(message);
    }

    public static void showProgressDialog(String message) {
        showLoading(message);
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            // Nulling the field makes a second dismiss do nothing.
            loading = null;
        }
    }

    public static void dismissProgress() {
        dismissLoading();
    }

    public static void dismissProgressDialog() {
        dismissLoading();
    }

    public static void hideLoading() {
        dismissLoading();
    }

    public static void hideProgress() {
        dismissLoading();
    }

    public static void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** 清除本次刷卡/支付的过程数据 **/
    public static void resetState() {
        // User, merchant and exit fields are left untouched, and so are swipeEnabled,
        // swipeDriverType and payType.
        payStep = "";
        paymentPending = false;
        keyboardShown = false;
        cardNumber = "";
        currentCard = "";
        boundCard = "";
        savedAccount = "";
        track2 = "";
        encTrack2 = "";
        maskedPan = "";
        maskedPanShort = "";
        panPrefixSuffix = "";
        cardInfo = "";
    }

    /** 确认后删除本机保存的第position张卡 (ConfirmDialog "del") **/
    public static void removeCard(int position) {
        // The row position is stored on the dialog's position field for its "del" action.
        ConfirmDialog dialog = new ConfirmDialog(activity, Utils.getResId(Utils.appContext, "style", "umspay_mydialog"),
                Utils.getResId(Utils.appContext, "layout", "umspay_dialog"), "确定删除该银行卡吗？", true, "del");
        dialog.position = position;
        dialog.show();
    }

    /** 卡号是否在已绑定的卡中(按前6位与后4位比较), 是则记入boundCard **/
    public static boolean isCardBound(String card) {
        // A number shorter than 10 digits cannot be compared by a 6-digit prefix and a 4-digit
        // suffix, so it counts as not bound.
        if (card == null || card.length() < 10) {
            return false;
        }
        for (UserInfo bound : ResponseParser.cardDetails) {
            // Bound card numbers are read from each entry's mobile field.
            String pan = bound.getMobile();
            // For example, "6222001234567890" matches a stored "622200******7890" because both
            // start with "622200" and end with "7890". The first match wins.
            if (pan != null && pan.length() >= 10 && pan.substring(0, 6).equals(card.substring(0, 6))
                    && pan.substring(pan.length() - 4).equals(card.substring(card.length() - 4))) {
                boundCard = pan;
                return true;
            }
        }
        return false;
    }

    /** 所给的卡(本次支付刷的卡, 无卡为否)经卡BIN查询是否为借记卡 **/
    public static boolean isDebitCard(String card) {
        // Only the empty string counts as no card. The answer comes from the last card BIN lookup
        // in UserSession.cardInfo, not from the card argument itself, and "01" means debit.
        return !"".equals(card) && UserSession.cardInfo != null && "01".equals(UserSession.cardInfo.getCardType());
    }

    /** 按银行代码在支持银行列表中查银行名称 **/
    public static String bankNameOf(String bankCode) {
        if (bankCode == null) {
            return "";
        }
        // The loop walks three parallel arrays by index, so debitBankCodes and creditBankCodes
        // must be at least as long as bankNames. A code found in either list returns the name at
        // that index.
        for (int i = 0; i < ResponseParser.bankNames.length; i++) {
            if (bankCode.equals(ResponseParser.debitBankCodes[i]) || bankCode.equals(ResponseParser.creditBankCodes[i])) {
                return ResponseParser.bankNames[i];
            }
        }
        return "";
    }

    /**
     * "01" is debit and "02" is credit. Null or empty gives an empty label, and any other code is
     * shown as a stored-value card.
     */
    public static String formatCardType(String cardType) {
        if ("01".equals(cardType)) {
            return "借记卡";
        } else if ("02".equals(cardType)) {
            return "信用卡";
        } else if (cardType == null || "".equals(cardType)) {
            return "";
        }
        return "储值卡";
    }
}
