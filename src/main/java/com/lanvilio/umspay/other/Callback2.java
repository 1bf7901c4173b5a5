package com.lanvilio.umspay.other;

public interface Callback2 {
	public abstract void onComplete();
}
