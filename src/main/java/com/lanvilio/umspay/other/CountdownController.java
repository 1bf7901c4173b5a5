/*
 * Starts a background countdown thread after clearing the shared stop flag, storing the button and
 * creating the handler that the running task reaches through its owner reference.
 */
package com.lanvilio.umspay.other;

import android.widget.Button;

public class CountdownController {
	Button button = null;

	public void setButton(Button buttonn) {
		this.button = buttonn;
	}
	
	private CountdownTask countdownTask;
	TimeHandler handler;
	public void startCountdown(Button button) {
		
		AppConfig.countdownStopped = false;
		setButton(button);
		handler = new TimeHandler(this);
		countdownTask = new CountdownTask(
				this);
		new Thread(countdownTask).start();
	}
}
