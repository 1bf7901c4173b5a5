/*
 * Declares one no-argument void method, onDone, for other code to implement and call back.
 */
package com.lanvilio.umspay.other;

/**
 * @see此类说明：回调接口
 * 
 */


public interface Callback {
	void onDone();
}
