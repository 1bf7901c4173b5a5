/*
 * A horizontal LinearLayout row that scrolls its content left to uncover a right-hand button area
 * mHolderWidth wide. It takes touch events from its list through onRequireTouchEvent rather than
 * its own onTouchEvent, and keeps the previous pointer position in mLastX and mLastY. On release
 * it snaps fully open or shut with a Scroller, which computeScroll advances frame by frame. Status
 * changes are reported through OnSlideListener.
 */
package cn.fenritor.android.widget.slidelistview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import cn.fenritor.android.widget.libary.AndroidUtils;

/**
 * 可左滑露出右侧按钮(如删除)的列表项
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	/**
	 * A move counts as a horizontal slide only if |dx| is at least TAN times |dy|.
	 */
	private static final int TAN = 2;
	private ViewGroup mViewContent;
	private Scroller mScroller;
	private OnSlideListener mOnSlideListener;
	private int mHolderWidth;
	private int mLastX = 0;
	private int mLastY = 0;

	/**
	 * @param mergeLayout 含内容容器和右侧按钮的merge布局
	 * @param contentId 内容容器id
	 */
	public SlideView(Context context, int mergeLayout, int contentId) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		mScroller = new Scroller(context);
		// Inflating the merge layout into this view makes its children direct children of this
		// LinearLayout.
		View.inflate(context, mergeLayout, this);
		mViewContent = (ViewGroup) findViewById(contentId);
		// Stays at 100 dp until setmHolderWidth is called.
		mHolderWidth = AndroidUtils.dip2px(context, 100);
	}

	public void setMainContentView(View view) {
		mViewContent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 设置右侧按钮区宽度 */
	public void setmHolderWidth(int width, LinearLayout holder) {
		// This must match the holder's layout width so that clamping and snapping line up with the
		// visible buttons.
		mHolderWidth = width;
		ViewGroup.LayoutParams lp = holder.getLayoutParams();
		lp.width = width;
		holder.setLayoutParams(lp);
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 收起 */
	public void shrink() {
		if (getScrollX() != 0) {
			smoothScrollTo(0, 0);
		}
	}

	/** 由列表转交的触摸事件 */
	public void onRequireTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int scrollX = getScrollX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stopping a running snap lets the finger take over from the current offset.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			if (mOnSlideListener != null) {
				// START_SCROLL is reported on every DOWN, even if no sliding follows.
				mOnSlideListener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = x - mLastX;
			int deltaY = y - mLastY;
			// Example: dx 5 and dy 3 give 5 < 6, so the move is ignored. mLastX is still updated
			// below, so ignored moves do not add up.
			if (Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
				break;
			}
			// Dragging left gives a negative deltaX and so a larger scrollX. The result is clamped
			// to the range 0 to mHolderWidth.
			int newScrollX = scrollX - deltaX;
			if (deltaX != 0) {
				if (newScrollX < 0) {
					newScrollX = 0;
				} else if (newScrollX > mHolderWidth) {
					newScrollX = mHolderWidth;
				}
				scrollTo(newScrollX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int destX = 0;
			// The row opens only when dragged past three quarters. With a width of 300 px, release
			// at scrollX 226 opens and release at 225 closes.
			if (scrollX - mHolderWidth * 0.75 > 0) {
				destX = mHolderWidth;
			}
			smoothScrollTo(destX, 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, destX == 0 ? OnSlideListener.SLIDE_STATUS_OFF
						: OnSlideListener.SLIDE_STATUS_ON);
			}
			break;
		}
		// Stored after every action including DOWN, so the first MOVE measures from the down
		// point.
		mLastX = x;
		mLastY = y;
	}

	public void smoothScrollTo(int destX, int destY) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is 3 ms per pixel, so a 300 px snap takes 900 ms.
		mScroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each frame moves to the Scroller's current offset and asks for another frame until
			// the Scroller finishes.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}
}
