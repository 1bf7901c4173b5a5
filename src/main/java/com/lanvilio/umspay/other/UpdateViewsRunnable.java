/*
 * Run on the UI thread for a UiTimerTask: it hides MainActivity's info panel and shows the icon
 * that brings it back.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.activity.MainActivity;

class UpdateViewsRunnable implements Runnable {

	final UiTimerTask holder;

	UpdateViewsRunnable(UiTimerTask f) {
		holder = f;
	}

	@Override
	public void run() {
		// Uses the activity held by the timer task, so that task must keep a reference to a live
		// MainActivity.
		MainActivity.getHideInfoLayout(holder.activity).setVisibility(View.GONE);
		MainActivity.getShowHideInfoIcon(holder.activity).setVisibility(View.VISIBLE);
	}

}
