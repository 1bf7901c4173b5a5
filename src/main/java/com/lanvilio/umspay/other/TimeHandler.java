/*
 * Copies the "time" string from each message's data bundle onto the owner's button, on the thread
 * whose Looper was current when the handler was created.
 */
package com.lanvilio.umspay.other;

import android.os.Handler;
import android.os.Message;

public class TimeHandler extends Handler {
	final CountdownController owner;
	public TimeHandler(CountdownController owner) {
		super();
		this.owner=owner;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String time = msg.getData().getString("time");
		owner.button.setText(time);
	}
}
