/*
 * A ListView that hands every event of a touch gesture to the SlideView row hit by the gesture's
 * ACTION_DOWN, so that row can slide sideways. It also filters item clicks. Clicks reach
 * MyOnItemOnClickListener only when the status last passed to setViewStatus is OFF and the
 * position lies between the header and footer rows. The list never changes that status itself;
 * only setViewStatus does.
 */
package cn.fenritor.android.widget.slidelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.R;

/**
 * 列表项为 SlideView 时可左滑的列表; 项展开或滑动中时点击不触发
 */
public class SlideListView extends ListView {

	public interface MyOnItemOnClickListener {
		void onMyItemClick(View view, int position);
	}

	private SlideView mFocusedItemView;
	private MyOnItemOnClickListener myOnItemOnClickListener;
	/**
	 * Starting at OFF lets clicks through before any row has slid.
	 */
	private int viewStatus = SlideView.OnSlideListener.SLIDE_STATUS_OFF;
	private int rightViewWidth;

	public SlideListView(Context context) {
		super(context);
		rightViewWidth = AndroidUtils.dip2px(context, 200);
		init();
	}

	public SlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.swipelistviewstyle);
		// Falls back to 200 dp when the right_width attribute is absent.
		rightViewWidth = (int) a.getDimension(R.styleable.swipelistviewstyle_right_width, AndroidUtils.dip2px(context, 200));
		a.recycle();
		init();
	}

	private void init() {
		// The filter is installed through super. A later setOnItemClickListener call would replace
		// it, so callers register through setMyOnItemOnClickListener.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// end is the first footer position. With 1 header, 10 items and 1 footer the count
				// is 12 and end is 11, so positions 1 to 10 pass.
				int end = getAdapter().getCount() - getFooterViewsCount();
				if (myOnItemOnClickListener != null && viewStatus == SlideView.OnSlideListener.SLIDE_STATUS_OFF
						&& position >= getHeaderViewsCount() && position < end) {
					myOnItemOnClickListener.onMyItemClick(view, position);
				}
			}
		});
	}

	public void setMyOnItemOnClickListener(MyOnItemOnClickListener listener) {
		this.myOnItemOnClickListener = listener;
	}

	/** 右侧按钮区总宽度 (属性 right_width, 默认200dp) */
	public int getRightViewWidth() {
		return rightViewWidth;
	}

	/** 当前滑动项的状态, 见 SlideView.OnSlideListener */
	public void setViewStatus(int status) {
		this.viewStatus = status;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Cleared on each DOWN so a gesture that starts on a non-slide row does not drive the
			// previous row.
			mFocusedItemView = null;
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != INVALID_POSITION) {
				// getChildAt takes an index among the visible children, hence the subtraction of
				// the first visible position.
				View child = getChildAt(position - getFirstVisiblePosition());
				if (child instanceof SlideView) {
					mFocusedItemView = (SlideView) child;
				}
			}
		}
		if (mFocusedItemView != null) {
			// The row sees every event of the gesture, including MOVE and UP, before the list
			// handles scrolling.
			mFocusedItemView.onRequireTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
