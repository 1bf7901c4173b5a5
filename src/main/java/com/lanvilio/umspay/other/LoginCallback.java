/*
 * Callback contract whose single no-argument method, onComplete, signals completion.
 */
package com.lanvilio.umspay.other;

public interface LoginCallback {
	public abstract void onComplete();
}
