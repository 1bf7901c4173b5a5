/*
 * A view that draws a white, left-pointing chevron with a round-capped 2 dp stroke, at half
 * opacity while pressed. drawableStateChanged redraws on each press change so the alpha follows
 * the pressed state.
 */
package cn.fenritor.android.widget.topview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import cn.fenritor.android.widget.libary.AndroidUtils;

/**
 * 标题栏左侧的返回箭头
 */
public class BackArrowView extends View {
	private Paint mPaint;
	private Path mPath;

	public BackArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BackArrowView(Context context) {
		super(context);
		init();
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(AndroidUtils.dip2px(getContext(), 2));
		mPath = new Path();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The chevron spans size in width and 2·size in height, centred size/4 left of the view's
		// middle. At density 2 in a view 48 px wide, size is 20 and cx is 19, so the tip sits at x
		// 9 and the arms end at x 29, from cy−20 to cy+20.
		int size = AndroidUtils.dip2px(getContext(), 10);
		int cx = getWidth() / 2 - size / 4;
		int cy = getHeight() / 2;
		mPath.reset();
		mPath.moveTo(cx + size / 2, cy - size);
		mPath.lineTo(cx - size / 2, cy);
		mPath.lineTo(cx + size / 2, cy + size);
		// An alpha of 128 is about half opacity, read from the pressed state at draw time.
		mPaint.setAlpha(isPressed() ? 128 : 255);
		canvas.drawPath(mPath, mPaint);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Alpha is set only in onDraw, so a redraw is needed for the pressed look to change.
		invalidate();
	}
}
