/*
 * Runs the user management screen: onCreate sets up the title bar and registers this activity as
 * the click listener for the back button and four menu entries, onResume refreshes the bank card
 * count, and onClick picks the action by comparing the tapped view's id with ids resolved by name.
 * The password and about entries open other activities. The bank card and order entries start
 * background tasks with the login number from UserSession.loginInfo. onCreate and onResume both
 * store this activity in AppState.activity and AppState.context.
 */
package com.lanvilio.umspay.user.adpater;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvilio.umspay.more.adpater.UmsMore;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.OrderListTask;
import com.lanvilio.umspay.other.QueryCardTask;
import com.lanvilio.umspay.other.ResponseParser;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.util.Utils;

/**
 * 用户管理中心: 修改密码, 银行卡管理, 交易查询, 关于我们
 */
public class UmsUser extends Activity implements View.OnClickListener {

    private TextView cardCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(Utils.getResId(Utils.resContext, "layout", "umspay_user_manager"));
        // These are set again in onResume, so the values held are those of the most recently
        // resumed screen once this one comes back to the front.
        AppState.activity = this;
        AppState.context = this;

        // Ids are resolved at runtime by type and name through Utils.getResId. The back button,
        // title and logo are searched only inside the title bar layout.
        RelativeLayout titleBar = (RelativeLayout) findViewById(Utils.getResId(Utils.resContext, "id", "re_main_log"));
        Button backButton = (Button) titleBar.findViewById(Utils.getResId(Utils.resContext, "id", "btn_back"));
        TextView titleText = (TextView) titleBar.findViewById(Utils.getResId(Utils.resContext, "id", "top_title"));
        ImageView logoImage = (ImageView) titleBar.findViewById(Utils.getResId(Utils.resContext, "id", "ig_main_log1"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("管理中心");
        logoImage.setVisibility(View.GONE);

        findViewById(Utils.getResId(Utils.resContext, "id", "user_modify_password")).setOnClickListener(this);
        findViewById(Utils.getResId(Utils.resContext, "id", "user_manage_bank")).setOnClickListener(this);
        findViewById(Utils.getResId(Utils.resContext, "id", "user_serch_order")).setOnClickListener(this);
        findViewById(Utils.getResId(Utils.resContext, "id", "user_about_us")).setOnClickListener(this);
        cardCountText = (TextView) findViewById(Utils.getResId(Utils.resContext, "id", "user_card_count"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.activity = this;
        AppState.context = this;
        // This is recomputed on every resume, so the count reflects cardDetails after returning
        // from another screen. For example, two entries show "2张" and an empty list shows "0张".
        cardCountText.setText(ResponseParser.cardDetails.size() + "张");
    }

    /** 登录应答的loginNum由ResponseParser存在BindCardInfo.bankName中 **/
    private static String loginNum() {
        // UserSession.loginInfo is read at each tap, not cached, so it must be set before the bank
        // card or order entry is used, or this call throws a NullPointerException.
        return UserSession.loginInfo.getBankName();
    }

    @Override
    public void onClick(View v) {
        // Each id is resolved again on every click and checked in order. A view whose id matches
        // none of the branches does nothing.
        if (v.getId() == Utils.getResId(Utils.resContext, "id", "btn_back")) {
            finish();
        } else if (v.getId() == Utils.getResId(Utils.resContext, "id", "user_modify_password")) {
            startActivity(new Intent(this, UmsChangePs.class));
        } else if (v.getId() == Utils.getResId(Utils.resContext, "id", "user_manage_bank")) {
            // The task is started with an empty Integer array as its execute parameters.
            new QueryCardTask(loginNum()).execute(new Integer[0]);
        } else if (v.getId() == Utils.getResId(Utils.resContext, "id", "user_serch_order")) {
            // The history list and paging are reset before each query, so results from an earlier
            // search do not stay in orderHistory.
            ResponseParser.orderHistory.clear();
            // The int index and the string page number are both set to the first page, and only
            // the string form is passed to the task.
            AppState.pageIndex = 1;
            AppState.pageNum = "1";
            new OrderListTask(loginNum(), AppState.pageNum).execute(new Integer[0]);
        } else if (v.getId() == Utils.getResId(Utils.resContext, "id", "user_about_us")) {
            startActivity(new Intent(this, UmsMore.class));
        }
    }
}
