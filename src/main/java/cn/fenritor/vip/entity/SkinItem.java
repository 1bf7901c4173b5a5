/*
 * Pairs a view with a drawable captured at construction, so the drawable can later be applied as
 * that view's background.
 */
package cn.fenritor.vip.entity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * skin item
 */
public class SkinItem {
	private View widget;
	private Drawable background;
	
	public View getWidget() {
		return widget;
	}

	public Drawable getBackground() {
		return background;
	}

	public SkinItem(View widget, Drawable background) {
		this.widget = widget;
		this.background = background;
	}
	
	@SuppressLint("NewApi")
	public void setBackground(){
		// Does nothing when either the view or the drawable is null.
		if (widget != null && background != null) {
			widget.setBackground(background);
		}
	}
}
