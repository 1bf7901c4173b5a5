/*
 * Collects the payment password for the chosen bank card and submits the payment. onCreate shows
 * which card is in use, built from UserSession.cardInfo and AppState.cardNumber. onClick checks
 * the password, BCD-encodes it and encrypts it with AppConfig.desKey. It then starts a PaymentTask
 * with the order, merchant, terminal and session values held in AppState, the card in
 * CardSelection.selectedCard, and the current user's id.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.BcdEncoder;
import com.lanvilio.umspay.other.CardSelection;
import com.lanvilio.umspay.other.PaymentTask;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

public class UmsShuaPayActivity extends Activity implements View.OnClickListener {

    private Button backButton;
    private Button nextButton;
    private Button payPwdButton;
    private TextView bankNameText;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_bankpay_shuatwo"));

        // Points the static activity references at this screen; onResume repeats this after
        // returning from another screen.
        AppState.activity = this;
        AppState.appActivity = this;
        RelativeLayout tabLayout = (RelativeLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_main_log"));
        backButton = (Button) tabLayout.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        nextButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "re_next_bt22"));
        nextButton.setOnClickListener(this);

        payPwdButton = (Button) this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_shua"));
        payPwdButton.setOnClickListener(this);

        bankNameText = (TextView) this.findViewById(Utils.getResId(Utils.resPackage, "id", "tv_bankname"));
        // The label is the bank name, the card type and the last two digits of
        // AppState.cardNumber. For a number ending in "1234" the suffix is "-尾号34". The card
        // number must have at least two characters, or substring throws.
        String bankCardShowText=Utils.formatBankName(UserSession.cardInfo.getBankName())
                +AppState.formatCardType(UserSession.cardInfo.getCardType())
                +"-尾号"+AppState.cardNumber.substring(AppState.cardNumber.length()-2, AppState.cardNumber.length());
        bankNameText.setText(bankCardShowText);

    }

    protected void onResume() {
        super.onResume();
        AppState.activity = this;
        AppState.appActivity = this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Utils.getResId(Utils.resPackage, "id", "re_next_bt22")) {//下一步
            // The password must be non-empty and at least six characters long; the first failing
            // check shows its toast and nothing is sent.
            if (payPwdButton.getText().toString().equals("")) {
                Toast.makeText(UmsShuaPayActivity.this,"请输入您的支付密码", Toast.LENGTH_SHORT).show();
            } else if (payPwdButton.getText().toString().length() < 6) {
                Toast.makeText(UmsShuaPayActivity.this, "支付密码格式有误", Toast.LENGTH_SHORT).show();
            } else {
                String payPassword = "";

                // 密码加密
                try {
                    // The digits are packed with BcdEncoder.toBcd before encryption with the DES
                    // key. Login and registration instead encrypt the raw bytes with
                    // AppConfig.encryptKey.
                    payPassword = Utils.encrypt(BcdEncoder.toBcd(payPwdButton.getText().toString()), AppConfig.desKey.getBytes());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The order, merchant, terminal and session values are read from AppState at the
                // moment of the click, so earlier screens must already have set them.
                new PaymentTask("0", AppState.merchantNo, AppState.terminalNo, "", "", AppState.orderNo,
                        payPassword , "", "", CardSelection.selectedCard, AppState.sessionKey, AppState.sessionToken,
                        UserSession.currentUser.getUserId(), false).execute(new Integer[0]);
            }
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "et_shua")) {
            // Hides the system keyboard and opens the custom keyboard over et_shua, labelled as
            // the bank card password.
            AppState.keyboardShown = true;
            InputMethodManager imm = (InputMethodManager) AppState.appActivity.getSystemService(AppState.appActivity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(payPwdButton.getWindowToken(), 0);
            Utils.showPasswordKeyboard(AppState.activity,this.findViewById(Utils.getResId(Utils.resPackage, "id", "et_shua")),Utils.getResId(Utils.resPackage, "id", "et_shua"),6,false, null,null,"银行卡密码",Utils.getResId(Utils.resPackage, "style", "umspay_upomp_bypay_MyDialog"),Utils.getResId(Utils.resPackage, "layout", "umspay_keyboard_dialog"));
        } else if (v.getId() == Utils.getResId(Utils.resPackage, "id", "btn_back")) {
            //回退到上一个页面
            super.onBackPressed();
        }

    }


}
