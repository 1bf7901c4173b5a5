/*
 * Lays out a horizontal row of clickable text tabs of equal width and draws, under the selected
 * one, an indicator bar plus a full-width underline, with thin dividers between tabs. Each tab
 * added through addTextTab goes through addTab, which uses the running tabCount both as the tab's
 * view id and as its insertion index. A tap on a tab reaches the shared internal listener. That
 * listener first calls the listener the caller registered and then selects the tab by its id.
 * Selecting a tab recolours every tab's text and redraws the row.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.Locale;

public class ToolButton extends LinearLayout {
	public interface IconTabProvider {
		public int getPageIconResId(int position);
	}

	/**
	 * Index of the selected tab, used directly with getChildAt because each tab's id equals its
	 * child index.
	 */
	private int currentPosition = 0;
	/**
	 * Fraction of the way toward the next tab, used by onDraw to slide the indicator between two
	 * tabs.
	 */
	private float currentPositionOffset = 0f;

	private Paint rectPaint;
	private Paint dividerPaint;

	private Locale locale;

	private int indicatorColor = Color.parseColor("#FB9C2D");
	private int underlineColor = 0xFFDDDDDD;
	private int dividerColor = 0x1A000000;

	private int indicatorHeight = 5;
	private int underlineHeight = 2;
	private int dividerWidth = 2;
	private int dividerPadding = 12;
	private int tabTextSize = 15;
	private int tabTextColor = Color.parseColor("#797d81");
	private int tabTextSelectColor = Color.parseColor("#ffffff");
	private Typeface tabTypeface = null;
	private int tabTypefaceStyle = Typeface.NORMAL;
	/**
	 * Count of tabs added so far, which is also the id and child index the next tab receives.
	 */
	private int tabCount;

	private int tabBackgroundResId = R.drawable.background_tab;
	private boolean isShowIndicator = true;

	private LinearLayout.LayoutParams defaultTabLayoutParams;

	public ToolButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Applies only to tabs created afterwards, because the size is read when a tab is built.
	 */
	public void setTabTextSize(int tabTextSize) {
		this.tabTextSize = tabTextSize;
	}

	/**
	 * Turns the indicator, divider padding and divider width into pixels and gives the row a 48dp
	 * height.
	 */
	public void init() {
		setWillNotDraw(false);
		setBackgroundColor(Color.parseColor("#34495e"));

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);

		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		if (locale == null) {
			locale = getResources().getConfiguration().locale;
		}

		defaultTabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 on every tab makes them share the row's width equally.
		defaultTabLayoutParams.weight = 1;
		indicatorHeight = AndroidUtils.dip2px(getContext(), 5);
		dividerPadding = AndroidUtils.dip2px(getContext(), 10);
		dividerWidth = AndroidUtils.dip2px(getContext(), 2);
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtils.dip2px(getContext(), 48));
		setLayoutParams(ll);
	}

	public TextView addTextTab(String title) {
		TextView tab = new TextView(getContext());
		tab.setClickable(true);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
		tab.setTypeface(tabTypeface, tabTypefaceStyle);
		addTab(tab);
		return tab;

	}

	/**
	 * The position must name an existing TextView child, otherwise getChildAt yields null or the
	 * cast fails.
	 */
	public void setRightDrawable(int position, int resId) {
		Drawable d = getResources().getDrawable(resId);
		// 这一步必须要做,否则不会显示.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		((TextView) getChildAt(position)).setCompoundDrawables(null, null, d, null);
	}

	public TextView setTabText(int position, String text) {
		TextView tv = (TextView) getChildAt(position);
		tv.setText(text);
		return tv;
	}

	/**
	 * Builds a tab like addTextTab(String) but with an icon to the right of the text.
	 */
	public TextView addTextTab(String title, int resId) {
		TextView tab = new TextView(getContext());
		tab.setClickable(true);
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
		tab.setTypeface(tabTypeface, tabTypefaceStyle);

		Drawable d = getResources().getDrawable(resId);
		// 这一步必须要做,否则不会显示.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		tab.setCompoundDrawables(null, null, d, null);
		addTab(tab);
		// The 10dp right padding is set after addTab because addTab resets all padding to zero.
		int padding = ScreenUtils.dip2px(getContext(), 10);
		tab.setPadding(0, 0, padding, 0);
		return tab;

	}

	private void addTab(TextView tab) {
		tab.setFocusable(true);
		tab.setPadding(0, 0, 0, 0);
		tab.setBackgroundResource(tabBackgroundResId);

		// Using the index as the id lets the click listener pass v.getId() straight to
		// setCurrentItem.
		tab.setId(tabCount);
		tab.setOnClickListener(onClickListener);
		addView(tab, tabCount, defaultTabLayoutParams);
		// The first tab starts in the selected colour, matching the default currentPosition of 0.
		if (tabCount == 0) {
			tab.setTextColor(tabTextSelectColor);
		} else {
			tab.setTextColor(tabTextColor);
		}
		tabCount++;
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		tabCount = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no tabs there is no child at currentPosition to measure, so nothing is drawn.
		if (isInEditMode() || tabCount == 0) {
			return;
		}

		final int height = getHeight();

		rectPaint.setColor(indicatorColor);

		View currentTab = getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

			View nextTab = getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			// Linear blend toward the next tab: for example, offset 0.25 with a current left of 0
			// and a next left of 100 gives a left edge of 25.
			lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
		}
		if (isShowIndicator) {
			canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
		}
		// The grey underline is also drawn only while the indicator is shown.
		if (isShowIndicator) {
			rectPaint.setColor(underlineColor);
			canvas.drawRect(0, height - underlineHeight, getWidth(), height, rectPaint);
		}
		dividerPaint.setColor(dividerColor);
		// One divider at the right edge of each tab except the last, inset by dividerPadding from
		// the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	public void setCurrentItem(int index) {
		currentPosition = index;
		// With the indicator hidden, only the index is stored; text colours and drawing stay as
		// they were.
		if (isShowIndicator) {
			for (int i = 0; i < getChildCount(); i++) {
				TextView tv = (TextView) getChildAt(i);
				if (i == currentPosition) {
					tv.setTextColor(tabTextSelectColor);
				} else {
					tv.setTextColor(tabTextColor);
				}
			}
			invalidate();
		}
	}

	public TextView getCurrentItemTextView(int index) {
		return (TextView) getChildAt(index);
	}

	/**
	 * Attached to every tab. The external listener runs before the selection changes, so
	 * getCurrentPosition inside it still returns the previous index.
	 */
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onClickListener2 != null) {
				onClickListener2.onClick(v);
			}
			setCurrentItem(v.getId());
		}
	};
	private View.OnClickListener onClickListener2;

	public void setShowIndicator(boolean isShowIndicator) {
		this.isShowIndicator = isShowIndicator;

		// Expects layout params of type LinearLayout.LayoutParams, as set in init, and lowers the
		// height to 40dp.
		LinearLayout.LayoutParams ll = (android.widget.LinearLayout.LayoutParams) this.getLayoutParams();
		ll.height = ScreenUtils.dip2px(getContext(), 40);
		setLayoutParams(ll);
		postInvalidate();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	/**
	 * Stores the listener instead of attaching it to the row, so it fires for taps on tabs and
	 * receives the tapped tab view.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener2 = onClickListener;
	}

}
