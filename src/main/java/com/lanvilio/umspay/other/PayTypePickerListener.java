/*
 * Handles a pick in the payment-type popup. It closes the popup, shows the chosen name on the
 * button and switches the main screen's mode.
 */
package com.lanvilio.umspay.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lanvilio.umspay.activity.MainActivity;

/**
 * 选择支付方式: 0 银行卡号支付, 1 刷卡支付
 */
public class PayTypePickerListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    final PopupWindow popupWindow;

    public PayTypePickerListener(MainActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        MainActivity.getPayTypeButton(activity).setText(MainActivity.getPayTypeNames(activity)[position]);
        // Position 0 switches to card-number entry, and any other position refreshes the login
        // view used for card swiping.
        if (position == 0) {
            MainActivity.switchToInputMode(activity);
        } else {
            MainActivity.refreshLoginView(activity);
        }
    }
}
