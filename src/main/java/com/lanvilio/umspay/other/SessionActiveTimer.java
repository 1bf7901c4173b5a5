/*
 * Keeps the shared session flags in step with a countdown: each tick marks the session active with
 * state "0000", and finishing marks it inactive with "1010", the codes the task handlers branch
 * on.
 */
package com.lanvilio.umspay.other;

import android.os.CountDownTimer;

import com.lanvilio.umspay.util.Utils;

public class SessionActiveTimer extends CountDownTimer {
	public SessionActiveTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onFinish() {

		/** 会话超时 **/
		Utils.sessionActive = false;
		AppState.sessionState = "1010";
	}

	@Override
	public void onTick(long arg0) {

		/** 会话仍有效 **/
		Utils.sessionActive = true;
		AppState.sessionState = "0000";

	}
}
