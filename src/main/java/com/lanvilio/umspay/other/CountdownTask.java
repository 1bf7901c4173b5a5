/*
 * Counts down once per second from 59 to 1 and sends each value to the owner's handler under the
 * key "time". It then stops, re-enables the owner's button and sends a final label.
 */
package com.lanvilio.umspay.other;

import android.os.Bundle;
import android.os.Message;

public class CountdownTask implements Runnable {
	final CountdownController owner;

	public CountdownTask(CountdownController controller) {
		this.owner = controller;
	}

	@Override
	public void run() {
		int i = 0;

		while (true) {
			// Checked before each one-second sleep, so setting AppConfig.countdownStopped
			// elsewhere ends the loop within about a second.
			if (AppConfig.countdownStopped) {
				break;
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Message msg = new Message();
			Bundle data = new Bundle();
			int num = 59 - i;

			// Ticks with i from 0 to 58 send 59 down to 1; at i = 59 the else branch marks the
			// countdown stopped and resets countdownSeconds to 59.
			if (i < 59) {

				AppConfig.countdownSeconds = num;
				data.putString("time", num + "");
				msg.setData(data);

				owner.handler.sendMessage(msg);
				i++;
			} else {
				AppConfig.countdownStopped = true;
				// The button change is posted to the handler rather than made on this worker
				// thread.
				owner.handler.post(new Runnable() {
					@Override
					public void run() {
						owner.button.setEnabled(true);
					}
				});
				data.putString("time", "获取");
				msg.setData(data);
				
				owner.handler.sendMessage(msg);
				AppConfig.countdownSeconds = 59;
				break;
			}
		}
	}
}
