/*
 * Builds one row of the transaction list by inflating the order item layout into itself and
 * filling its text views. The constructor resolves every view id by name through Utils.context, so
 * that context must be set first. setData formats the date and the amount for display.
 */
package com.lanvilio.umspay.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvilio.umspay.util.Utils;

/**
 * 交易查询列表的一条订单
 */
public class OrderItemView extends LinearLayout {

    private TextView orderNoText;
    private TextView dateText;
    private TextView amountText;
    private TextView merchantText;
    private TextView descText;
    private TextView statusText;

    public OrderItemView(Context context) {
        super(context);
        // attachToRoot is true, so the layout becomes this LinearLayout's child and the returned
        // item is this view itself.
        View item = LayoutInflater.from(context).inflate(
                Utils.getResId(Utils.context, "layout", "umspay_order_item"), this, true);
        orderNoText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_ordernumber"));
        dateText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_ordertime"));
        amountText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_maerchant_money"));
        merchantText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_maerchant_name"));
        descText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_orderdes"));
        statusText = (TextView) item.findViewById(Utils.getResId(Utils.context, "id", "tv_jieguo"));
    }

    /**
     * The amount is in fen, so "300" shows as "3.00元", while a non-numeric amount is shown as
     * given.
     */
    public void setData(String orderNo, String date, String amount, String merchantName, String desc,
            String status, int index) {
        orderNoText.setText(orderNo);
        dateText.setText(Utils.formatTime(date));
        amountText.setText(AppConfig.formatAmount(amount));
        merchantText.setText(merchantName);
        descText.setText(desc);
        statusText.setText(status);
    }
}
