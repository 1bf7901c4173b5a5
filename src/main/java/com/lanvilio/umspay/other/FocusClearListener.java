/*
 * Shows the clear-account button only while the login account field has focus and holds text;
 * otherwise the button is set INVISIBLE, which keeps its layout space.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class FocusClearListener implements View.OnFocusChangeListener {
	final MainActivity activity;
	public FocusClearListener(MainActivity k) {
		activity = k;
	}
	public void onFocusChange(View view, boolean flag) {
		if (flag && !MainActivity.getLoginAccountInput(activity).getText().toString().equals(""))
			MainActivity.getClearAccountButton(activity).setVisibility(View.VISIBLE);
		else
			MainActivity.getClearAccountButton(activity).setVisibility(View.INVISIBLE);
	}
}
