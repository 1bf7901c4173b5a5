/*
 * Shows the clear button of MainActivity's login-account field while that field has text and hides
 * it while the field is empty.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

public class ClearButtonWatcher implements TextWatcher {

	final MainActivity activity;

	public ClearButtonWatcher(MainActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Reads the field's current text from the activity instead of using s, so it always reflects
	 * the login account input.
	 */
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (MainActivity.getLoginAccountInput(activity).getText().toString().equals("")) {
			MainActivity.getClearAccountButton(activity).setVisibility(View.GONE);
		} else {
			MainActivity.getClearAccountButton(activity).setVisibility(View.VISIBLE);
		}
	}

}
