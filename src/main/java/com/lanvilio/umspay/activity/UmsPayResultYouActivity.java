/*
 * Shows the gateway's answer to a consume order next to the merchant order details, then hands
 * control back to the merchant. onCreate reads the shared UserSession.apiResult and
 * UserSession.orderInfo, so both must be set before this screen starts. Both the return button and
 * the back key go through returnToMerchant. That method copies the answer into AppState's exit
 * fields, clears the session, and finishes each screen in AppState.activities and then itself.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilio.umspay.other.AppConfig;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.ConsumeOrderInfo;
import com.lanvilio.umspay.other.TaskResult;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

/**
 * 刷卡支付的结果: 显示网关对消费下单的应答
 */
public class UmsPayResultYouActivity extends Activity implements View.OnClickListener {

    /**
     * Subclasses override this to reuse the same code with another layout, which must contain
     * every id looked up in onCreate.
     */
    protected String layoutName() {
        return "umspay_pay_resultyou";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResId(Utils.resPackage, "layout", layoutName()));
        // Registered as the current screen so AppState dialogs and toasts attach to it.
        AppState.activity = this;

        TaskResult result = UserSession.apiResult;
        ConsumeOrderInfo order = UserSession.orderInfo;
        text("tv_jieguo").setText(result.getMessage());
        text("tv_maerchant_name").setText(order.getMerchantName());
        text("tv_orderId").setText(order.getMerchantNumber());
        // The amount arrives in fen, so formatAmount turns "1250" into "12.50元".
        text("tv_maerchant_money").setText(AppConfig.formatAmount(order.getAmount()));
        text("tv_ordertime").setText(Utils.formatTime(order.getOrderTime()));
        text("tv_orderdes").setText(order.getDescription());

        Button returnButton = (Button) findViewById(Utils.getResId(Utils.resPackage, "id", "re_reture_merchant"));
        returnButton.setOnClickListener(this);
    }

    private TextView text(String id) {
        return (TextView) findViewById(Utils.getResId(Utils.resPackage, "id", id));
    }

    @Override
    public void onClick(View v) {
        returnToMerchant();
    }

    @Override
    public void onBackPressed() {
        returnToMerchant();
    }

    /** 带着网关的应答码返回商户, 关闭插件的全部页面 **/
    private void returnToMerchant() {
        AppState.exitCode = UserSession.apiResult.getCode();
        AppState.exitReason = UserSession.apiResult.getMessage();
        Utils.clearSession();
        for (Activity screen : AppState.activities) {
            screen.finish();
        }
        AppState.activities.clear();
        finish();
    }
}
