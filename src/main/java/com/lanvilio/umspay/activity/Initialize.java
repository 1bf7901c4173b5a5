/*
 * Entry activity of the payment flow. onCreate points many static context and activity fields of
 * Utils and AppState at the application context or at this activity. It reads the gateway URL from
 * preferences, decodes the order extra into key-value pairs and copies them into AppState. It then
 * shows a status text and resets session state. Utils.clearSession and AppState.resetState run
 * after the order values are stored. InitTask starts only at the end, once all of this shared
 * state is set.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.BankCard;
import com.lanvilio.umspay.other.Base64Codec;
import com.lanvilio.umspay.other.InitTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件入口: 读取商户订单(extra "xml": Base64的 transId=..&chrCode=..&cerSign=..&merchantId=..),
 * 取设置中的网关地址(SharedPreferences "FENRITOR" 的 UMSPAY_URL), 然后向网关初始化
 */
public class Initialize extends Activity {

    /** 网关地址的设置项 **/
    public static final String GATEWAY_URL_KEY = "UMSPAY_URL";

    /**
     * Public static; it is assigned in each onCreate and is null before the first one.
     */
    public static TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Every static context field gets the application context, while the activity fields get
        // this activity.
        Context app = getApplicationContext();
        Utils.context = app;
        Utils.appContext = app;
        Utils.resContext = app;
        Utils.resPackage = app;
        Utils.appPackage = app;
        AppState.activity = this;
        AppState.currentActivity = this;
        AppState.appActivity = this;
        AppState.context = app;
        AppState.activityContext = app;
        AppState.appContext = app;
        AppState.currentContext = app;
        AppState.taskContext = app;

        // Falls back to an empty string when the key has never been written.
        String gatewayUrl = getSharedPreferences("FENRITOR", Context.MODE_PRIVATE).getString(GATEWAY_URL_KEY, "");
        AppState.serverUrl = gatewayUrl;
        AppState.url = gatewayUrl;
        AppState.requestUrl = gatewayUrl;

        // A missing or undecodable extra gives an empty map, and each field below then becomes an
        // empty string.
        Map<String, String> order = parseOrder(getIntent().getStringExtra("xml"));
        AppState.merchantId = valueOf(order, "transId");
        AppState.merchantUserId = valueOf(order, "chrCode");
        AppState.merchantOrderId = valueOf(order, "cerSign");
        AppState.merchantExtra = valueOf(order, "merchantId");
        // 刷卡支付下单(UmsShuaPayActivity)以merchantNo/terminalNo/sessionKey上送transId/chrCode/cerSign
        AppState.merchantNo = AppState.merchantId;
        AppState.terminalNo = AppState.merchantUserId;
        AppState.sessionKey = AppState.merchantOrderId;
        // 刷卡器检卡(SwipeCardActivity.checkCard)的数据取自本次交易的流水号
        UserSession.card = new BankCard(AppState.merchantId, "", "");

        // Layouts and view ids are looked up by type and name strings through Utils.getResId.
        setContentView(Utils.getResId(Utils.appContext, "layout", "umspay_activity_main"));
        statusText = (TextView) findViewById(Utils.getResId(Utils.appContext, "id", "init_info"));
        statusText.setText("初始化中...");

        Utils.clearSession();
        AppState.resetState();
        // 新的支付: 尚未获取短信验证码
        AppState.smsSent = false;
        AppState.smsCodeSent = false;
        UserSession.smsCodeHolder = null;
        UserSession.smsVerification = null;
        // Started last, after every shared field above is set.
        new InitTask().execute(new Integer[0]);
    }

    /**
     * Base64 text decoded as UTF-8, split on '&', with each pair split at its first '='. Values
     * may therefore contain '='. Pairs without '=' or with an empty key are dropped, and a
     * repeated key keeps its last value. Example: decoded text a=1&b=x=y&=z gives a to 1 and b to
     * x=y.
     */
    private static Map<String, String> parseOrder(String xml) {
        Map<String, String> order = new HashMap<String, String>();
        if (xml == null || "".equals(xml)) {
            return order;
        }
        String text;
        try {
            text = new String(Base64Codec.decode(xml, 0), "UTF-8");
        } catch (IllegalArgumentException e) {
            return order;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return order;
    }

    /**
     * Missing keys become empty strings, so the AppState fields filled from the order are never
     * null.
     */
    private static String valueOf(Map<String, String> order, String key) {
        String value = order.get(key);
        return value == null ? "" : value;
    }
}
