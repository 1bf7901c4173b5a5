/*
 * Toggles the saved-card list and the clear icon beside the card number field whenever its focus
 * changes. The list shows only for a focused empty field, and the clear icon shows only for a
 * focused non-empty field. This listener therefore never shows both at once.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

/**
 * 卡号输入框获得焦点且为空时显示本机保存的卡, 否则隐藏; 有内容时显示清除图标
 */
public class CardNumberFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    public CardNumberFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean empty = MainActivity.getCardNumberInput(activity).getText().toString().equals("");
        if (hasFocus && empty) {
            MainActivity.showCardList(activity);
        } else {
            MainActivity.hideCardList(activity);
        }
        if (hasFocus && !empty) {
            MainActivity.getInputClearIcon(activity).setVisibility(View.VISIBLE);
        } else {
            MainActivity.getInputClearIcon(activity).setVisibility(View.GONE);
        }
    }
}
