/*
 * Closes the binding result dialog shown when the card limit is reached, then reloads the bank
 * list screen's cards.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;

/**
 * 绑卡成功(已达上限)的提示关闭后回到卡列表
 */
public class DismissDialogListener implements View.OnClickListener {

    final UmsBankListActivity activity;

    public DismissDialogListener(UmsBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        UmsBankListActivity.refreshCardList(activity);
    }
}
