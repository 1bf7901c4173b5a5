/*
 * A title bar that inflates topview_layout into itself and exposes a back area, a title with an
 * optional subtitle and a right-hand text or image button. The back area finishes the hosting
 * Activity when the context is one. The right area calls the Dobutton given to setDobutton, if
 * any. The XML constructor can take the title's text, colour and size from TitleText attributes.
 */
package cn.fenritor.android.widget.topview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.R;

/**
 * 标题栏: 左侧返回(默认关闭所在Activity), 中间标题和副标题, 右侧按钮
 */
public class TopView extends LinearLayout {

	public interface Dobutton {
		void execute();
	}

	private LinearLayout linear_back;
	private BackArrowView top_view_left;
	private TextView top_view_title;
	private TextView top_view_title_below;
	private LinearLayout linear_right;
	private TextView top_view_right;
	private Dobutton dobutton;

	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init must run first because setTitle and the styling below need the inflated views.
		init();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleText);
		if (a.hasValue(R.styleable.TitleText_T_Text)) {
			setTitle(a.getString(R.styleable.TitleText_T_Text));
		}
		if (a.hasValue(R.styleable.TitleText_T_textColor)) {
			top_view_title.setTextColor(a.getColor(R.styleable.TitleText_T_textColor, 0));
		}
		if (a.hasValue(R.styleable.TitleText_T_textSize)) {
			// getDimension returns pixels, so the size is applied in PX units to avoid a second
			// scaling.
			top_view_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TitleText_T_textSize, 0));
		}
		a.recycle();
	}

	public TopView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.topview_layout, this, true);
		linear_back = (LinearLayout) findViewById(R.id.linear_back);
		top_view_left = (BackArrowView) findViewById(R.id.top_view_left);
		top_view_title = (TextView) findViewById(R.id.top_view_title);
		top_view_title_below = (TextView) findViewById(R.id.top_view_title_below);
		linear_right = (LinearLayout) findViewById(R.id.linear_right);
		top_view_right = (TextView) findViewById(R.id.top_view_right);
		linear_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a context that is not an Activity, the click does nothing. Replacing the
				// listener through getBackView changes this behaviour.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		// The whole right container is the tap target, not just the text.
		linear_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dobutton != null) {
					dobutton.execute();
				}
			}
		});
	}

	public void setTitle(String title) {
		top_view_title.setText(title);
	}

	public String getTitle() {
		return top_view_title.getText().toString();
	}

	public void setTitleTextSize(int size) {
		// TextView.setTextSize(float) treats the value as sp.
		top_view_title.setTextSize(size);
	}

	public void setTitleBelowText(String text) {
		top_view_title_below.setText(text);
		// This method only shows the subtitle; nothing in this class hides it again.
		top_view_title_below.setVisibility(View.VISIBLE);
	}

	/** 右侧文字按钮 */
	public void setRightButtontext(String text) {
		// Clears any background image left by setRightButtonBg.
		top_view_right.setBackgroundDrawable(null);
		top_view_right.setText(text);
		top_view_right.setVisibility(View.VISIBLE);
	}

	public void setRighttext(String text) {
		setRightButtontext(text);
	}

	/** 右侧图片按钮, 图上写 topview_图片名 的文字 */
	public void setRightButtonBg(int resId) {
		// Looks up a string named "topview_" plus the drawable's entry name in the app package.
		// For example, a drawable named share leads to the string topview_share. A result of 0
		// means no such string, so the text is empty.
		int word = getResources().getIdentifier("topview_" + getResources().getResourceEntryName(resId), "string",
				getContext().getPackageName());
		top_view_right.setText(word == 0 ? "" : getResources().getString(word));
		top_view_right.setBackgroundResource(resId);
		top_view_right.setVisibility(View.VISIBLE);
	}

	public View getRightText() {
		return top_view_right;
	}

	/** 返回区域, 默认点击关闭Activity */
	public View getBackView() {
		return linear_back;
	}

	public BackArrowView getBackButton() {
		return top_view_left;
	}

	public void setDobutton(Dobutton dobutton) {
		this.dobutton = dobutton;
	}
}
