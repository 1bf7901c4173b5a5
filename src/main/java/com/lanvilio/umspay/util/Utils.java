package com.lanvilio.umspay.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.Base64Codec;
import com.lanvilio.umspay.other.HttpRequest;
import com.lanvilio.umspay.other.Md5Util;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.other.SessionTimer;
import com.lanvilio.umspay.other.SessionActiveTimer;
import com.lanvilio.umspay.other.TerminalSession;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.other.XmlParser;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 插件工具类: 按名称查找资源, 终端与会话初始化, 报文编码与校验, 密码加解密, 密码键盘
 */
public class Utils {

    /** 查找插件资源所用的Context (由Initialize设置) **/
    public static Context context;
    public static Context appContext;
    public static Context resContext;
    public static Context resPackage;
    public static Context appPackage;

    /** 会话与网络状态 **/
    public static boolean online;
    public static boolean sessionActive;
    public static boolean networkAvailable;
    public static boolean isNetworkAvailable;
    public static boolean networkReady;

    /** 初始化下发的配置内容的密钥 **/
    public static String contentKey = "UmsPayContentKey20141122";

    private static final String TERMINAL_VERSION = "1.0.0";
    /**
     * Both timers count down 10 minutes (600000 ms) and tick once a minute (60000 ms).
     */
    private static final long SESSION_MILLIS = 10 * 60 * 1000L;
    private static final long SESSION_TICK = 60 * 1000L;

    private static SessionTimer sessionTimer;
    private static SessionActiveTimer sessionActiveTimer;

    /**
     * Looks a resource up by name in holder's package; getIdentifier returns 0 when nothing
     * matches.
     */
    public static int getResId(Context holder, String type, String name) {
        return holder.getResources().getIdentifier(name, type, holder.getPackageName());
    }

    public static int getResourceId(Context holder, String type, String name) {
        return getResId(holder, type, name);
    }

    /**
     * init, initTerminal, loadTerminalInfo, prepare and refreshSession are aliases; each runs
     * setUpTerminal.
     */
    public static void init() {
        setUpTerminal();
    }

    public static void initTerminal() {
        setUpTerminal();
    }

    public static void loadTerminalInfo() {
        setUpTerminal();
    }

    public static void prepare() {
        setUpTerminal();
    }

    public static void refreshSession() {
        setUpTerminal();
    }

    /**
     * 填写终端信息, 检查网络, 并启动(或在会话仍有效时重新计时)会话超时计时器;
     * 会话一旦超时便保持超时, 直到clearSession
     */
    private static void setUpTerminal() {
        // appContext must be set before any setup call. ANDROID_ID may be null, and "" keeps
        // "null" out of terminalPhysicalNo.
        String physicalNo = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (physicalNo == null) {
            physicalNo = "";
        }
        AppConfig.terminalVersion = TERMINAL_VERSION;
        AppConfig.appVersion = TERMINAL_VERSION;
        AppConfig.terminalModel = Build.MODEL;
        AppConfig.terminalOs = "Android " + Build.VERSION.RELEASE;
        AppConfig.terminalPhysicalNo = physicalNo;
        TerminalSession.appVersion = AppConfig.terminalVersion;
        TerminalSession.model = AppConfig.terminalModel;
        TerminalSession.osVersion = AppConfig.terminalOs;
        TerminalSession.physicalNo = physicalNo;

        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected; all three flags always get the same value.
        boolean connected = info != null && info.isConnected();
        networkAvailable = connected;
        isNetworkAvailable = connected;
        networkReady = connected;

        // The first call starts the timer, sets online and sets code "0000". Later calls restart
        // it only while online, so an ended session is not revived here.
        if (sessionTimer == null) {
            online = true;
            AppState.resultCode = "0000";
            sessionTimer = new SessionTimer(SESSION_MILLIS, SESSION_TICK);
            sessionTimer.start();
        } else if (online) {
            sessionTimer.cancel();
            sessionTimer.start();
        }
        // onFinish sets sessionActive false, so later calls stop restarting this timer and the
        // state stays "1010" until clearSession.
        if (sessionActiveTimer == null) {
            sessionActive = true;
            AppState.sessionState = "0000";
            sessionActiveTimer = new SessionActiveTimer(SESSION_MILLIS, SESSION_TICK);
            sessionActiveTimer.start();
        } else if (sessionActive) {
            sessionActiveTimer.cancel();
            sessionActiveTimer.start();
        }
    }

    /** 结束会话: 停止计时器, 清除会话标识与登录信息 **/
    public static void clearSession() {
        // Nulling both timers makes the next setUpTerminal start a fresh session with online and
        // sessionActive true.
        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }
        if (sessionActiveTimer != null) {
            sessionActiveTimer.cancel();
            sessionActiveTimer = null;
        }
        online = false;
        sessionActive = false;
        AppConfig.sessionId = "";
        AppConfig.cookie = "";
        AppState.loggedIn = false;
        UserSession.loginInfo = null;
        UserSession.user = null;
        UserSession.userInfo = null;
        UserSession.account = null;
        UserSession.currentUser = null;
        ResponseParser.cardDetails.clear();
        ResponseParser.orderHistory.clear();
    }

    public static HttpRequest buildRequest(String url, String body) {
        return new HttpRequest(null, url, body);
    }

    public static HttpRequest createPostTask(String url, String body) {
        return buildRequest(url, body);
    }

    public static HttpRequest createRequest(String url, String body) {
        return buildRequest(url, body);
    }

    /** 请求报文的传输编码: UTF-8报文的Base64 **/
    public static String encode(String xml) {
        return Base64Codec.encode(utf8(xml), 0);
    }

    public static String encodeRequest(String xml) {
        return encode(xml);
    }

    public static String encryptRequest(String xml) {
        return encode(xml);
    }

    public static String encryptXml(String xml) {
        return encode(xml);
    }

    public static String encrypt(String xml) {
        return encode(xml);
    }

    /** 应答须是带respCode的umspay报文 **/
    public static boolean verifyResponse(String response) {
        // Trimming lets surrounding whitespace pass. The reply must start with the XML declaration
        // or <umspay>, contain <respCode> and end with </umspay>. A null response throws
        // NullPointerException.
        String text = response.trim();
        return (text.startsWith("<?xml") || text.startsWith("<umspay")) && text.contains("<umspay")
                && text.contains("<respCode>") && text.endsWith("</umspay>");
    }

    public static boolean isValid(String response) {
        return verifyResponse(response);
    }

    public static boolean isValidResponse(String response) {
        return verifyResponse(response);
    }

    /** 3DES加密, 结果为Base64文本 **/
    public static String encrypt(byte[] data, byte[] key) {
        try {
            return Base64Codec.encode(desede(Cipher.ENCRYPT_MODE, data, key), 0);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text, byte[] key) {
        return encrypt(utf8(text), key);
    }

    /** 3DES解密; 密钥不符时返回空 **/
    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            return desede(Cipher.DECRYPT_MODE, data, key);
        } catch (GeneralSecurityException e) {
            // Any GeneralSecurityException, such as a padding failure, gives an empty array, so
            // decrypt(String, byte[]) returns "" instead of throwing.
            return new byte[0];
        }
    }

    /** encrypt(String, byte[])的逆运算 **/
    public static String decrypt(String base64Text, byte[] key) {
        try {
            return new String(decrypt(Base64Codec.decode(base64Text, 0), key), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] desede(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        // Arrays.copyOf fits the key to the 24 bytes DESede needs; e.g. a 16-byte key gets 8 zero
        // bytes appended, and a 30-byte key is cut to its first 24.
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key, 24), "DESede"));
        return cipher.doFinal(data);
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 短信验证码的摘要(MD5, 小写十六进制), 与网关下发的mobileMac比较 **/
    public static String hashText(String text) {
        byte[] digest = Md5Util.md5(text);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // & 0xff maps negative bytes to 0..255 so %02x always prints two digits; the 16-byte
            // MD5 gives 32 characters.
            sb.append(String.format("%02x", digest[i] & 0xff));
        }
        return sb.toString();
    }

    public static String hashValue(String text) {
        return hashText(text);
    }

    /** yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss **/
    public static String formatTime(String time) {
        // Input of any length other than 14 is returned unchanged, and null becomes "". E.g.
        // "12345678901234" gives "1234-56-78 90:12:34".
        if (time == null || time.length() != 14) {
            return time == null ? "" : time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8) + " "
                + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /** 去掉银行名称中的公司后缀 **/
    public static String formatBankName(String bankName) {
        if (bankName == null) {
            return "";
        }
        // The longer suffix is removed first; removing "有限公司" first would leave "股份" behind.
        return bankName.replace("股份有限公司", "").replace("有限公司", "").trim();
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static void saveValue(String prefsName, String key, String value) {
        // commit writes synchronously, so the calling thread waits until the file is written.
        appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** 从保存的配置内容中重新读取支持银行列表 **/
    public static void reloadContent() {
        String content = appContext.getSharedPreferences(AppConfig.contentName, Context.MODE_PRIVATE)
                .getString("content", "");
        // The arrays are emptied first, so banks from an earlier load do not remain when the saved
        // content is empty or shorter.
        Arrays.fill(ResponseParser.bankNames, null);
        Arrays.fill(ResponseParser.creditBankCodes, null);
        Arrays.fill(ResponseParser.debitBankCodes, null);
        if (!"".equals(content)) {
            XmlParser.requestType = "supportbank";
            XmlParser.parseXml(content, new ResponseParser());
        }
    }

    public static void showPasswordKeyboard(Activity activity, View target, int targetId, int maxLength,
            boolean withLetters, Object reserved1, Object reserved2, String hint, int styleId, int layoutId) {
        showKeyboardDialog(activity, target, targetId, maxLength, withLetters, reserved1, reserved2, hint, styleId,
                layoutId);
    }

    /**
     * 安全键盘: 输入只显示为圆点, 确定后写入目标按钮(调用方从按钮文字读取密码, 按钮以圆点显示)
     */
    public static void showKeyboardDialog(Activity activity, View target, int targetId, int maxLength,
            boolean withLetters, Object reserved1, Object reserved2, String hint, int styleId, int layoutId) {
        // target must be a Button or the cast throws. The layout must hold et_psw_window and every
        // key id looked up below.
        final Button targetButton = (Button) target;
        final Dialog dialog = new Dialog(activity, styleId);
        dialog.setContentView(layoutId);
        final TextView window = (TextView) dialog.findViewById(getResId(appContext, "id", "et_psw_window"));
        window.setHint(hint);
        final StringBuilder typed = new StringBuilder();
        final int limit = maxLength;
        View.OnClickListener keyListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is capped at maxLength; extra key presses are ignored, and the window
                // shows only dots.
                if (typed.length() < limit) {
                    typed.append(((Button) v).getText());
                    window.setText(dots(typed.length()));
                }
            }
        };
        for (int i = 0; i <= 9; i++) {
            dialog.findViewById(getResId(appContext, "id", "btn_key" + i)).setOnClickListener(keyListener);
        }
        // Letter keys get listeners even when hidden, so all 26 btn_key letter ids must exist in
        // the layout or findViewById returns null.
        for (char c = 'A'; c <= 'Z'; c++) {
            dialog.findViewById(getResId(appContext, "id", "btn_key" + c)).setOnClickListener(keyListener);
        }
        if (!withLetters) {
            for (int i = 1; i <= 3; i++) {
                dialog.findViewById(getResId(appContext, "id", "rl_letter_line" + i)).setVisibility(View.GONE);
            }
        }
        dialog.findViewById(getResId(appContext, "id", "btn_backspace")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (typed.length() > 0) {
                            typed.deleteCharAt(typed.length() - 1);
                            window.setText(dots(typed.length()));
                        }
                    }
                });
        dialog.findViewById(getResId(appContext, "id", "btn_enter")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button displays the input masked, while its text holds the plain value that
                // callers read.
                targetButton.setTransformationMethod(PasswordTransformationMethod.getInstance());
                targetButton.setText(typed.toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static String dots(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('●');
        }
        return sb.toString();
    }
}
