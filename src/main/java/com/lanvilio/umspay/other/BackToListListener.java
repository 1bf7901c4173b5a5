/*
 * After a successful card binding, closes the bank list screen's dialog and reloads its card list.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;

/**
 * 绑卡成功后"返回列表"
 */
public class BackToListListener implements View.OnClickListener {

    final UmsBankListActivity activity;

    public BackToListListener(UmsBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's dialog field must already be set when this listener fires.
        activity.dialog.dismiss();
        UmsBankListActivity.refreshCardList(activity);
    }
}
