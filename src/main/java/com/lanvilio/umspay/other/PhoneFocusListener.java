/*
 * Shows the phone field's clear icon only while the field has focus and text, and hides it on blur
 * or when the field is empty.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

/**
 * 手机号输入框获得焦点且有内容时显示清除图标
 */
public class PhoneFocusListener implements View.OnFocusChangeListener {

    final MainActivity activity;

    public PhoneFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Checking the text as well as the focus keeps an empty focused field from offering a
        // clear action.
        if (hasFocus && !MainActivity.getPhoneInput(activity).getText().toString().equals("")) {
            MainActivity.getClearPhoneIcon(activity).setVisibility(View.VISIBLE);
        } else {
            MainActivity.getClearPhoneIcon(activity).setVisibility(View.GONE);
        }
    }
}
