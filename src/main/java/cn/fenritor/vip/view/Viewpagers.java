/*
 * ViewPager that asks its parent not to intercept touches on every intercept check, then uses
 * normal ViewPager interception.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 首页广告 ViewPager: 左右滑动时不让外层滚动控件拦截
 */
public class Viewpagers extends ViewPager {

	public Viewpagers(Context context) {
		super(context);
	}

	public Viewpagers(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// The request passes up through every ancestor and lasts until the gesture ends, so
			// outer scrolling views cannot take over a swipe that starts here.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}
}
