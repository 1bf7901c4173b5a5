/*
 * Keeps the user-name clear button in step with the field's content. On every text change it shows
 * the button if the field is not empty and hides it otherwise. Unlike UserFocusListener, it
 * ignores focus.
 */
package com.lanvilio.umspay.other;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanvilio.umspay.activity.UmsUserMode;

public class UserTextWatcher implements TextWatcher {

	final UmsUserMode activity;
	
	public UserTextWatcher(UmsUserMode activity) {
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field's current text directly rather than the s argument; the before and after
		// callbacks are left empty.
		if (UmsUserMode.getUserNameEdit(activity).getText().toString().equals("")) UmsUserMode.getClearButton(activity).setVisibility(View.GONE);
		else UmsUserMode.getClearButton(activity).setVisibility(View.VISIBLE);

	}
	
}
