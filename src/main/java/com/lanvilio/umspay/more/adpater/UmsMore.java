/*
 * Shows an about screen with a title bar, whose back button leaves the activity, and a contact
 * button that places a phone call. Like the bank list screen, it points AppState.currentActivity
 * and currentContext at itself on create and on resume.
 */
package com.lanvilio.umspay.more.adpater;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.util.Utils;

public class UmsMore extends Activity implements View.OnClickListener {
	private TextView titleText;
	private Button backButton;
	private ImageView logoImage;
	private Button contactButton;

	@Override
	public void onClick(View v) {
		if (v.getId() == Utils.getResId(Utils.resContext, "id", "cr_bt_lianxi")) {
			Intent callIntent = new Intent();
			// ACTION_CALL dials at once and needs the CALL_PHONE permission. The intent is started
			// through AppState.currentActivity, which onCreate and onResume keep set to this
			// activity while it is in front.
			callIntent.setAction("android.intent.action.CALL");
			callIntent.setData(Uri.parse("tel:5550100"));
			AppState.currentActivity.startActivity(callIntent);
		} else if (v.getId() == Utils.getResId(Utils.resContext, "id", "btn_back")) {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Utils.getResId(Utils.resContext, "layout", "umspay_guanyu"));
		AppState.currentActivity = this;
		AppState.currentContext = this;
		RelativeLayout titleBar = (RelativeLayout) findViewById(Utils
				.getResId(Utils.resContext, "id", "re_main_log"));
		backButton = (Button) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "btn_back"));
		titleText = (TextView) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "top_title"));
		logoImage = (ImageView) titleBar.findViewById(Utils
				.getResId(Utils.resContext, "id", "ig_main_log1"));
		backButton.setOnClickListener(this);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("关于我们");
		logoImage.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
		contactButton = (Button) findViewById(Utils
				.getResId(Utils.resContext, "id", "cr_bt_lianxi"));
		contactButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the shared fields when this screen returns to the front, for example after the
		// dialer closes.
		AppState.currentActivity = this;
		AppState.currentContext = this;
	}
}
