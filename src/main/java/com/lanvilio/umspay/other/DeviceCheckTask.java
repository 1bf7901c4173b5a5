/*
 * Timer job for the swipe screen. When no card read is pending and the reader reports a device
 * present, it opens the driver-selection screen and finishes the swipe screen. Otherwise it
 * cancels the screen's timeout timer.
 */
package com.lanvilio.umspay.other;

import android.content.Intent;

import com.lanvilio.umspay.swipe.SelectDriverActivity;
import com.lanvilio.umspay.swipe.SwipeCardActivity;

import java.util.TimerTask;

public class DeviceCheckTask extends TimerTask {
	final SwipeCardActivity activity;
	public DeviceCheckTask(SwipeCardActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void run() {
		if (!activity.cardReadPending&&SwipeCardActivity.getSwipeDevice(activity).isDevicePresent()){
			Intent callSecondActivity=new Intent(activity,SelectDriverActivity.class);
            activity.startActivity(callSecondActivity);
            activity.finish();
		}
		else {
			SwipeCardActivity.getTimeoutTimer(activity).cancel();
		}
	}
}
