/*
 * Keeps the phone clear icon in step with typing: visible when the field has text, hidden when it
 * is emptied.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

/**
 * 手机号有内容时显示清除图标
 */
public class PhoneTextWatcher implements TextWatcher {

    final MainActivity activity;

    public PhoneTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike PhoneFocusListener, this ignores focus, so a text change on an unfocused field
        // can still show the icon.
        if (s.length() == 0) {
            MainActivity.getClearPhoneIcon(activity).setVisibility(View.GONE);
        } else {
            MainActivity.getClearPhoneIcon(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
