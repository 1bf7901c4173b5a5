/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties the text when a touch ends over that icon. The text watcher and the
 * focus callback both go through setShowClean. The touch handler checks whether the right slot is
 * currently set, so the icon's visibility is held only in the compound drawables.
 */
package cn.fenritor.android.widget.edittextclear;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import cn.fenritor.android.widget.libary.R;

/**
 * 带清除图标的输入框: 获得焦点且有内容时右侧显示清除图标, 点击清空内容
 */
public class ClearEditText extends EditText {
	private Drawable mClearDrawable;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Index 2 is the right slot. A drawable set there in the layout is reused; otherwise the
		// library's default icon is loaded.
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(R.drawable.del_icon_normal);
		}
		// Bounds are required because setCompoundDrawables draws with the drawable's own bounds,
		// and without them the icon would not appear.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
		setShowClean(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The icon only reacts to typing while focused, so a setText on an unfocused field
				// leaves it hidden.
				if (hasFocus()) {
					setShowClean(s.length() > 0);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 显示或隐藏清除图标 */
	public void setShowClean(boolean visible) {
		Drawable[] ds = getCompoundDrawables();
		// Slots 0, 1 and 3 are passed back unchanged, so only the right slot is swapped.
		setCompoundDrawables(ds[0], ds[1], visible ? mClearDrawable : null, ds[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setShowClean(focused && getText().length() > 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area is the horizontal band from the end of the text area to the right
			// padding, which is the icon plus its padding. The vertical position is not checked.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				// This triggers onTextChanged, which hides the icon again because the length is
				// now 0.
				setText("");
			}
		}
		// The event still goes to super so cursor placement and focus keep working.
		return super.onTouchEvent(event);
	}
}
