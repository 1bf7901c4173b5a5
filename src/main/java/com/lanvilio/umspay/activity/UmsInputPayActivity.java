package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.ExpiryDateWatcher;
import com.lanvilio.umspay.other.PaymentTask;
import com.lanvilio.umspay.other.SendSmsTask;
import com.lanvilio.umspay.other.SmsCountDownTimer;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

/**
 * 卡号支付: 输入短信验证码(信用卡另需有效期与CVN2)后向网关下单
 */
public class UmsInputPayActivity extends Activity implements View.OnClickListener {

    private Button backButton;
    private TextView bankNameText;
    private LinearLayout creditLayout;
    private EditText expiryDateEdit;
    private EditText cvn2Edit;
    private EditText smsCodeEdit;
    private Button sendButton;
    private Button payButton;
    private boolean creditCard;
    /**
     * Seconds left until the send button may be used again. It is reset to 60 each time a
     * countdown starts.
     */
    private int countdown = 60;
    private boolean sendEnabled = true;
    private SmsCountDownTimer smsTimer;

    public static Button getSendButton(UmsInputPayActivity activity) {
        return activity.sendButton;
    }

    public static int getCountdown(UmsInputPayActivity activity) {
        return activity.countdown;
    }

    public static void setCountdown(UmsInputPayActivity activity, int seconds) {
        activity.countdown = seconds;
    }

    /**
     * The flag and the button state are changed together. onClick checks the flag, not the button.
     */
    public static void setSendEnabled(UmsInputPayActivity activity, boolean enabled) {
        activity.sendEnabled = enabled;
        activity.sendButton.setEnabled(enabled);
    }

    public static EditText getExpiryDateEdit(UmsInputPayActivity activity) {
        return activity.expiryDateEdit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_bankpay_inputpay"));
        // This screen is registered as current here and again in onResume, so AppState points at
        // it whenever it is in front.
        AppState.activity = this;
        AppState.appActivity = this;

        RelativeLayout titleBar = (RelativeLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_main_log"));
        backButton = (Button) titleBar.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        bankNameText = (TextView) findViewById(Utils.getResId(Utils.resPackage, "id", "tv_bankname"));
        creditLayout = (LinearLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_youxiaoqi"));
        expiryDateEdit = (EditText) findViewById(Utils.getResId(Utils.resPackage, "id", "bt_youxiao"));
        expiryDateEdit.addTextChangedListener(new ExpiryDateWatcher(this));
        cvn2Edit = (EditText) findViewById(Utils.getResId(Utils.resPackage, "id", "bt_cvn2"));
        smsCodeEdit = (EditText) findViewById(Utils.getResId(Utils.resPackage, "id", "et_message"));
        sendButton = (Button) findViewById(Utils.getResId(Utils.resPackage, "id", "btn_getmsg"));
        sendButton.setOnClickListener(this);
        payButton = (Button) findViewById(Utils.getResId(Utils.resPackage, "id", "re_next_bt22"));
        payButton.setOnClickListener(this);

        String pan = AppState.cardNumber;
        // Shows bank name, card type and the last two digits. cardNumber must have at least 2
        // characters.
        bankNameText.setText(Utils.formatBankName(UserSession.cardInfo.getBankName())
                + AppState.formatCardType(UserSession.cardInfo.getCardType()) + "-尾号"
                + pan.substring(pan.length() - 2));
        // Only credit cards need expiry and CVN2. For debit cards the section is hidden and empty
        // values are sent.
        creditCard = !AppState.isDebitCard(pan);
        creditLayout.setVisibility(creditCard ? View.VISIBLE : View.GONE);

        // 进入本页时验证码已发出(CardQueryTask)
        startCountdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.activity = this;
        AppState.appActivity = this;
    }

    @Override
    protected void onDestroy() {
        // smsTimer is always created in onCreate, so it is non-null here. Cancelling stops ticks
        // after the screen is gone.
        smsTimer.cancel();
        super.onDestroy();
    }

    private void startCountdown() {
        countdown = 60;
        // 60 seconds in total, ticking once per second.
        smsTimer = new SmsCountDownTimer(this, 60000L, 1000L);
        smsTimer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Utils.getResId(Utils.resPackage, "id", "btn_back")) {
            finish();
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "btn_getmsg")) {
            // Ignored while a countdown runs. The old code is cleared, and the countdown restarts
            // as soon as the send task is started.
            if (sendEnabled) {
                smsCodeEdit.setText("");
                new SendSmsTask(AppState.phoneNumber, "02").execute();
                startCountdown();
            }
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "re_next_bt22")) {
            pay();
        }
    }

    private void pay() {
        // Expiry is typed as month/year. Removing the slash leaves MMYY. For example, "08/25"
        // becomes "0825" and is later sent as "2508".
        String expiry = expiryDateEdit.getText().toString().replace("/", "");
        String cvn2 = cvn2Edit.getText().toString().trim();
        String smsCode = smsCodeEdit.getText().toString().trim();
        // Checks run in order and stop at the first failure. The expiry and CVN2 checks apply only
        // to credit cards.
        if (creditCard && expiry.length() != 4) {
            Toast.makeText(this, "请输入信用卡有效期(月/年)", Toast.LENGTH_SHORT).show();
        } else if (creditCard && cvn2.length() != 3) {
            Toast.makeText(this, "请输入信用卡背面的CVN2码", Toast.LENGTH_SHORT).show();
        } else if ("".equals(smsCode)) {
            Toast.makeText(this, "请输入短信验证码", Toast.LENGTH_SHORT).show();
        } else if (UserSession.smsCodeHolder == null) {
            Toast.makeText(this, "请先获取最新的短信验证码", Toast.LENGTH_SHORT).show();
        } else if (!Utils.hashText(smsCode).equals(UserSession.smsCodeHolder.getCode())) {
            Toast.makeText(this, "短信验证码校验错误，请重新核对短信中的6位数字验证码", Toast.LENGTH_SHORT).show();
        } else {
            // 有效期按YYMM上送
            String panDate = creditCard ? expiry.substring(2) + expiry.substring(0, 2) : "";
            // Without login info, this field is sent empty.
            String loginNum = UserSession.loginInfo == null ? "" : UserSession.loginInfo.getBankName();
            AppConfig.inputView = smsCodeEdit;
            new PaymentTask("1", AppState.merchantId, AppState.merchantUserId, AppState.phoneNumber, smsCode,
                    AppState.cardNumber, "", panDate, creditCard ? cvn2 : "", "", AppState.merchantOrderId, "",
                    loginNum, true).execute(new Integer[0]);
        }
    }
}
