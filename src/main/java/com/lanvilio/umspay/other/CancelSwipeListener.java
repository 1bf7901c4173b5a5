/*
 * Makes a tap on the cancel control act as the back key of the swipe-card screen, so cancelling
 * follows that screen's own back handling.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.swipe.SwipeCardActivity;

public class CancelSwipeListener implements View.OnClickListener{
	final SwipeCardActivity activity;
	public CancelSwipeListener(SwipeCardActivity activity) {
		super();
		this.activity =activity;
	}
	
	@Override	
	public void onClick(View v){
		activity.onBackPressed();
	}
}
