/*
 * Each tick marks the session live, with Utils.online true and resultCode 0000. When the countdown
 * finishes it goes offline with resultCode 1010, which the tasks' dialogs check.
 */
package com.lanvilio.umspay.other;

import android.os.CountDownTimer;

import com.lanvilio.umspay.util.Utils;

public class SessionTimer extends CountDownTimer {
	public SessionTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {
		Utils.online = false;
		AppState.resultCode = "1010";
	}

	@Override
	public void onTick(long millisUntilFinished) {
		Utils.online = true;
		AppState.resultCode = "0000";
	}
}
