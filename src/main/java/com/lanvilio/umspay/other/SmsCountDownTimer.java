/*
 * Drives the SMS-code send button on the payment input screen. Each tick disables the button and
 * shows the activity's counter after lowering it by one. onFinish restores the label, resets the
 * counter to 60 and enables the button again.
 */
package com.lanvilio.umspay.other;

import android.os.CountDownTimer;

import com.lanvilio.umspay.activity.UmsInputPayActivity;

public class SmsCountDownTimer extends CountDownTimer {
	final UmsInputPayActivity activity;
	public SmsCountDownTimer(UmsInputPayActivity activity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity=activity;
	}

	@Override
	public void onFinish() {
		UmsInputPayActivity.getSendButton(activity).setText("获取");
		UmsInputPayActivity.setCountdown(activity,60);
		UmsInputPayActivity.setSendEnabled(activity,true);
		
	}

	@Override
	public void onTick(long millisUntilFinished) {
		UmsInputPayActivity.setSendEnabled(activity,false);
		// The number shown comes from the activity's counter, not from millisUntilFinished, so it
		// drops by one per tick whatever interval was given.
		UmsInputPayActivity.setCountdown(activity,UmsInputPayActivity.getCountdown(activity)-1);
		UmsInputPayActivity.getSendButton(activity).setText("" + UmsInputPayActivity.getCountdown(activity));
	}
}
