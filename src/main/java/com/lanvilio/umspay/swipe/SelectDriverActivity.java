package com.lanvilio.umspay.swipe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.util.Utils;

public class SelectDriverActivity extends Activity implements View.OnClickListener {
    private RadioButton firstDriverRadio;
    private RadioButton secondDriverRadio;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes every screen in the shared stack. The stack is then cleared so none of them
        // is finished twice.
        for (int i = 0; i < AppState.activityStack.size(); i++)
        {
            ((Activity) AppState.activityStack.get(i)).finish();
        }
        AppState.activityStack.clear();
    }
    @Override
    public void onClick(View v) {
        // If neither radio id matches, swipeDriverType keeps its previous value, and that value is
        // what gets saved.
        if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "radioButton3")) {
            AppState.swipeDriverType = 1;
        } else if (v.getId() == Utils.getResourceId(Utils.appContext, "id", "radioButton4")) {
            AppState.swipeDriverType = 2;
        }
        SharedPreferences sharedPreferences = AppState.appContext.getSharedPreferences("vpay_pluginSerialNo_info", 0);
        // Stored as a decimal string because SwipeCardActivity parses it back with
        // Integer.parseInt. commit() writes synchronously, so the value is on disk before the next
        // screen's onCreate reads it.
        sharedPreferences.edit().putString("vpay_pluginSerialNo", String.valueOf(AppState.swipeDriverType)).commit();
        Intent intentToStart = new Intent(this, SwipeCardActivity.class);
        startActivity(intentToStart);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        setContentView(Utils.getResourceId(Utils.appContext, "layout", "umspay_selectdriver"));
        firstDriverRadio = (RadioButton) findViewById(Utils.getResourceId(Utils.appContext, "id", "radioButton3"));
        secondDriverRadio = (RadioButton) findViewById(Utils.getResourceId(Utils.appContext, "id", "radioButton4"));
        firstDriverRadio.setOnClickListener(this);
        secondDriverRadio.setOnClickListener(this);
        AppState.currentActivity = this;
        AppState.appContext = this;
        AppState.activityStack.add(AppState.currentActivity);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Other screens overwrite these shared references, so they are set again on every resume.
        AppState.currentActivity = this;
        AppState.appContext = this;
    }

}
