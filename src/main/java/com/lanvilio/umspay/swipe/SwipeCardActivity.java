package com.lanvilio.umspay.swipe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;
import com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.CardSelection;
import com.lanvilio.umspay.other.CancelSwipeListener;
import com.lanvilio.umspay.other.DeviceCheckTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * Drives the card reader through its delegate callbacks. A successful magnetic-stripe read stores
 * the card data in AppState and UserSession-derived fields, then closes the screen.
 */
public class SwipeCardActivity extends Activity implements UMSSwipeBasicDelegate {
    private TextView statusText; // 显示信息
    private UMSSwipeBasic swipeDevice = null;
    private Button cancelButton;
    public boolean cardReadPending = false;
    private Timer timeoutTimer;

    public static UMSSwipeBasic getSwipeDevice(SwipeCardActivity detailView) {
        return detailView.swipeDevice;
    }
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        // Returns null, not an empty string, for null or empty input. Output is lowercase, two
        // digits per byte, for example {0x0A, 0xFF} becomes "0aff".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Pads single-digit values so every byte takes exactly two characters.
            if (hv.length() < 2) {
                sb.append(0);
            }
            sb.append(hv);
        }
        return sb.toString();
    }
    public static Timer getTimeoutTimer(SwipeCardActivity activity) {
        return activity.timeoutTimer;
    }
    /**
     * 电池低电量事件
     *
     * @param status
     */
    @Override
    public void onBatteryLow(UMSSwipeBasic.BatteryStatus status) {
        if (status == UMSSwipeBasic.BatteryStatus.LOW) {
            this.onDisplayText("刷卡器电量过低,请及时充电");
        } else if (status == UMSSwipeBasic.BatteryStatus.CRITICALLY_LOW) {
            statusText.setText("刷卡器电量过低,请更换设备或充电后使用");
            if (swipeDevice != null) {
                swipeDevice.stopAudio();
            }
        }
    }
    /**
     * 初始化页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResourceId(Utils.appContext, "layout", "umspay_swipecard"));
        AppState.currentActivity = this;
        AppState.appContext = this;
        AppState.activityStack.add(AppState.currentActivity);
        statusText = (TextView) findViewById(Utils.getResourceId(Utils.appContext, "id", "tv111"));
        statusText.setText("请插入您的全民付手机刷卡器");
        cancelButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_no2"));
        cancelButton.setOnClickListener(new CancelSwipeListener(this));
        SharedPreferences sharedPreferences = getSharedPreferences("vpay_pluginSerialNo_info", 0);
        // A missing or empty stored value defaults to driver type 2. A non-numeric value makes
        // parseInt throw NumberFormatException.
        String vpay_PluginSerialNo = sharedPreferences.getString("vpay_pluginSerialNo", "");
        if (vpay_PluginSerialNo == null || vpay_PluginSerialNo.equals("")) {
            AppState.swipeDriverType = 2;
        } else {
            AppState.swipeDriverType = Integer.parseInt(vpay_PluginSerialNo);
        }
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        // Relies on onResume having already created swipeDevice.
        swipeDevice.resetUMSSwipe();
        swipeDevice.stopAudio();
        if (this.timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();
    }
    /*
     * Callback for when a device is plugged in.
     */
    public void onDevicePlugged() {
        cardReadPending = false;
        statusText.setText("刷卡器识别中，请稍候…");
        // 选择刷卡器型号
        if (AppState.swipeDriverType != 1 && AppState.swipeDriverType != 2) {
            Intent intentToStart = new Intent(this, SelectDriverActivity.class);
            startActivity(intentToStart);
            finish();
            overridePendingTransition(Utils.getResourceId(Utils.appContext, "anim", "umspay_push_up_in"),
                    Utils.getResourceId(Utils.appContext, "anim", "umspay_push_up_out"));
            return;
        }
        // Keeps the screen awake while the reader talks to the device.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The card number needs at least 12 characters and the session key at least 6, or
        // substring throws.
        swipeDevice.checkCard(UserSession.card.getCardNumber().substring(0, 12), bytesToHex(UserSession.account
                .getSessionKey().substring(0, 6).getBytes()), bytesToHex(UserSession.account.getSessionKey()
                .getBytes()));
        // 设备检测超时
        if (this.timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        this.timeoutTimer = new Timer();
        timeoutTimer.schedule(new DeviceCheckTask(this), 15000);
    }
    public void onDeviceUnplugged() {
        onDisplayText("设备已拔出...");
        finish();
    }
    @Override
    public void onDisplayText(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onError(UMSSwipeBasic.ErrorCode errorCode, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
    @Override
    public void onNoDeviceDetected() {
        // Skips the redirect while finishing, so the selection screen is not started twice.
        if (!isFinishing()) {
            Intent intentToStart = new Intent(this, SelectDriverActivity.class);
            startActivity(intentToStart);
            finish();
        }
    }
    @Override
    protected void onPause() {
        // 断开连接
        swipeDevice.stopAudio();
        // cardReadPending is true only between onWaitingForCard and the next plug event or pause.
        cardReadPending = false;
        super.onPause();
    }
    /**
     * Callback for when a device is powered down.
     */
    @Override
    public void onPowerDown() {
        if (swipeDevice != null) {
            statusText.setText("刷卡器已断电");
            swipeDevice.stopAudio();
        }
    }
    @Override
    protected void onResume() {
        // 连接刷卡器
        if (swipeDevice != null) {
            swipeDevice.stopAudio();
        }
        // A fresh driver is created on every resume, using whatever driver type is current at that
        // moment. The previous driver has its audio stopped first.
        swipeDevice = UmsSwipeDriverFactory.newDriverInstance(AppState.swipeDriverType, this);
        swipeDevice.setUMSSwipeDelegate(this);
        swipeDevice.isDevicePresent();
        if (swipeDevice != null) {
            swipeDevice.startAudio();
        }
        super.onResume();
    }
    @Override
    public void onReturnAuthenticateDeviceResult(String certUpdateResult, String message) {

    }
    /**
     * Callback that returns the result of checkCard.
     *
     * @param checkCardResult
     *            the result of the checkCard operation.
     * @param decodeData
     */
    public void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult,
                                        Hashtable decodeData) {
        if (checkCardResult == UMSSwipeBasic.CheckCardResult.OLD_DEVICE
                || checkCardResult == UMSSwipeBasic.CheckCardResult.MCR) {
            Map<String, String> decodeMap = new HashMap<String, String>();
            Set<String> keys = decodeData.keySet();
            for (String key : keys) {
                // Every value in decodeData must be a String, or this cast throws
                // ClassCastException.
                decodeMap.put(key, (String) decodeData.get(key));
            }
            // maskedPAN must be present and at least 6 characters long. For example,
            // "6222021234567890" gives maskedPan "622202********90", maskedPanShort "622202**90"
            // and panPrefixSuffix "6222027890".
            String MaskedPAN = decodeMap.get("maskedPAN");
            AppState.savedAccount = AppState.maskedPan = MaskedPAN.substring(0, 6) + "********"
                    + MaskedPAN.substring(MaskedPAN.length() - 2, MaskedPAN.length());
            AppState.maskedPanShort = MaskedPAN.substring(0, 6) + "**"
                    + MaskedPAN.substring(MaskedPAN.length() - 2, MaskedPAN.length());
            AppState.orderNo = AppState.currentCard = AppState.panPrefixSuffix = MaskedPAN.substring(0, 6)
                    + MaskedPAN.substring(MaskedPAN.length() - 4, MaskedPAN.length());
            CardSelection.deviceId = decodeMap.get("deviceId");
            AppState.sessionToken = AppState.track2 = AppState.encTrack2 = decodeMap.get("encTrack2RSA");
            // The three parts are joined with "|". A missing deviceId or authData appears as the
            // text "null".
            AppState.cardInfo = CardSelection.deviceId + "|" + decodeMap.get("authData") + "|"
                    + UserSession.account.getSessionKey();
            this.finish();
        } else {
            this.onDisplayText("读取磁条卡失败");
        }
    }
    /**
     * Callback for when the device check is complete.
     *
     * @param isDevicePresent
     *            true if the device is present, false otherwise.
     */
    @Override
    public void onReturnCheckDeviceResult(boolean isDevicePresent) {
        if (isDevicePresent == true) {
            swipeDevice.checkCard(
                    UserSession.card.getCardNumber().substring(UserSession.card.getCardNumber().length() - 12,
                            UserSession.card.getCardNumber().length()),
                    bytesToHex(UserSession.account.getSessionKey().substring(0, 6).getBytes()),
                    bytesToHex(UserSession.account.getSessionKey().getBytes()));
        } else {
            statusText.setText("请插入您的全民付手机刷卡器");
        }
    }
    @Override
    public void onReturnDeviceInfo(Hashtable decodeData) {

    }
    @Override
    public void onReturnKsn(Hashtable decodeData) {

    }
    @Override
    public void onReturnPINResult(UMSSwipeBasic.PINResult pinEntryResult, String cardInfo, String pan) {

    }
    /*
     * Callback for when the reader is waiting for a card to be swiped.
     */
    @Override
    public void onWaitingForCard() {
        cardReadPending = true;
        statusText.setText("请刷您的银行卡");
        swipeDevice.getDeviceInfo();
    }
}
