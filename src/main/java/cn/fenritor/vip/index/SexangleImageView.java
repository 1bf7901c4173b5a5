/*
 * Draws a draggable hexagon tile with a fill color, an icon and a caption, and lets a long press
 * drag it onto another tile so the two swap places. A touch goes through onTouch: a press shrinks
 * the tile and locks every other tile in the shared list from SexangleViewGroup.ViewListHelper,
 * and a plain release calls onClick. After onLongClick, each move re-lays the tile out, and
 * checkImageView looks for another tile under the pointer. A match makes moveAll animate both
 * tiles into each other's home slot, rewrite both rows through dbHelper.updateByNumber and swap
 * their list entries. Tiles tagged "notice" draw faintly and get no touch listeners; showNotice
 * shows them when a long press starts and hides them again.
 */
package cn.fenritor.vip.index;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("DrawAllocation")
public class SexangleImageView extends ImageView implements View.OnTouchListener, View.OnLongClickListener, View.OnClickListener{
	
	private int mLenght;
	private Paint paint;
	private OnMyClickListener onClickListener;
	/**
	 * Home slot of the tile found under the pointer, copied from its x and y in checkImageView;
	 * moveAll makes it this tile's new home.
	 */
	private int toX;
	private int toY;
	/**
	 * Where the dragged tile settles on each move and on release: its own home slot after
	 * onLongClick, or the top-left of the matched tile once checkImageView finds one.
	 */
	private int lastX;
	private int lastY;
	/**
	 * Last raw screen pointer position; each ACTION_MOVE moves the tile by the difference from it
	 * and then stores the new position.
	 */
	private int pressX;
	private int pressY;
	private Bitmap home_flight;
	private int screenHeight;
	private int screenWidth;
	/**
	 * Home slot, set once from the first layout and updated when a swap or drop animation ends.
	 */
	private int x=0,y=0;
	private boolean initXY = false; 
	
	private int mAlpha = 255;//不透明度
	private boolean isMoving = false;
	
	/**
	 * Inset in pixels on each side of a tile's bounds, so the pointer must be at least 5 px inside
	 * another tile to count as over it.
	 */
	private int coverSize = 5;
	private String tags = "";
	private int number = 0;
	boolean isShow = false;
	private float textsize = 24.0f;
	/**
	 * Fill colors indexed by the color field, so color must be 0 to 7; each instance holds its own
	 * array.
	 */
	private int[] colors ={
			getResources().getColor(R.color.color_hotel),
			getResources().getColor(R.color.color_train),
			getResources().getColor(R.color.color_plane),
			getResources().getColor(R.color.color_hb_zj),
			getResources().getColor(R.color.color_hotel),
			getResources().getColor(R.color.color_person),
			getResources().getColor(R.color.color_approval),
			getResources().getColor(R.color.color_black),
	};
	public SexangleImageView(Context context, int home, int color,
			String tags, String texts,DBHelper dbHelper) {
		super(context);
		this.home=home;
		this.tags = tags;
		this.dbHelper = dbHelper;
		this.context=context;
		this.color=color;
		// When the stored company id is "XAGL", slot 0 gets a fixed color for this instance only,
		// since colors is an instance field.
		if("XAGL".equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))&&color==0){
			colors[color] = Color.parseColor("#AEADB0");
		}
		this.texts=texts;
		textsize=context.getResources().getDimension(R.dimen.dp_13);
		setTag(tags);
		// init reads tags and home, so both are assigned before it runs; the other constructors
		// leave tags empty, so their tiles get the touch listeners.
		init(context);
	}
	public SexangleImageView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init(context);
	}
	public int getHome() {
		return home;
	}
	public void setHome(int home) {
		this.home = home;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getTexts() {
		return texts;
	}
	public void setTexts(String texts) {
		this.texts = texts;
	}
	public SexangleImageView(Context context) {
		super(context);
		init(context);
		this.context=context;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}
	private void init(Context context){
		rect=new Rect();
		// The context must be an Activity, because its display size is what ACTION_MOVE clamps the
		// tile to.
		WindowManager manager = ((Activity)context).getWindowManager();
		Display dis = manager.getDefaultDisplay();
		screenWidth = dis.getWidth();
		screenHeight = dis.getHeight();
		// Notice tiles get no touch or long-click listener and start hidden until showNotice turns
		// them on.
		if(!"notice".equals(tags)){
			setOnTouchListener(this);
			setOnLongClickListener(this);
			isShow=true;
		}else{
			isShow=false;
		}
		home_flight = (Bitmap) BitMapUtils.getMainBitmap(getContext()).get(home);
		setAnimation();
		setClickable(true);
	}
	public void setOnMyClickListener(OnMyClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	public void setIsClickListener(IsClickListener ic){
		isClickListener = ic;
	}
	
	
	/**
	 * Finds the first other tile that is not animating and whose inset bounds contain (x, y),
	 * skipping the first three list entries so they are never swap targets. On a match it stores
	 * the target's index in num1, its position in lastX/lastY and its home in toX/toY, and copies
	 * its data into viewInfo1; it returns [target, this], or an empty list when nothing matches.
	 * num2 always receives this tile's index.
	 */
	private List<SexangleImageView> checkImageView(List<SexangleImageView> list,int x,int y){
		num2=list.indexOf(this);
		List<SexangleImageView> newList = new ArrayList<SexangleImageView>();
		for(SexangleImageView myImageView :list){
			if(myImageView!=this){
				// Example: with coverSize 5 and a tile at left 300 and width 200, x counts as
				// inside from 305 to 495; y is checked the same way against the top and the
				// height.
				if(x>=myImageView.getLeft()+coverSize &&x<=myImageView.getLeft()+myImageView.getWidth()-coverSize){
					if(y>=myImageView.getTop()+coverSize&&y<=myImageView.getTop()+myImageView.getHeight()-coverSize&& !myImageView.isMoving){
					num1 = list.indexOf(myImageView);
					if(num1<=2){
						continue;
					}
					lastX = myImageView.getLeft();
					lastY = myImageView.getTop();
					toX = myImageView.x;
					toY = myImageView.y;
					viewInfo1.setHome(myImageView.getHome()+"");
					viewInfo1.setNumber(num1);
					viewInfo1.setTag(myImageView.getTag().toString());
					viewInfo1.setColor(myImageView.getColor()+"");
					viewInfo1.setTexts(myImageView.getTexts());
					newList.add(myImageView);
					newList.add(this);
					break;
				}
			}
		}
		}
		return newList;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(isShow){
			// The fill paint is built only once, so changing color or tags after the first draw
			// does not change the fill.
			if(paint == null){
				paint = new Paint();
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(colors[color]);
				if("notice".equals(tags)){
					paint.setAlpha(30);
				}else{
					paint.setAlpha(190);
				}
			}
			Path path = new Path();
			// Pointy-top hexagon: with width 200, mLenght is 100, Vheight is about 86.6 and
			// bottomSpace is 13, so the vertices run from (100, h) to (187, 3h/4), (187, h/4),
			// (100, 0), (13, h/4) and (13, 3h/4).
			mLenght = getWidth()/2;
			double temp = 0.5235987755982988;// 30 degrees in radians
			float Vheight = (float)(mLenght * Math.cos(temp));
			int bottomSpace = (int)(mLenght - Vheight);
			path.moveTo(mLenght, getHeight());
			path.lineTo(2*mLenght - bottomSpace, getHeight()/4 * 3);
			path.lineTo(2*mLenght - bottomSpace, getHeight()/4);
			path.lineTo(mLenght, 0);
			path.lineTo(bottomSpace, getHeight()/4);
			path.lineTo(bottomSpace, getHeight()/4 * 3);
			path.close();
			canvas.drawPath(path, paint);
			Paint paint=new Paint();
			paint.setColor(Color.WHITE);
			paint.setTextSize(textsize);
			paint.setAntiAlias(true);
			Matrix matrix=new Matrix();
			// Centres the icon, lifted 8 px.
			matrix.postTranslate(getWidth()/2-home_flight.getWidth()/2, getHeight()/2-home_flight.getHeight()/2-8);
			if(!"notice".equals(getTag())){
				canvas.drawBitmap(home_flight, matrix, new Paint());
			}
			// The caption is centred horizontally, with its baseline its own height plus 11 px
			// above the bottom edge; texts must not be null.
			paint.getTextBounds(texts, 0, texts.length(), rect);
			canvas.drawText(texts, getWidth()/2-rect.width()/2, getHeight()-rect.height()-11, paint);
		}
	}
	Rect rect;
	
	public void setShow(boolean isShow) {
		this.isShow = isShow;
		postInvalidate();
	}
	/**
	 * Only entries after the first three whose tag is "notice" are shown or hidden.
	 */
	public void showNotice(boolean bool){
		for(index=0;index<SexangleViewGroup.ViewListHelper.getInstance().viewList.size();index++){
			if(index>2&&"notice".equals(SexangleViewGroup.ViewListHelper.getInstance().viewList.get(index).getTag())){
				SexangleViewGroup.ViewListHelper.getInstance().viewList.get(index).setShow(bool);
			}
		}
	}
	/**
	 * Sets clickable to able on every shared-list entry except index i; an i of -1 matches no
	 * entry, so every entry changes. The index field serves as the loop counter.
	 */
	public void setAllClickable(boolean able,int i){
		if(i!=-1){
			Log.d("View", "除了第"+i+"个其它View均设置为不可点击");
		}else{
			Log.d("View", "释放了所有View的点击权限");
		}
		for(index=0;index<SexangleViewGroup.ViewListHelper.getInstance().viewList.size();index++){
			if(index !=i){
				SexangleViewGroup.ViewListHelper.getInstance().viewList.get(index).setClickable(able);
			}
		}
	}
	/**
	 * Starts drag mode only if the tile is still clickable, which ACTION_DOWN keeps true for the
	 * pressed tile: it shows the notice tiles, sets the alpha to 150 and makes the home slot the
	 * drop target. Returning false leaves the long click unconsumed.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public boolean onLongClick(View view) {
		if(isClickable()){
			firstTimeMove = true;
			showNotice(true);
			changeAlpha(150,(SexangleImageView) view);
			int offsetX = pressX - (getHeight()/2);
			int offsetY = pressY - (getWidth()/2);
			lastX = x;
			lastY = y;
			longPress = true; 
			return false;
		}else{
			return true;
		}
	}
	private boolean longPress = false;
	private void changeAlpha(int i, SexangleImageView v) {
		v.setmAlpha(i);
		v.postInvalidate();
	}
	/**
	 * Forwards a tap to the registered OnMyClickListener, if there is one; onTouch calls it on
	 * release when no long press happened.
	 */
	@Override
	public void onClick(View v) {
		if(onClickListener!=null){
			onClickListener.onClick(v);
		}
	}
	
	/**
	 * Captures the first laid-out position as the home slot, so later layouts during dragging
	 * don't overwrite it.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if(!initXY){
			x = getLeft();
			y = getTop();
			initXY = true;
		}
	}
	Animation scaleAnimation;
	Animation endAnimation;
	/**
	 * Builds the press animation (shrink to 92 % around the centre) and the release animation
	 * (grow back), 300 ms each, both kept applied after they end.
	 */
	public void setAnimation(){
		float startScale =(float) 1.0, endScale = (float) 0.92;
			scaleAnimation = new ScaleAnimation(startScale, endScale, startScale,
					endScale, Animation.RELATIVE_TO_SELF, (float) 0.5,
					Animation.RELATIVE_TO_SELF, (float) 0.5);
			endAnimation = new ScaleAnimation(endScale, startScale,  endScale,
					startScale, Animation.RELATIVE_TO_SELF, (float) 0.5,
					Animation.RELATIVE_TO_SELF, (float) 0.5);
			scaleAnimation.setDuration(300);
			scaleAnimation.setFillAfter(true);
			endAnimation.setDuration(300);
			endAnimation.setFillAfter(true);
	}
	/**
	 * Always returns false, so the view's own touch handling still runs and can raise long clicks.
	 */
	@Override
	public synchronized boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		 case MotionEvent.ACTION_DOWN:
			 Log.e("View","clickable=-="+isClickable());
			 // Only a clickable tile reacts here: it shrinks, locks every other tile, stores the
			 // raw press point and reports the press through isClickListener, which must be set
			 // beforehand.
			 if(isClickable()){
				 
				 startAnimation(scaleAnimation);
				 setAllClickable(false,SexangleViewGroup.ViewListHelper.getInstance().viewList.indexOf(this));
				 	 pressX=(int) event.getRawX();
					 pressY=(int) event.getRawY();
					 isClickListener.onClick(true);
			 }
			 break;
		 case MotionEvent.ACTION_UP:
				// Ending a drag does one last overlap check, settles the tile at lastX/lastY with
				// drop set so its home slot is recorded, and restores full opacity.
				if(longPress){
					List<SexangleImageView> moveList = checkImageView(SexangleViewGroup.ViewListHelper.getInstance().viewList, (int)event.getRawX(), (int)event.getRawY());
					if(moveList!=null&&moveList.size()>0){
						moveAll(moveList);
					}
					moveAnimation((SexangleImageView)v, lastX, lastY, true);
					changeAlpha(255,(SexangleImageView) v);
					if(firstTimeMove){
						Log.w("View", "隐藏提示六边形");
					 showNotice(false);	
					}
				}else{
					if(isClickable()){
						
					onClick(this);
					}
				}
				 // Every tile becomes clickable again only 500 ms later, after the settle or grow
				 // animation has had time to run.
				 if(isClickable()||longPress){
				if(!longPress){
					startAnimation(endAnimation);
				}
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run() {
						setAllClickable(true, -1);
					}
					
				}, 500);
				isClickListener.onClick(false);
				 
			}
				 longPress = false;
				moveXDistance = 0;
				moveYDistance = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if(longPress){
					// Example: a tile at top 200 with the pointer 30 px lower gets top 230, which
					// is then clamped to between 0 and screenHeight minus the tile height; left is
					// clamped the same way to the screen width.
					int ms = (int)event.getRawX() - pressX;
					int ys = (int)event.getRawY() - pressY;
					int top = v.getTop() + ys;
					int left = v.getLeft() + ms;
					if(top <= 0){
						top = 0;
					}
					if(top >=screenHeight-v.getHeight()){
						top = screenHeight -v.getHeight();
					}
					if(left >= screenWidth - v.getWidth()){
						left = screenWidth - v.getWidth();
					}
					if(left <=0){
						left =0;
					}
					v.layout(left, top, left+v.getWidth(), top+v.getHeight());
					pressX = (int)event.getRawX();
					pressY = (int)event.getRawY();
					// Overlap is checked again on every move step, so one drag can swap with more
					// than one tile.
					List<SexangleImageView> moveList = checkImageView(SexangleViewGroup.ViewListHelper.getInstance().viewList, (int)event.getRawX(), (int)event.getRawY());
					if(moveList!=null&&moveList.size()>0)
					moveAll(moveList);
					moveAnimation((SexangleImageView)v,lastX, lastY,true);
						moveXDistance +=Math.abs(ms); 
						moveYDistance +=Math.abs(ys);
						// Distances add up absolute steps, so three 6 px moves on x give 18; the
						// first time either axis reaches 15, the notice tiles are hidden once.
						if((moveXDistance >= 15||moveYDistance >= 15)&&firstTimeMove){
							Log.w("View","移动一段距离,隐藏提示六边形");
							 showNotice(false);
							 firstTimeMove = false;//第一次处于移动模式
							
						}
						moveTime = System.currentTimeMillis();
						// The dragged tile stays unclickable until the delayed
						// setAllClickable(true, -1) after release.
						this.setClickable(false);
				}
				break;
			// Cancel resets the move counters and the first-move flag and hides the notice tiles.
			case MotionEvent.ACTION_CANCEL:
				moveXDistance = 0;
				moveYDistance = 0;
				firstTimeMove = true;
				Log.w("View", "ACTION_CANCEL隐藏提示六边形");
				showNotice(false);
				if(isClickable()){
					startAnimation(endAnimation);
				}
				break;
		}
		
		return false;
	}
	boolean firstTimeMove = true;
	/**
	 * Sends each listed tile that is not already moving to the home slot of the tile before it,
	 * starting from this tile's slot. For [target, this], the target goes to this tile's home, and
	 * this tile goes to the target's. This tile then takes the target's home as its own, writes
	 * each tile's data into the other's database row and swaps both list entries and their
	 * numbers. Example: dragging index 5 onto index 7 leaves the target at 5 and this tile at 7.
	 */
	private synchronized void moveAll(List<SexangleImageView> moveList){
		SexangleImageView previous = this;
		for(SexangleImageView myImageView :moveList){
			if(!myImageView.isMoving){
				myImageView.isMoving = true;
				moveAnimation(myImageView, previous.x, previous.y,false);
				previous = myImageView;
			}
		}
		this.x = toX;
		this.y = toY;
		if(num1!=-1){
			 testLog("=====交换前=====");
			 dbHelper.updateByNumber(num1,color+"", tags, texts,home+"");
			 dbHelper.updateByNumber(num2, viewInfo1.getColor(), viewInfo1.getTag(), viewInfo1.getTexts(), viewInfo1.getHome());
			 Log.v("View", "拖动的是第"+num2+"个 tag="+tags+" home="+home+"color="+color+"texts="+texts);
			 Log.v("View", "需要交换的是第"+num1+"个 tag="+viewInfo1.getTag()+" home="+viewInfo1.getHome()+"color="+viewInfo1.getColor()+"texts="+viewInfo1.getTexts());
			 testLog("=====交换后=====");
			 SexangleImageView temp1 = SexangleViewGroup.ViewListHelper.getInstance().viewList.get(num1);
			 SexangleImageView temp2 = SexangleViewGroup.ViewListHelper.getInstance().viewList.get(num2);
			 temp1.setNumber(num2);
			 temp2.setNumber(num1);
			 // Removing and then inserting at the same index replaces the entry in place, so the
			 // list keeps its size and the other indices stay valid.
			 SexangleViewGroup.ViewListHelper.getInstance().viewList.remove(num2);
			 SexangleViewGroup.ViewListHelper.getInstance().viewList.add(num2, temp1);
			 SexangleViewGroup.ViewListHelper.getInstance().viewList.remove(num1);
			 SexangleViewGroup.ViewListHelper.getInstance().viewList.add(num1, temp2);
		}
		 moveList.clear();
	}
	int num1 = -1;
	int num2 = -1;
	ViewInfo viewInfo1 = new ViewInfo();
	int index = 0;

	int moveXDistance = 0;
	int moveYDistance = 0;
	long moveTime = 0;
	Context context;
	private IsClickListener isClickListener;
	Cursor cursor;
	private int home;
	private DBHelper dbHelper;
	private int color;
	private String texts;
	public void testLog(String s){
	}
	
	/**
	 * Reads the home, tag and number columns of the cursor's current row into a new ViewInfo and
	 * appends it to infos, which must already be assigned.
	 */
	public void getViewInfo(Cursor cursor){
		ViewInfo viewInfo=new ViewInfo();
		viewInfo.setHome(cursor.getString(cursor.getColumnIndex("home")));
		viewInfo.setTag(cursor.getString(cursor.getColumnIndex("tag")));
		viewInfo.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
		infos.add(viewInfo);
	}
	List<ViewInfo> infos;
	/**
	 * Slides v by the offset from its current top-left to (toX, toY) over 400 ms. When the
	 * animation ends, v is laid out there for real and the animation is cleared, because a
	 * TranslateAnimation only moves the drawing. If v was marked moving, or drop is set, its home
	 * slot becomes the new position.
	 */
	private synchronized void moveAnimation(final SexangleImageView v, int toX, int toY,final boolean drop){
		final int x = toX - v.getLeft();
		final int y = toY - v.getTop();
		TranslateAnimation go = new TranslateAnimation(0,x ,0, y);
		go.setFillAfter(false);
		go.setDuration(400);
		go.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				
				v.layout(toX, toY, toX+v.getWidth(), toY+v.getHeight());
				// Clearing isMoving lets checkImageView match this tile again.
				if(v.isMoving){
					v.isMoving = false;
					v.x=v.getLeft();
					v.y = v.getTop();
				}
				if(drop){
					v.x = v.getLeft();
					v.y = v.getTop();
				}
				v.clearAnimation();
			}
		});
		v.startAnimation(go);
	}
	public int getmAlpha() {
		return mAlpha;
	}
	public void setmAlpha(int mAlpha) {
		this.mAlpha = mAlpha;
	}
	public static interface OnMyClickListener{
		public void onClick(View view);
	}
	/**
	 * Receives true when a tile is pressed and false when it is released.
	 */
	public static interface IsClickListener{
		public void onClick(boolean isClick); 
	}

}
