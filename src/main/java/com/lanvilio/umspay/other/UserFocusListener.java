/*
 * Shows the user-name clear button only while the user-name field has focus and is not empty.
 * Otherwise it sets the button to GONE, so it takes no layout space.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.UmsUserMode;

public class UserFocusListener implements android.view.View.OnFocusChangeListener{
	
	final UmsUserMode activity;

	public UserFocusListener(UmsUserMode activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus&&!UmsUserMode.getUserNameEdit(activity).getText().toString().equals("")) UmsUserMode.getClearButton(activity).setVisibility(View.VISIBLE);
		else UmsUserMode.getClearButton(activity).setVisibility(View.GONE);
	}

}
