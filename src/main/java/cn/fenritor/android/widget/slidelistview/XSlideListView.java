/*
 * Adds pull-down refresh and pull-up or tap load-more to SlideListView. A header whose height
 * follows the finger sits at list position 0, and a footer is added in the first setAdapter call.
 * onTouchEvent tracks vertical drag in raw coordinates: at the top it resizes the header, and when
 * the last position is visible it adds upward drag to mPullUp. On release it decides whether to
 * fire IXListViewListener. The caller ends a refresh with stopRefresh. The loading flag is cleared
 * only by setPullLoadEnable(true).
 */
package cn.fenritor.android.widget.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可下拉刷新、上拉(或点击底部)加载更多的 SlideListView; 列表头占位置0
 */
public class XSlideListView extends SlideListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag distance is divided by this value, so a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private IXListViewListener mListViewListener;

	private LinearLayout mHeaderView;
	private View mHeaderContainer;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private int mHeaderViewHeight;
	private int mHeaderVisibleHeight = 0;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mIsFooterReady = false;

	/**
	 * -1 marks no recorded position. It is reset on every action other than DOWN and MOVE.
	 */
	private float mLastY = -1;
	/**
	 * Upward drag in pixels gathered during the current gesture while the last position is
	 * visible.
	 */
	private float mPullUp = 0;

	public XSlideListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = new LinearLayout(context);
		mHeaderContainer = inflater.inflate(R.layout.xlistview_header, null);
		// A starting height of 0 keeps the header hidden until pulled.
		mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		// A header taller than 60 dp at release starts a refresh, and during a refresh the header
		// is held at this height.
		mHeaderViewHeight = AndroidUtils.dip2px(context, 60);
		addHeaderView(mHeaderView);

		mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		// The footer content stays hidden until setPullLoadEnable(true).
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag keeps later setAdapter calls from adding the footer again. The footer is added
		// before super.setAdapter and cannot be selected.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterContent.setVisibility(View.GONE);
			mFooterContent.setOnClickListener(null);
		} else {
			// Enabling also resets the loading state, progress bar and hint, so this is how a
			// finished load is cleared.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			mFooterContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** 结束刷新, 收起列表头 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Shows the time of the last completed refresh as hours and minutes.
			mHeaderTime.setText(new SimpleDateFormat("HH:mm").format(new Date()));
			setHeaderHeight(0);
		}
	}

	private void setHeaderHeight(int height) {
		// Upward drags can produce negative heights, which are clamped to 0.
		mHeaderVisibleHeight = Math.max(height, 0);
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		lp.height = mHeaderVisibleHeight;
		mHeaderContainer.setLayoutParams(lp);
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			// The hint switches to ready once the header is pulled past mHeaderViewHeight.
			mHeaderHint.setText(mHeaderVisibleHeight > mHeaderViewHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startLoadMore() {
		// Repeated triggers are ignored while a load is running.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Covers a MOVE that arrives with no recorded position.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header follows the finger only when position 0 is the first visible one and the
			// header is either already showing or being pulled down. So an upward drag shrinks a
			// visible header before the list scrolls.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderVisibleHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderVisibleHeight + (int) (deltaY / OFFSET_RADIO));
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				mPullUp -= deltaY;
			}
			break;
		default:
			mLastY = -1;
			// This branch handles UP, CANCEL and any other action.
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderVisibleHeight > mHeaderViewHeight) {
				mPullRefreshing = true;
				// mPullRefreshing blocks a second trigger, so onRefresh runs once per refresh
				// until stopRefresh.
				setHeaderHeight(mHeaderViewHeight);
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			// The threshold is 50 dp: at density 2 it is 100 px, so an 80 px upward drag does not
			// load.
			if (mEnablePullLoad && mPullUp > AndroidUtils.dip2px(getContext(), 50)) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		// Scrolling is still handled by super.
		return super.onTouchEvent(ev);
	}
}
