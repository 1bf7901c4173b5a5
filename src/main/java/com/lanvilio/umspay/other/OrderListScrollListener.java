/*
 * Loads the next page of orders when a drag ends at the bottom of the order ScrollView and fewer
 * orders are shown than the server's total. Move events are counted in the activity's
 * currentIndex, and the check runs on the following up event.
 */
package com.lanvilio.umspay.other;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.lanvilio.umspay.order.adpater.UmsOrderListActivity;

/**
 * @see此类说明：订单界面滚动屏幕监听类
 * 
 */
public class OrderListScrollListener implements View.OnTouchListener {
	final UmsOrderListActivity activity;

	public OrderListScrollListener(UmsOrderListActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:

			// A tap with no move events leaves the counter at zero, so lifting the finger skips
			// the loading check.
			activity.currentIndex++;
			break;
		case MotionEvent.ACTION_DOWN:

			break;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			if (activity.currentIndex> 0) {
				activity.currentIndex = 0;

				// 获取缓存中已经显示在页面的订单数量

				int orderNum = UmsOrderListActivity.getOrderListLayout(activity) != null && UmsOrderListActivity.getOrderListLayout(activity).getChildCount() > 0 ? UmsOrderListActivity.getOrderListLayout(activity)
						.getChildCount()
						: 0;

				// 获取已签约用户的所有的订单数量

				int allrecNum = UserSession.orderCounter.getTotalCount() != null
						&& !UserSession.orderCounter.getTotalCount().equals("") ? Integer
						.parseInt(UserSession.orderCounter.getTotalCount()) : 0;

				if (orderNum < allrecNum) {

					// The listener must be attached to a ScrollView, or this cast throws
					// ClassCastException.
					ScrollView scrollView = (ScrollView) v;
					View view = (View) scrollView.getChildAt(0);
					// Content height minus the visible bottom edge: content 2000 px, view 800 px
					// and scrollY 1200 give 0, so the bottom is reached.
					int diff = (view.getMeasuredHeight() - (scrollView
							.getHeight() + scrollView.getScrollY()));
					if (diff <= 0) {
						AppState.pageIndex++;
						AppState.pageNum = AppState.pageIndex + "";
						LoadOrderPageTask task = new LoadOrderPageTask(
								UserSession.loginInfo.getBankName(), AppState.pageNum);
						task.activity = activity;
						task.execute(new Integer[0]);
					}
				}
			}
		}
		// Returning false leaves the event unconsumed, so the ScrollView still scrolls.
		return false;
	}
}
