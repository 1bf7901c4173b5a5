/*
 * After a successful binding, lets the user add another card. It closes the dialog, clears the
 * card number and hides the name and ID rows, since the real name is already registered.
 */
package com.lanvilio.umspay.other;

import android.view.View;

import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;

/**
 * 绑卡成功后"继续添加": 清空卡号, 实名已登记故不再填写姓名与身份证号
 */
public class ContinueAddListener implements View.OnClickListener {

    final UmsBankListActivity activity;

    public ContinueAddListener(UmsBankListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        UmsBankListActivity.getCardNumberInput(activity).setText("");
        UmsBankListActivity.getIdLayout(activity).setVisibility(View.GONE);
        UmsBankListActivity.getNameLayout(activity).setVisibility(View.GONE);
    }
}
