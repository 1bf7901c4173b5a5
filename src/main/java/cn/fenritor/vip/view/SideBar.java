/*
 * Draws the letters array as an evenly spaced vertical column, with the first entry shown as an up
 * arrow. A touch maps its y coordinate to one letter slot and shows that label in the optional
 * dialog TextView. It also asks the list's adapter, unwrapped from a header wrapper when needed,
 * for the matching position. setListView1 and setTextView are both optional; when either is null,
 * its part of the touch handling is skipped.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;

/**
 * 字母索引条: 按住某个字母时在提示框中显示它, 并把列表定位到适配器(SectionIndexer)给出的位置;
 * 第一项 '!' 表示列表顶部
 */
public class SideBar extends View {
	private char[] letters = { '!', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q',
			'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' };
	private ListView list;
	private TextView mDialogText;
	private Paint paint;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#797d81"));
		paint.setTextSize(AndroidUtils.dip2px(getContext(), 11));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView1(ListView list) {
		this.list = list;
	}

	public void setTextView(TextView mDialogText) {
		this.mDialogText = mDialogText;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Slot height is the view height over 27 entries. Example: a height of 540 gives slots of
		// 20, so y 45 picks index 2, 'B'. The index is clamped because a drag can leave the view.
		int idx = (int) (event.getY() / ((float) getMeasuredHeight() / letters.length));
		if (idx >= letters.length) {
			idx = letters.length - 1;
		} else if (idx < 0) {
			idx = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			if (mDialogText != null) {
				mDialogText.setVisibility(View.VISIBLE);
				mDialogText.setText(label(idx));
			}
			SectionIndexer indexer = getSectionIndexer();
			if (indexer != null) {
				// The char is passed as the section number, so the adapter must index sections by
				// character code. A result of -1 leaves the list where it is.
				int position = indexer.getPositionForSection(letters[idx]);
				if (position != -1) {
					list.setSelection(position);
				}
			}
		} else if (mDialogText != null) {
			mDialogText.setVisibility(View.INVISIBLE);
		}
		// Always consumes the touch, so the following move and up events keep arriving here.
		return true;
	}

	private SectionIndexer getSectionIndexer() {
		if (list == null) {
			return null;
		}
		ListAdapter adapter = list.getAdapter();
		// ListView wraps its adapter once headers or footers are added, which would hide the
		// SectionIndexer.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float itemHeight = (float) getMeasuredHeight() / letters.length;
		float x = getMeasuredWidth() / 2f;
		for (int i = 0; i < letters.length; i++) {
			// Each baseline sits a quarter slot above the slot's bottom edge, which roughly
			// centers the text vertically.
			canvas.drawText(label(i), x, itemHeight * (i + 1) - itemHeight / 4, paint);
		}
	}

	private String label(int i) {
		return letters[i] == '!' ? "↑" : String.valueOf(letters[i]);
	}
}
