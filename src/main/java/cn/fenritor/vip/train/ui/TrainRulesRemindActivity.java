/*
 * Shows four fixed rule texts, for booking, child tickets, refunds and changes, that were stored
 * earlier in SharedPreferences. onCreate sets the layout and title, then calls showRule once per
 * text view with the matching QuantityString key.
 */
package cn.fenritor.vip.train.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.QuantityString;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;

/**
 * 取票退票须知: 显示 getParaComps 下发的预订、儿童票、退票、改签说明
 */
public class TrainRulesRemindActivity extends BaseAcitivty {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_rules_remind_layout);
        TopView topView = (TopView) findViewById(R.id.train_rules_remind_topview);
        topView.setTitle("取票退票须知");
        showRule(R.id.train_rules_book_value, QuantityString.TRAIN_BOOK_INFO);
        showRule(R.id.train_rules_child_value, QuantityString.TRAIN_BOOK_CHILDER);
        showRule(R.id.train_rules_refund_value, QuantityString.TRAIN_TICKET_REFUND);
        showRule(R.id.train_rules_endorse_value, QuantityString.TRAIN_TICKET_ENDORSE);
    }

    /**
     * Looks up the saved text under key and hands it, with the view, to SetViewUtils.setView;
     * viewId must name a TextView in train_rules_remind_layout.
     */
    private void showRule(int viewId, String key) {
        SetViewUtils.setView((TextView) findViewById(viewId), SharedPreferencesUtils.get(key));
    }
}
