/*
 * Called on the Timer thread, each run posts an UpdateViewsRunnable to the activity's UI thread.
 */
package com.lanvilio.umspay.other;

import com.lanvilio.umspay.activity.MainActivity;

import java.util.TimerTask;

public class UiTimerTask extends TimerTask {
	final MainActivity activity;

	public UiTimerTask(MainActivity k) {
		activity = k;
	}

	public void run() {
		activity.runOnUiThread(new UpdateViewsRunnable(this));
	}
}
