/*
 * Horizontal tab strip bound to a ViewPager. setViewPager installs the strip's own page listener
 * and builds one equal-width TextView tab per adapter page from the page titles. Scroll callbacks
 * update currentPosition and currentPositionOffset, which onDraw uses to slide the indicator
 * between neighbouring tabs. onPageSelected updates selectedPosition, which decides the text
 * colors. A listener given to setOnPageChangeListener receives every event, forwarded by the
 * strip, because the pager's own listener slot is taken by the strip.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.vip.ui.shhbsl.R;

/**
 * 与 ViewPager 联动的标签栏: 标签文字取自 PagerAdapter.getPageTitle, 点击标签翻页, 下划线跟随滑动
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private ViewPager pager;
	private ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * Page the indicator is anchored to while scrolling; onDraw reads it together with
	 * currentPositionOffset.
	 */
	private int currentPosition = 0;
	/**
	 * Tab drawn in the selected color; it changes only on selection or rebuild, not mid-scroll.
	 */
	private int selectedPosition = 0;
	/**
	 * Fraction from 0 up to 1 of the way from currentPosition toward the next page.
	 */
	private float currentPositionOffset = 0f;

	private Paint rectPaint;
	private int indicatorColor = Color.parseColor("#FB9C2D");
	private int underlineColor = 0xFFDDDDDD;
	private int tabTextColor = Color.parseColor("#797d81");
	private int tabTextSelectColor = Color.parseColor("#FB9C2D");
	/**
	 * Indicator and underline heights are in pixels, converted from 3dp and 1dp in init.
	 */
	private int indicatorHeight;
	private int underlineHeight;
	private int tabTextSize = 15;

	public PagerSlidingTabStrip(Context context) {
		super(context);
		init();
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		// A LinearLayout skips onDraw by default; without this call, neither the underline nor the
		// indicator is painted.
		setWillNotDraw(false);
		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		indicatorHeight = AndroidUtils.dip2px(getContext(), 3);
		underlineHeight = AndroidUtils.dip2px(getContext(), 1);
	}

	/**
	 * The pager must already have an adapter, because notifyDataSetChanged reads its count and
	 * titles right away.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any listener already on the pager; other code should use this strip's
		// setOnPageChangeListener to keep receiving events.
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** 按适配器重建标签 */
	public void notifyDataSetChanged() {
		// Old tabs are removed first so that child index i is always page i, which setTitle,
		// onDraw and the click handlers rely on.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null page title becomes empty text.
			addTab(i, title == null ? "" : title.toString());
		}
		// Both positions snap to the pager's current page, so the indicator and highlight start
		// there after a rebuild.
		currentPosition = pager.getCurrentItem();
		selectedPosition = currentPosition;
		updateTabStyles();
	}

	/** 修改某个标签的文字 */
	public void setTitle(int position, String title) {
		((TextView) getChildAt(position)).setText(title);
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
		tab.setBackgroundResource(R.drawable.background_tab);
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is captured when the tab is created, so tabs must be rebuilt
				// through notifyDataSetChanged if the pages change.
				pager.setCurrentItem(position);
			}
		});
		// Zero width with weight 1 gives every tab an equal share of the strip's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lp.weight = 1;
		addView(tab, position, lp);
	}

	private void updateTabStyles() {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == selectedPosition ? tabTextSelectColor : tabTextColor);
		}
		// Selection moves the indicator as well as the colors, so the strip is redrawn.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Returning here keeps getChildAt(currentPosition) below from returning null on an empty
		// strip.
		if (getChildCount() == 0) {
			return;
		}
		final int height = getHeight();
		rectPaint.setColor(underlineColor);
		canvas.drawRect(0, height - underlineHeight, getWidth(), height, rectPaint);

		View currentTab = getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Linear blend toward the next tab. Example: tab 0 spans 0 to 100, tab 1 spans 100 to 200,
		// offset 0.25 gives left 25 and right 125. The last tab has no next tab, so there is no
		// blend.
		if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
			View nextTab = getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			// Selection can arrive while a swipe is still moving. Only a settled offset snaps
			// currentPosition; otherwise onPageScrolled keeps driving the indicator.
			if (currentPositionOffset == 0f) {
				currentPosition = position;
			}
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}
