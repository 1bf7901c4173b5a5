/*
 * Base for background jobs that can run directly through run or from an executor through call.
 * Each run is reported to an optional TaskContext as start, then success or a state change
 * carrying the thrown error.
 */
package com.lanvilio.umspay.other;

import java.util.concurrent.Callable;

/** 
 * 回调任务
 */
public abstract class CallableTask implements Runnable,Callable{
    /**
     * Static, so clearing it stops doWork for every CallableTask at once, even though it is read
     * through this.
     */
    public static boolean enabled = true;
    public boolean cancelled;
    protected TaskContext listener;

    public CallableTask(TaskContext ctx) {
	listener = ctx;
    }

    public abstract Object doWork();

    public Object call() {
	Object result = null;
	try {
	    if (listener != null) {
		listener.onStart(this);
	    }
	    if (this.enabled) {
		result = doWork();
	    } else {
		listener.onStateChanged(this, this.enabled, cancelled, null);
	    }
	} catch (Throwable e) {
	    if (listener != null) {
		listener.onStateChanged(this, this.enabled, cancelled, e);
	    }
	    // After a throw onSuccess is not sent, and result is still null because doWork never
	    // returned.
	    return result;
	}
	// Success is reported only when the job actually ran, not when it was skipped while disabled.
	if (listener != null && this.enabled) {
	    listener.onSuccess(this, result);
	}

	return result;
    }

    public void run() {
	try {
	    call();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}
