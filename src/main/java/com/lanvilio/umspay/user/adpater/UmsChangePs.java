package com.lanvilio.umspay.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.other.ChangePasswordTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.ChangeCallback;
import com.lanvilio.umspay.other.SendSmsTask;
import com.lanvilio.umspay.util.Utils;

// 修改密码
public class UmsChangePs extends Activity implements View.OnClickListener, ChangeCallback {
    private Button backButton;
    private TextView titleText;
    private ImageView logoImage;
    private RelativeLayout smsCodeLayout;
    private RelativeLayout phoneLayout;
    private Button oldPasswordButton;
    private Button newPasswordButton;
    private Button confirmPasswordButton;
    private Button smsCodeButton;
    private Button getCodeButton;
    private Button confirmButton;
    private TextView phoneText; // 手机号
    private boolean isPhoneAccount = true; // 是否手机号注册账户

    /**
     * Empties all four input fields. The class exposes this through ChangeCallback.
     */
    @Override
    public void clearInputs() {
        oldPasswordButton.setText("");
        newPasswordButton.setText("");
        confirmPasswordButton.setText("");
        smsCodeButton.setText("");
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "bt_changeps_yuan")) {
            // 原密码
            if (isPhoneAccount) {
                // passwordMode is true for the three password fields and false for the SMS code
                // field. The dialog limits passwords to 20 characters and the SMS code to 6.
                AppState.passwordMode = true;
                InputMethodManager inputMethodManager = (InputMethodManager) AppState.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the system soft keyboard so input comes only through the custom keyboard
                // dialog.
                inputMethodManager.hideSoftInputFromWindow(oldPasswordButton.getWindowToken(), 0);
                Utils.showKeyboardDialog(
                        AppState.currentActivity,
                        findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_changeps_yuan")),
                        Utils.getResourceId(Utils.appContext, "id", "bt_changeps_yuan"),
                        20,
                        true,
                        null,
                        null,
                        "6-20位密码",
                        Utils.getResourceId(Utils.appContext, "style", "umspay_upomp_bypay_MyDialog"),
                        Utils.getResourceId(Utils.appContext, "layout", "umspay_keyboard_dialog"));
            } else {
                // Non-phone accounts cannot edit any password field; they only get this dialog.
                AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout", "umspay_dialog_yn"), "只有手机账号才能修改密码", false, "removedialog");
                return;
            }
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinps")) {
            // 新密码
            if (isPhoneAccount) {
                AppState.passwordMode = true;
                InputMethodManager inputMethodManager = (InputMethodManager) AppState.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(newPasswordButton.getWindowToken(), 0);
                Utils.showKeyboardDialog(
                        AppState.currentActivity,
                        findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinps")),
                        Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinps"),
                        20,
                        true,
                        null,
                        null,
                        "6-20位密码",
                        Utils.getResourceId(Utils.appContext, "style", "umspay_upomp_bypay_MyDialog"),
                        Utils.getResourceId(Utils.appContext, "layout", "umspay_keyboard_dialog"));
            } else {
                AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout", "umspay_dialog_yn"), "只有手机账号才能修改密码", false, "removedialog");
            }
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinpque")) {
            // 新密码确认
            if (isPhoneAccount) {
                AppState.passwordMode = true;
                InputMethodManager inputMethodManager = (InputMethodManager) AppState.appContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(confirmPasswordButton.getWindowToken(), 0);
                Utils.showKeyboardDialog(
                        AppState.currentActivity,
                        findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinpque")),
                        Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinpque"),
                        20,
                        true,
                        null,
                        null,
                        "6-20位密码",
                        Utils.getResourceId(Utils.appContext, "style", "umspay_upomp_bypay_MyDialog"),
                        Utils.getResourceId(Utils.appContext, "layout", "umspay_keyboard_dialog"));
            } else {
                AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout", "umspay_dialog_yn"), "只有手机账号才能修改密码", false, "removedialog");
            }
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "huoqu")) {
            // 获取验证码
            if (AppConfig.smsCodeEnabled) {
                // The countdown starts and the code field is cleared before the request is even
                // sent.
                AppConfig.countdownManager.startCountdown(getCodeButton);
                smsCodeButton.setText("");
                SendSmsTask sendSmsTask = new SendSmsTask(UserSession.account.getPhone(), "01");
                sendSmsTask.execute();
            } else {
                // With SMS codes disabled, tapping this button does nothing.
                return;
            }
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "queding")) {
            // 确定
            if (isPhoneAccount) {
                String oldPs = oldPasswordButton.getText().toString();
                String newPs = newPasswordButton.getText().toString();
                String xinpQue = confirmPasswordButton.getText().toString();
                // The checks run in order, and only the first failing rule is reported. Only the
                // 6-character minimum is checked here; the 20-character maximum comes from the
                // keyboard dialog limit.
                if (oldPs.equals("")) {
                    Toast.makeText(AppState.appContext, "请输入您的原密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (oldPs.length() < 6) {
                    Toast.makeText(AppState.appContext, "原密码长度有误", Toast.LENGTH_SHORT).show();
                    return;
                } else if (newPs.equals("")) {
                    Toast.makeText(AppState.appContext, "请输入您的新密码", Toast.LENGTH_SHORT).show();
                    return;
                } else if (newPs.length() < 6) {
                    Toast.makeText(AppState.appContext, "新密码长度有误", Toast.LENGTH_SHORT).show();
                    return;
                } else if (xinpQue.equals("")) {
                    Toast.makeText(AppState.appContext, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (oldPs.equals(newPs)) {
                    Toast.makeText(AppState.appContext, "新密码不能与原密码相同", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!newPs.equals(xinpQue)) {
                    Toast.makeText(AppState.appContext, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!AppState.smsCodeSent) {
                    Toast.makeText(AppState.appContext, "请先获取到短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Utils.hashValue(smsCodeButton.getText().toString()).equals(UserSession.smsVerification.getCode())) {
                    Toast.makeText(AppState.appContext, "请输入正确的短信验证码！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Both passwords are encrypted with AppConfig.appKey before being sent. The
                    // plain values are not kept.
                    oldPs = Utils.encrypt(oldPs.getBytes(), AppConfig.appKey.getBytes());
                    newPs = Utils.encrypt(newPs.getBytes(), AppConfig.appKey.getBytes());
                    ChangePasswordTask changePasswordTask = new ChangePasswordTask(UserSession.account.getUserId(), oldPs, newPs, smsCodeButton.getText().toString());
                    // Gives the task this screen as its ChangeCallback target.
                    changePasswordTask.session = this;
                    changePasswordTask.execute();
                }
            } else {
                AppState.showDialog(Utils.getResourceId(Utils.appContext, "layout", "umspay_dialog_yn"), "只有手机账号才能修改密码", false, "removedialog");
                return;
            }
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "duanxinma")) {
            // 短信验证码
            AppState.passwordMode = false;
            InputMethodManager inputMethodManager = (InputMethodManager) AppState.appContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(smsCodeButton.getWindowToken(), 0);
            Utils.showKeyboardDialog(
                    AppState.currentActivity,
                    findViewById(Utils.getResourceId(Utils.appContext, "id", "duanxinma")),
                    Utils.getResourceId(Utils.appContext, "id", "duanxinma"),
                    6,
                    false,
                    null,
                    null,
                    "短信验证码",
                    Utils.getResourceId(Utils.appContext, "style", "umspay_upomp_bypay_MyDialog"),
                    Utils.getResourceId(Utils.appContext, "layout", "umspay_keyboard_dialog"));
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "btn_back")) {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResourceId(Utils.appContext, "layout", "umspay_changepassinfo"));
        // These shared references are what the keyboard dialog and toasts use, so they must point
        // at this screen before any click.
        AppState.currentActivity = this;
        AppState.appContext = this;
        // 头布局
        RelativeLayout fatherView = (RelativeLayout) findViewById(Utils.getResourceId(Utils.appContext, "id", "re_main_log"));
        backButton = (Button) fatherView.findViewById(Utils.getResourceId(Utils.appContext, "id", "btn_back"));
        titleText = (TextView) fatherView.findViewById(Utils.getResourceId(Utils.appContext, "id", "top_title"));
        logoImage = (ImageView) fatherView.findViewById(Utils.getResourceId(Utils.appContext, "id", "ig_main_log1"));
        // 设置头部样式
        backButton.setOnClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("修改密码");
        logoImage.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        // 原密码
        oldPasswordButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_changeps_yuan"));
        oldPasswordButton.setOnClickListener(this);
        // 新密码
        newPasswordButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinps"));
        newPasswordButton.setOnClickListener(this);
        // 新密码确认
        confirmPasswordButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "bt_chang_xinpque"));
        confirmPasswordButton.setOnClickListener(this);
        // 短信
        smsCodeLayout = (RelativeLayout) findViewById(Utils.getResourceId(Utils.appContext, "id", "re_daunxinma"));
        // 手机号
        phoneLayout = (RelativeLayout) findViewById(Utils.getResourceId(Utils.appContext, "id", "re_shoujihao"));
        // 根据账户类型填入信息
        if (MainActivity.isMobileNumber(UserSession.account.getPhone())) {
            isPhoneAccount = true;
            smsCodeLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            isPhoneAccount = false;
            smsCodeLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        }
        // 获取短信验证码
        getCodeButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "huoqu"));
        getCodeButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "queding"));
        confirmButton.setOnClickListener(this);
        // 短信验证码
        smsCodeButton = (Button) findViewById(Utils.getResourceId(Utils.appContext, "id", "duanxinma"));
        smsCodeButton.setOnClickListener(this);
        // 手机号
        phoneText = (TextView) findViewById(Utils.getResourceId(Utils.appContext, "id", "tvshouji"));
        String phone = UserSession.account.getPhone();
        // Example: "13812345678" is shown as "138****5678". This runs for non-phone accounts too,
        // so the phone value must be non-null and at least 4 characters long, or substring throws.
        phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Another screen may have overwritten the shared references while this one was hidden.
        AppState.currentActivity = this;
        AppState.appContext = this;
    }
}
