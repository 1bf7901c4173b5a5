/*
 * Runs the registration screen. It checks a phone number, two password entries, the agreement box
 * and, when needed, an SMS code, then starts a RegisterTask with the encrypted password. The
 * layout has two modes, chosen once in onCreate from AppState.userNumber. When that value is
 * empty, the user types a phone number and must confirm it by SMS. Otherwise the number is shown
 * on a button and the SMS steps are skipped. Every click goes through the single onClick, which
 * branches on the clicked view's resource id.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.RegisterTask;
import com.lanvilio.umspay.other.SendSmsTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

public class UmsRegActivity extends Activity implements View.OnClickListener {

    private EditText phoneEdit;
    /**
     * The password is read from this button's label text, not from an EditText. Tapping it opens
     * the custom password keyboard instead of the system one.
     */
    private Button passwordButton;
    private Button confirmPwdButton;
    private EditText smsCodeEdit;

    private CheckBox agreeCheckBox;
    private Button nextButton;
    private Button backButton;

    private Button sendSmsButton;
    private Button webButton;
    private Button userNumberButton;

    private RelativeLayout agreementLayout;
    private RelativeLayout orderInfoLayout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_reg"));
        // Both static references are set here and again in onResume, because shared helpers (such
        // as Utils.showPasswordKeyboard, which this class hands AppState.activity) act on
        // whichever screen they point to. Returning from a screen that overwrote them points them
        // back here.
        AppState.activity = this;
        AppState.appActivity = this;

        // The back button sits inside the included title bar, so it is looked up within that
        // layout rather than the whole window.
        RelativeLayout tabLayout = (RelativeLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_main_log"));
        backButton = (Button) tabLayout.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));


        nextButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "re_next_bt22"));
        nextButton.setOnClickListener(this);

        phoneEdit = (EditText) this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_usernumber"));
        userNumberButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "bt_usernumber"));
        smsCodeEdit = (EditText) this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_yanz"));
        passwordButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_regps1"));
        passwordButton.setOnClickListener(this);

        confirmPwdButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_regps2"));
        confirmPwdButton.setOnClickListener(this);

        orderInfoLayout = (RelativeLayout) this.findViewById(Utils.getResId(Utils.resPackage, "id", "re_ddxx"));

        sendSmsButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "imageView1"));
        sendSmsButton.setOnClickListener(this);

        webButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "imageView2"));
        webButton.setOnClickListener(this);

        agreementLayout = (RelativeLayout) this.findViewById(Utils.getResId(Utils.resPackage, "id", "agreement_rule"));
        agreeCheckBox = (CheckBox) this.findViewById(Utils.getResId(Utils.resPackage, "id", "ig_input_icon55"));
        // The agreement box starts checked; tapping the surrounding row toggles it in onClick.
        agreeCheckBox.setChecked(true);
        agreementLayout.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        // The mode is fixed here. An empty AppState.userNumber means no known number, so the phone
        // field and the order info block are shown. Any other value is displayed on a button and
        // the phone field is hidden. onClick repeats the same test to choose its validation path,
        // so the two tests must stay in step.
        if ("".equals(AppState.userNumber)) {
            userNumberButton.setVisibility(View.GONE);
            phoneEdit.setVisibility(View.VISIBLE);
            orderInfoLayout.setVisibility(View.VISIBLE);
        } else {
            userNumberButton.setVisibility(View.VISIBLE);
            userNumberButton.setText(AppState.userNumber);
            phoneEdit.setVisibility(View.GONE);
            orderInfoLayout.setVisibility(View.GONE);
        }
    }


    protected void onResume() {
        super.onResume();
        AppState.activity = this;
        AppState.appActivity = this;
    }


    public void onClick(View v) {
        // The validation is a chain: the first failing check shows its toast and stops, so the
        // order of the checks decides which message the user sees.
        if (v.getId() == Utils.getResId(Utils.resPackage, "id", "re_next_bt22")) {
            // This is the typed-number path. Example: a valid number with passwords "123456" and
            // "123457" passes the empty and length checks, then ends at the mismatch toast.
            if ("".equals(AppState.userNumber)) {
                if (phoneEdit.getText().toString().equals("")) {
                    Toast.makeText(UmsRegActivity.this, "请输入您的手机号码", Toast.LENGTH_SHORT).show();
                } else if (!MainActivity.isMobileNumber(phoneEdit.getText().toString())) {
                    Toast.makeText(this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                } else if (passwordButton.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
                } else if (passwordButton.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度有误", Toast.LENGTH_SHORT).show();
                } else if (confirmPwdButton.getText().toString().equals("")) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordButton.getText().toString().equals(confirmPwdButton.getText().toString())) {
                    if (agreeCheckBox.isChecked()) {
                        // A code is accepted only once AppState.smsSent is true, so the user must
                        // request a code before any entered code is checked.
                        if (AppState.smsSent) {
                            if (smsCodeEdit.getText().toString().equals("")) {
                                Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
                            } else {
                                // The typed code is compared only in hashed form, against the
                                // value held by UserSession.smsCodeHolder.
                                if (!Utils.hashText(smsCodeEdit.getText().toString()).equals(UserSession.smsCodeHolder.getCode())) {
                                    Toast.makeText(this, "短信验证码校验错误，请重新核对短信中的6位数字验证码", Toast.LENGTH_SHORT)
                                            .show();
                                } else {
                                    // 密码加密
                                    String password = passwordButton.getText().toString();
                                    // The password is encrypted with AppConfig.encryptKey before
                                    // sending. RegisterTask also receives the plain password as
                                    // its last argument, and the raw SMS code rather than its
                                    // hash.
                                    String encPwd = Utils.encrypt(password.getBytes(), AppConfig.encryptKey.getBytes());

                                    // 注册
                                    new RegisterTask(phoneEdit.getText().toString(), encPwd, smsCodeEdit.getText().toString(),
                                            passwordButton.getText().toString()).execute(new Integer[0]);
                                }
                            }
                        } else {
                            Toast.makeText(this, "请先获取最新的短信验证码", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请勾选《用户协议》后再提交注册", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
            } else {
                // This is the known-number path. The same password checks run, but the phone and
                // SMS steps are skipped, and RegisterTask gets AppState.userNumber with an empty
                // SMS code.
                if (passwordButton.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入您的密码", Toast.LENGTH_SHORT).show();
                } else if (passwordButton.getText().toString().length() < 6) {
                    Toast.makeText(this, "密码长度有误", Toast.LENGTH_SHORT).show();
                } else if (confirmPwdButton.getText().toString().equals("")) {
                    Toast.makeText(this, "确认密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (passwordButton.getText().toString().equals(confirmPwdButton.getText().toString())) {
                    if (agreeCheckBox.isChecked()) {
                        // 密码加密
                        String password = passwordButton.getText().toString();
                        String encPwd = Utils.encrypt(password.getBytes(), AppConfig.encryptKey.getBytes());
                        // 注册
                        new RegisterTask(AppState.userNumber, encPwd, "", passwordButton.getText().toString())
                                .execute(new Integer[0]);
                    } else {
                        Toast.makeText(this, "请勾选《用户协议》后再提交注册", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "imageView1")) {
            // When AppConfig.smsAvailable is false, a tap on the send button does nothing.
            if (AppConfig.smsAvailable) {
                String phoneNumber = phoneEdit.getText().toString();
                if (MainActivity.isMobileNumber(phoneNumber)) {
                    // The countdown starts on the send button and the old code is cleared before
                    // the task starts, so a code typed for an earlier request is not left in the
                    // field.
                    AppConfig.countdownHelper.startCountdown(sendSmsButton);
                    smsCodeEdit.setText("");
                    new SendSmsTask(phoneNumber, "01").execute(new Integer[0]);
                } else {
                    Toast.makeText(UmsRegActivity.this, "请输入有效的手机号码", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "agreement_rule")) {
            // Tapping anywhere on the agreement row flips the checkbox.
            if (agreeCheckBox.isChecked()) {
                agreeCheckBox.setChecked(false);
            } else {
                agreeCheckBox.setChecked(true);
            }
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "btn_back")) {
            this.finish();
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "et_regps1")) {
            // The flag is raised, the system soft keyboard is hidden for this window, and then the
            // custom keyboard dialog opens over et_regps1. The confirm button below repeats these
            // steps with its own id.
            AppState.keyboardShown = true;
            InputMethodManager imm = (InputMethodManager) AppState.appActivity.getSystemService(AppState.appActivity
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(passwordButton.getWindowToken(), 0);
            Utils.showPasswordKeyboard(AppState.activity, this.findViewById(Utils.getResId(Utils.resPackage, "id",
                    "et_regps1")), Utils.getResId(Utils.resPackage, "id", "et_regps1"), 20, true, null, null, "6-20位密码",
                    Utils.getResId(Utils.resPackage, "style", "umspay_upomp_bypay_MyDialog"), Utils.getResId
                            (Utils.resPackage, "layout", "umspay_keyboard_dialog"));
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "et_regps2")) {
            AppState.keyboardShown = true;
            InputMethodManager imm = (InputMethodManager) AppState.appActivity.getSystemService(AppState.appActivity
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(confirmPwdButton.getWindowToken(), 0);
            Utils.showPasswordKeyboard(AppState.activity, this.findViewById(Utils.getResId(Utils.resPackage, "id",
                    "et_regps2")), Utils.getResId(Utils.resPackage, "id", "et_regps2"), 20, true, null, null, "6-20位密码",
                    Utils.getResId(Utils.resPackage, "style", "umspay_upomp_bypay_MyDialog"), Utils.getResId
                            (Utils.resPackage, "layout", "umspay_keyboard_dialog"));
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "imageView2")) {
            // Opens the agreement page in WebViewActivity. Nothing is passed to it, because that
            // screen always loads one fixed address.
            Intent intent = new Intent(UmsRegActivity.this, WebViewActivity.class);
            startActivity(intent);
        }
    }
}
