/*
 * A clickable TextView that paints its own background in onDraw in one of three modes: a centered
 * bitmap set through setBackgroundByCK, a filled rounded rectangle (type 1), or a rounded outline
 * (type 2, chosen by the tag "line"). A touch listener keeps isPressed in step with the finger and
 * invalidates the view. onDraw then lays a translucent overlay over the background, or fills the
 * outline, and changeLineTextColor swaps the text color. onMeasure sizes the rectangles that
 * onDraw uses, and super.onDraw runs last so the text lands above the painted background.
 */
package cn.fenritor.android.widget.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;

import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class SubmitButton extends TextView{
	Paint mPaint ;
	/**
	 * Background color as eight hex digits, alpha first, with no leading '#'; init and
	 * getBackgroundAlpha prepend '#' or slice off the alpha.
	 */
	String backgroundColor = "ffff6600";
	private boolean isPressed = false;
	/**
	 * Corner radius in pixels for every rounded rectangle drawn; 0 gives square corners.
	 */
	private float radio = 5;
	
	private Paint mBackgroundPaint;
	private Paint mPressedPaint;
	private RectF mBackgroundRect;
	private RectF mLineRect;
	private int mLineBackgroundColor = Color.parseColor("#ff6600");
	
	public SubmitButton( Context context, AttributeSet attrs ) {
		super( context, attrs );
		init();
	}

	public SubmitButton( Context context ) {
		super( context );
		init();
	}
	
	public void setmLineBackgroundColor( int mLineBackgroundColor ) {
		this.mLineBackgroundColor = mLineBackgroundColor;
		postInvalidate();
	}

	private Paint mBitmapPaint;
	private Paint mLineBackground;
	
	/**
	 * Runs after the field initializers, so type, mLineBackgroundColor and backgroundColor already
	 * hold their defaults here. The tag decides the look: "false" drops the corner radius, "line"
	 * picks outline mode, and any other non-blank tag keeps filled mode.
	 */
	private void init() {
		mBitmapRect = new Rect();
		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias( true );
		mBitmapPaint.setDither(true);
		
		
		mLineRect = new RectF();
		mLineBackground = new Paint();
		mLineBackground.setColor( Color.parseColor( "#ff6600" ) );
		mLineBackground.setAntiAlias( true );
		mLineBackground.setStyle( Paint.Style.STROKE );
		mLineBackground.setStrokeWidth( AndroidUtils.dip2px( getContext(), 1 ) );
		mRectBackground = new Paint();
		mRectBackground.setColor( Color.parseColor( "#ffffff" ) );
		mRectBackground.setAntiAlias( true );
		mPressPaint = new Paint();
		mPressPaint.setColor( Color.parseColor( "#22000000" ));
		mPressPaint.setAntiAlias( true );
		
		setClickable( true );
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if( event.getAction() == MotionEvent.ACTION_DOWN ) {
					isPressed = true;
					postInvalidate();
				}else if( event.getAction() == MotionEvent.ACTION_UP ) {
					isPressed = false;
					postInvalidate();
				}else if( event.getAction() == MotionEvent.ACTION_MOVE ) {
					// Sliding out of the view drops the pressed look; sliding back in does not
					// restore it until the next down event.
					boolean isInside = isPointInView( event.getX(), event.getY());
					if( !isInside ) {
						isPressed = false;
						postInvalidate();
					}
				}else if( event.getAction() == MotionEvent.ACTION_CANCEL){
					isPressed = false;
					postInvalidate();
				}
				
				changeLineTextColor();
				// Returning false leaves the event to the TextView's own handling, so clicks still
				// fire.
				return  false;
			}
		});
		if( getBackground() == null ||  (getBackground() instanceof ColorDrawable) ) {
			if( getBackground() != null ) {
				ColorDrawable cd = (ColorDrawable) getBackground();  
				// Formats the drawable's ARGB int as eight lowercase hex digits so it can feed the
				// '#' color parse below and the substring in getBackgroundAlpha.
				backgroundColor = String.format("%08x", cd.getColor());
			}
		}
		
		mBackgroundPaint = new Paint();
		mBackgroundPaint.setAntiAlias( true );
		mBackgroundPaint.setColor( Color.parseColor( "#" +backgroundColor ));
		mBackgroundRect = new RectF();
		
		mPressedPaint = new Paint();
		mPressedPaint.setAntiAlias( true );
		mPressedPaint.setColor( 0x22000000 );
		if( getTag() != null&& getTag().equals( "false" )) {
			radio = 0;
		}
		
		if( StringUtils.isNotBlank( (String) getTag() )) {
			type=getTag().toString().equals("line")?2:1;
		}
		if( type == 1 ) {
			setTextColor( Color.parseColor( "#ffffff" ) );
		}else {
			setTextColor( mLineBackgroundColor );
		}
		setGravity( Gravity.CENTER );
		setTextSize(17);
	}
	/**
	 * 根据透明度返回背景色
	 * @param percent
	 * @return
	 */
	public String getBackgroundAlpha(float percent){
		// Rebuilds the stored color with a new alpha byte. For percent 0.5, alpha is 127, giving
		// "7f" plus backgroundColor without its first two digits, so "ffff6600" becomes
		// "#7fff6600". A percent of 0 yields fully transparent, and 1 or more returns the stored
		// color unchanged.
		float index = percent;  
	    int alpha=(int)(255*index); 
	    String color="";
	    if(percent==0){
	    	color="#00000000";
	    }else if(percent>=1){
	    	color="#"+backgroundColor;
	    }else{
	    	color="#"+String.format("%02x", alpha)+backgroundColor.substring(2);
	    }
		return color;
	}
	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
		super.onMeasure( widthMeasureSpec, heightMeasureSpec );
		// The null checks cover a measure pass before init has built the rectangles; the
		// background rectangle spans the full measured size.
		if( mBackgroundRect != null ) {
			mBackgroundRect.left = 0;
			mBackgroundRect.top = 0;
			mBackgroundRect.right = getMeasuredWidth();
			mBackgroundRect.bottom = getMeasuredHeight();
			width=getMeasuredWidth();
			height=getMeasuredHeight();
		}
		if( mLineRect != null ) {
			// Inset by half a pixel on each side so the outline stroke, which is centered on this
			// rectangle's edge, is clipped less at the view bounds.
			mLineRect.left = 0.5f;
			mLineRect.top = 0.5f;
			mLineRect.right = getMeasuredWidth()- 0.5f;
			mLineRect.bottom = getMeasuredHeight() -  0.5f ;
		}
	}
	private int height;
	private int width;
	public SubmitButton setRoundRect( boolean isRound ){
		// Rounded means radius 4 here, unlike the default of 5; no redraw is requested, so the
		// change shows on the next draw.
		radio = isRound? 4: 0;
		return this;
	}
	
	/**
	 * 背景图片
	 * @param background
	 */
	public void setBackgroundByCK(Drawable background){
		// Only a BitmapDrawable is handled; the view is resized to the bitmap's pixel size, and
		// onDraw then draws the bitmap instead of either rectangle mode.
		if( background instanceof BitmapDrawable ) {
			mBitmap=((BitmapDrawable)background).getBitmap();
			setWidth(mBitmap.getWidth());
			setHeight(mBitmap.getHeight());
			postInvalidate();
		}
	}
 //======================以下是对Button的属性增强=====================================
	 /**
	  * 设置宽高(单位是DP)
	  * @param w
	  * @param h
	  */
	public void setWidthAndHeight(int w,int h){
		// Both dp values go through dip2px before the TextView size is set.
		setWidth(dip2px(getContext(),w));
		setHeight(dip2px(getContext(), h));
	}
	
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		// Keeps the filled-mode paint in step with the view's own background; the null check
		// covers calls made before init has created the paint.
		if( mBackgroundPaint != null ) {
			mBackgroundPaint.setColor( color );
			 postInvalidate();
		}
	}
	
	
	private Rect mBitmapRect;
	private Bitmap mBitmap;
	
	private int type =1;
	@Override
	protected void onDraw(Canvas canvas) {
		if(mBitmap!=null){
			// Centers the bitmap at its natural size: a 200-pixel-wide view with a 50-pixel-wide
			// bitmap gives left 75 and right 125.
			mBitmapRect.left = getMeasuredWidth() / 2 - mBitmap.getWidth() / 2;
			mBitmapRect.top = getMeasuredHeight() / 2- mBitmap.getHeight() / 2;
			mBitmapRect.right =  mBitmapRect.left + mBitmap.getWidth();
			mBitmapRect.bottom = mBitmapRect.top  + mBitmap.getHeight();
			canvas.drawBitmap(mBitmap, null, mBitmapRect, mBitmapPaint);
			// The pressed overlay covers the whole view rectangle, not only the bitmap.
			if( isPressed ) {
				canvas.drawRoundRect(mBackgroundRect, radio, radio, mPressedPaint);
			}
		}else if(type==1){
			canvas.drawRoundRect(mBackgroundRect, radio, radio, mBackgroundPaint);
			if( isPressed ) {
				canvas.drawRoundRect(mBackgroundRect, radio, radio, mPressedPaint);
			}
		}else if(type==2){
			drawLineRect(canvas);
		}
		// Drawing the text last keeps it above the background and the overlay.
		super.onDraw( canvas );
	}
	
	private Paint mRectBackground;
	private Paint mPressPaint;
	public void drawLineRect(Canvas canvas) {
		// When pressed, the shape is filled with the line color; when released, it is filled with
		// transparent, so only the stroke drawn next shows.
		if( isPressed) {
			mRectBackground.setColor( mLineBackgroundColor ); 
		}else {
			mRectBackground.setColor( Color.parseColor( "#00000000" ) );
		}
		canvas.drawRoundRect(mLineRect, radio, radio, mRectBackground);
		canvas.drawRoundRect(mLineRect, radio, radio, mLineBackground);
	}
    public int mTextBackgroundColor =  Color.parseColor("#ffffff") ;
	/**
	 * Outline mode only: pressed text takes mTextBackgroundColor so it stands out on the filled
	 * shape, and released text goes back to the line color.
	 */
	public void changeLineTextColor() {
		if( type == 2 ) {
			if( isPressed ) {
				setTextColor( mTextBackgroundColor );
			}else {
				setTextColor( mLineBackgroundColor );
			}
		}
	}
	
	public boolean isPointInView( float localX, float localY ) {  
        // Coordinates are local to the view, so the bounds run from 0 to the width and height
        // taken from its edge positions.
        return localX >= 0 && localX < ( getRight() - getLeft() )   
        		&& localY >= 0 && localY < ( getBottom() - getTop() );  
    } 
	public static int dip2px( Context context, float dipValue ) {
		// Rounds to the nearest pixel: 35 dp at density 1.5 gives 52.5, plus 0.5, cast to 53.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) ( dipValue * scale + 0.5f );
	}
}
