package cn.fenritor.vip.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定翻页时长的 Scroller, 用反射换入 ViewPager.mScroller
 */
public class FixedSpeedScroller extends Scroller {
	/**
	 * Every page change takes this many milliseconds, whatever the caller asks for.
	 */
	private int mDuration = 1500;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The caller's duration is ignored and mDuration is used instead.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	/**
	 * The new value applies from the next startScroll. A scroll already running keeps its
	 * duration.
	 */
	public void setmDuration(int duration) {
		mDuration = duration;
	}
}
