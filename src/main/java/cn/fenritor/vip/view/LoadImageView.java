/*
 * A loading spinner that takes its background bitmap, scales it to the view's width and draws it
 * on a white fill, rotated around the bitmap's own center. An ObjectAnimator drives the overridden
 * setRotation, which stores the angle and redraws. The turn is therefore applied to the canvas in
 * onDraw rather than to the view itself.
 */
package cn.fenritor.vip.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

@SuppressLint("NewApi")
public class LoadImageView extends View {

	Bitmap mBitmap, mSrcBitmap;
	Matrix mMatrix;
	float currentRotatian = 0;
	Paint mPaint;
	Rect mRect;

	public LoadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The background must be a BitmapDrawable: any other drawable fails the cast, and a
		// missing background fails at getBitmap.
		BitmapDrawable bd = (BitmapDrawable) getBackground();
		mBitmap = bd.getBitmap();
		init();
	}

	// 初始化画笔、矩阵
	public void init() {
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mMatrix = new Matrix();
		mRect = new Rect();
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float srcWidth = getMeasuredWidth();
		// Keeps the aspect ratio. Example: a 200x100 bitmap in a 400 px wide view becomes 400x200.
		float srcHeight = (float) mBitmap.getHeight() / mBitmap.getWidth() * srcWidth;
		
		mSrcBitmap = Bitmap.createScaledBitmap(mBitmap, (int) srcWidth,(int)srcHeight, true);
		// The top edge sits 30 px above the vertical middle, and left centers the scaled bitmap
		// horizontally.
		mRect.top = getMeasuredHeight()/2-30;
		mRect.left = getMeasuredWidth()/2-mSrcBitmap.getWidth()/2;
		
		startRotation();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLoadRotationView(canvas);
	}

	public void drawLoadRotationView(Canvas canvas) {
		canvas.drawColor(Color.parseColor("#ffffff"));
		canvas.save();
		canvas.rotate(currentRotatian, mSrcBitmap.getWidth()/2 + mRect.left,
				mSrcBitmap.getHeight()/2 + mRect.top);
		canvas.drawBitmap(mSrcBitmap, mRect.left, mRect.top , mPaint);
		canvas.restore();

	}

	public void startRotation() {
		ObjectAnimator oa = ObjectAnimator.ofFloat(this, "rotation",0,360);
		oa.setRepeatCount(ObjectAnimator.INFINITE);
		oa.setInterpolator(new LinearInterpolator());
		// One full turn every 11 seconds at constant speed, repeating without end.
		oa.setDuration(11000).start();
	}
	@Override
	public void setRotation(float rotation){
		currentRotatian = rotation;
		invalidate();
	}

}
