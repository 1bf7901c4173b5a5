/*
 * Only the height spec handed to GridView's measure is changed; width is measured as usual.
 */
package cn.fenritor.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 ScrollView 中的 GridView: 按全部内容的高度测量, 不自己滚动
 */
public class ScrollViewForGridView extends GridView {

	public ScrollViewForGridView(Context context) {
		super(context);
	}

	public ScrollViewForGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewForGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge bound lets GridView measure every row, so its height covers all of
		// its content. The shift by two keeps the size clear of the top two bits, which hold the
		// measure mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
