/*
 * Shows a common-questions page for failed train orders, filling its text from the shared
 * preference "TRAIN_ORDER_ERROR_CODE".
 */
package cn.fenritor.vip.train.ui;

import android.os.Bundle;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;

import org.apache.commons.lang.StringUtils;

/**
 * 下单失败后的常见问题解答
 * 
 */
public class TrainOrderFailMsgActivity extends BaseAcitivty {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.train_order_error_mgs_info_layout);
		init_widget();
	}

	private void init_widget() {
		TopView train_order_error_mgs_topview = (TopView) this
				.findViewById(R.id.train_order_error_mgs_topview);
		TextView train_order_error_mgs_value = (TextView) this
				.findViewById(R.id.train_order_error_mgs_value);
		init_topview_show(train_order_error_mgs_topview);
		// The stored value is cast to String, so it must have been saved as a string or be absent.
		String showMsg = ((String) SharedPreferencesUtils
				.get("TRAIN_ORDER_ERROR_CODE"));
		// A missing, empty or whitespace-only value is shown as an empty string.
		showMsg = StringUtils.isNotBlank(showMsg) ? showMsg : "";
		SetViewUtils.setView(train_order_error_mgs_value, showMsg);
	}

	private void init_topview_show(TopView topView) {
		topView.setTitle("常见问题解答");
	}
}
