package cn.fenritor.common.utils;

import android.view.View;
import android.widget.TextView;

/**
 * Small helpers that set a TextView's text and toggle a View between shown and gone.
 */
public class SetViewUtils {

	/** 赋值 */
	public static boolean setView(TextView textview, String value) {
		// Returns false and leaves the view untouched when either argument is null.
		if (textview != null && value != null) {// 设置显示
			textview.setText(value);
			return true;
		} 
		return false;
	}
	/**
	 * 设置是否可见
	 * 
	 * @param view
	 * @param ishow
	 */
	public static void setVisible(View view, boolean ishow) {
		if (ishow) {
			view.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden view takes no layout space.
			view.setVisibility(View.GONE);
		}
	}
}
