/*
 * Forgot-password screen: inflates a layout found by name, registers itself in AppState, sets the
 * title and closes on the back button.
 */
package com.lanvilio.umspay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.util.Utils;

/**
 * 忘记密码: 网关不提供重置密码的报文, 提示联系客服
 */
public class UmsForGetPs extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResId(Utils.resPackage, "layout", "umspay_forget"));
        // Points the shared AppState.currentActivity at this screen, replacing whichever activity
        // set it before.
        AppState.currentActivity = this;
        RelativeLayout titleBar = (RelativeLayout) findViewById(Utils.getResId(Utils.resPackage, "id", "re_main_log"));
        Button backButton = (Button) titleBar.findViewById(Utils.getResId(Utils.resPackage, "id", "btn_back"));
        TextView titleText = (TextView) titleBar.findViewById(Utils.getResId(Utils.resPackage, "id", "top_title"));
        titleText.setText("忘记密码");
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only registered click source, so any click closes the screen.
        finish();
    }
}
