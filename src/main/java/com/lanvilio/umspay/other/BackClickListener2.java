package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.swipe.SwipeCardActivity;

public class BackClickListener2 implements View.OnClickListener{
	final SwipeCardActivity activity;
	public BackClickListener2(SwipeCardActivity activity) {
		super();
		this.activity =activity;
	}
	
	@Override	
	public void onClick(View v){
		activity.onBackPressed();
	}
}
