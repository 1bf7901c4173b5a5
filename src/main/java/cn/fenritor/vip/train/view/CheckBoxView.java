/*
 * Image view that draws a checked or unchecked drawable from a boolean and handles no clicks
 * itself.
 */
package cn.fenritor.vip.train.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.fenritor.vip.ui.shhbsl.R;

/**
 * 勾选框: 只显示勾选状态, 由调用方切换
 */
public class CheckBoxView extends ImageView {
	private boolean checked = false;

	public CheckBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sets the unchecked image at construction, replacing any image given in layout XML.
		setChecked(false);
	}

	public CheckBoxView(Context context) {
		super(context);
		setChecked(false);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
		setImageResource(checked ? R.drawable.button_checked : R.drawable.button_unchecked);
	}
}
