/*
 * Builds the home screen: a banner carousel of up to four background images read from external
 * storage, and a grid of hexagon tiles whose layout comes from a local database, with a default
 * layout written there on first run. onCreate loads the banner bitmaps, starts the carousel once
 * and registers a layout listener. onResume and later layout passes rebuild the tiles through
 * getData, which throttles itself with lastLoadTime. Tile taps open the matching screen by tag,
 * and pressing a tile pauses the carousel through the shared canChange flag, which a background
 * thread reads as it advances the banner every five seconds until destroyed is set.
 */
package cn.fenritor.vip.index;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.checkin.ui.CheckInQueryActivity;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.ui.TrainDataCache;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.ActivityManger;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.request.MemberAccountRequest;
import cn.fenritor.vip.ui.response.MemberAccountResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.utils.BitMapManager;
import cn.fenritor.vip.view.FixedSpeedScroller;
import cn.fenritor.vip.view.Viewpagers;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 首页
 * 
 */
public class IndexActivity extends BaseAcitivty {
	/**
	 * Carousel period in milliseconds, and also the centre of the reload window that getData
	 * skips.
	 */
	public static final long TIMES = 1000 * 5;// 毫秒
	/**
	 * Banner images in key order BG0 to BG3; only keys holding a non-blank file name add an entry,
	 * so the list holds 0 to 4 bitmaps.
	 */
	List<Bitmap> bitmaps;
	int lastX, lastY;
	// 手机分辨率
	int screenWidth, screenHeight;
	// 六边形控件
	SexangleImageView sexangleImageView;
	// 六边形视图
	RelativeLayout mainLayout;
	/**
	 * Installed into the ViewPager by reflection in setAdapter so the carousel thread can set the
	 * slide duration for each step.
	 */
	FixedSpeedScroller scroller;
	// 数据库
	private DBHelper dbHelper;
	/**
	 * Created and attached on the first getData that passes the throttle, then reused and only
	 * emptied on later loads.
	 */
	private SexangleViewGroup sexangleViewGroup;
	// 游标
	Cursor cursor;
	// 保存数用来初始化View
	List<ViewInfo> infos;
	// 记录首页点击事件双击退出
	private double exitnum = 0.0;
	// 瞬时启动值避免加载2次
	boolean first = true;
	// 定义上次加载时间，避免频繁加载
	long lastLoadTime = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 引入布局
		setContentView(R.layout.main);
		// Must run before initViewpagers, which reads the bitmaps list.
		getBitmap();
		ActivityManger.getInstance().addActivity(this);
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		dbHelper = new DBHelper(this);
		initViewpagers();
		// The first layout callback is skipped because onResume already loads the tiles; every
		// later layout pass goes through getData's throttle with bool set to true.
		getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (first) {
							first = false;
						} else {
							Log.v(getLocalClassName(), "----onGlobalLayout()---");
							getData(true);
						}
					}
				});
		// Optional header icon, resolved under the VETRIP folder of external storage in the same
		// way as the banner images.
		final String bi = SharedPreferencesUtils.get("HOME_PAGE_ICON");
		if (StringUtils.isNotBlank(bi)) {
			BitMapManager.getInstance().display((ImageView) findViewById(R.id.index_icon_img),
					Environment.getExternalStorageDirectory().toString() + "/VETRIP/" + bi, this);
		}
		
		// Its result only feeds the rebate type in DataCache, not the tiles.
		getMemberInfo();

	}

	public void getBitmap() {
		bitmaps = new ArrayList<Bitmap>();
		String bg0 = SharedPreferencesUtils.get("HOME_PAGE_BG0");
		String bg1 = SharedPreferencesUtils.get("HOME_PAGE_BG1");
		String bg2 = SharedPreferencesUtils.get("HOME_PAGE_BG2");
		String bg3 = SharedPreferencesUtils.get("HOME_PAGE_BG3");
		if (StringUtils.isNotBlank(bg0)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/"
					+ bg0);
			bitmaps.add(bgmap);
		}
		if (StringUtils.isNotBlank(bg1)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/"
					+ bg1);
			bitmaps.add(bgmap);
		}
		if (StringUtils.isNotBlank(bg2)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/"
					+ bg2);
			bitmaps.add(bgmap);
		}
		if (StringUtils.isNotBlank(bg3)) {
			Bitmap bgmap = BitMapUtils.getDiskBitmap(Environment.getExternalStorageDirectory().toString() + "/VETRIP/"
					+ bg3);
			bitmaps.add(bgmap);
		}
	}

	public void getData(boolean bool) {
		// After its first call initViewpagers returns at once, so this call does no work.
		initViewpagers();
		Log.v("TAG", "与上次加载的时间间隔:" + String.valueOf(System.currentTimeMillis() - lastLoadTime));
		// Skips the rebuild but still resets lastLoadTime when a layout pass comes within 500 ms
		// of the last load, or when 4200 to 5100 ms (TIMES - 800 to TIMES + 100) have passed; for
		// example, a call 4500 ms after the last load is skipped. Because a skip also resets the
		// timestamp, a burst of layout passes keeps being skipped.
		if ((bool == true && (System.currentTimeMillis() - lastLoadTime < 500))
				|| (((System.currentTimeMillis() - lastLoadTime + 800) > TIMES) && ((System.currentTimeMillis() - lastLoadTime) < (TIMES + 100)))) {

			lastLoadTime = System.currentTimeMillis();
			return;
		}
		Log.d(getLocalClassName(), " getData()调用");
		// A reused group must have both its children and the shared ViewListHelper list cleared,
		// so both start empty for the new tiles.
		if (sexangleViewGroup != null) {
			sexangleViewGroup.removeAllViews();
			SexangleViewGroup.ViewListHelper.getInstance().viewList.clear();
		} else {
			sexangleViewGroup = new SexangleViewGroup(this);
			mainLayout.addView(sexangleViewGroup);
		}

		infos = new ArrayList<ViewInfo>();
		// 初始化游标
		if (cursor != null) {
			cursor.close();
		}
		cursor = dbHelper.selectAllByNumberAsc();
		// An empty table means first run: init adds the default tiles and addViews writes each one
		// to the database.
		if (cursor.getCount() == 0) {
			init();
		} else {

			// 填充数据
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				// Reads every row except the last inside the loop, then reads the last row after
				// it; this depends on the count check above, because an empty cursor has no row to
				// read.
				while (!cursor.isLast()) {
					getViewInfo(cursor);
					cursor.moveToNext();
				}
				getViewInfo(cursor);
			}
			if (!infos.isEmpty()) {
				Log.d("", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				for (int i = 0; i < infos.size(); i++) {
					// Stored home and color are strings parsed back to the ints addViews takes;
					// the list position, not the stored number, becomes the tile's number.
					addViews(Integer.parseInt(infos.get(i).getHome()), Integer.parseInt(infos.get(i).getColor()), infos.get(i).getTag(), infos.get(i).getTexts(), i);
				}
			}

		}
		lastLoadTime = System.currentTimeMillis();
	}

	/**
	 * Copies the row the cursor is positioned on into a new ViewInfo appended to infos.
	 */
	private void getViewInfo(Cursor cursor) {
		ViewInfo info = new ViewInfo();
		String home = cursor.getString(cursor.getColumnIndex("home"));
		String tag = cursor.getString(cursor.getColumnIndex("tag"));
		int number = cursor.getInt(cursor.getColumnIndex("number"));
		String color = cursor.getString(cursor.getColumnIndex("color"));
		String texts = cursor.getString(cursor.getColumnIndex("texts"));
		info.setHome(home);
		info.setTag(tag);

		info.setNumber(number);
		info.setColor(color);
		info.setTexts(texts);
		infos.add(info);
	}

	/**
	 * Default layout of 13 slots: slots 0, 1, 2, 5, 8 and 10 are notice tiles with no text and no
	 * click target, and the other seven map to features by tag.
	 */
	private void init() {
		for (int i = 0; i < 13; i++) {
			if (i == 0) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 1) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 2) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 3) {
				addViews(2, 0, "hotel", "酒店", i);
			} else if (i == 4) {
				addViews(1, 1, "train", "火车票", i);
			} else if (i == 5) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 6) {
				addViews(0, 2, "plane", "机票", i);
			} else if (i == 7) {
				addViews(5, 3, "flight", "航班动态", i);
			} else if (i == 8) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 9) {
				addViews(6, 3, "online", "网上值机", i);
			} else if (i == 10) {
				addViews(7, 7, "notice", "", i);
			} else if (i == 11) {
				addViews(4, 5, "person", "个人中心", i);
			} else if (i == 12) {
				addViews(3, 6, "manage", "审批管理", i);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		Log.d("account", "=====onResume()=====");
		// Passes false, so only the 4200 to 5100 ms window can skip this load, not the 500 ms rule
		// used for layout passes.
		getData(false);

		DataCache.clearCache();
		TrainDataCache.to_clean();

	}

	/**
	 * 添加六边形控件，数据库为空时写入数据库
	 */
	public void addViews(final int count, final int color, final String tag, final String texts, final int number) {
		// Each call overwrites this field, so it holds only the most recently added tile.
		sexangleImageView = new SexangleImageView(this, count, color, tag, texts, dbHelper);
		sexangleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		sexangleImageView.setNumber(number);

		sexangleViewGroup.addView(sexangleImageView);
		sexangleImageView.setOnMyClickListener(clickListener);
		// Pressing a tile sets canChange to false, pausing the carousel; releasing re-enables it
		// 500 ms later and backdates lastLoadTime by 2 * TIMES, so the next getData sees at least
		// 10000 ms elapsed and falls outside both skip rules.
		sexangleImageView.setIsClickListener(new SexangleImageView.IsClickListener() {
			
			@Override
			public void onClick(boolean b) {
				if (b) {
					canChange = false;
					Log.w(getLocalClassName(), "六边形点击了");
				} else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							canChange = true;
							Log.w(getLocalClassName(), "六边形松开了");
							lastLoadTime = System.currentTimeMillis()-TIMES*2;
							
						}
						
					}, 500);
					
				}
				
			}
		});
		// 放入数据库
		if (cursor.getCount() == 0) {
			Log.v(tag, "dbHelper.insert执行了");
			dbHelper.insert(number, color + "", tag, texts, count + "");
		}
	}

	
	/**
	 * Routes a tile tap by the view's tag; notice tiles and the blocked hotel case leave intent
	 * null, so nothing starts.
	 */
	SexangleImageView.OnMyClickListener clickListener = new SexangleImageView.OnMyClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = null;
			String tag = v.getTag().toString();
			if ("plane".equals(tag)) {// 机票查询
				intent = new Intent(IndexActivity.this, FlightSearchActivity.class);
				MobclickAgent.onEvent(context, "index_flight", "机票查询");
			} else if ("train".equals(tag)) { // 火车票查询
				TrainDataCache.setTrainEndorseState(0);
				intent = new Intent(IndexActivity.this, TrainSearchActivity.class);
				MobclickAgent.onEvent(context, "index_train", "火车票查询");
			} else if ("hotel".equals(tag)) { // 酒店
				// Hotel search is closed when the stored company id is XAGL, and a toast is shown
				// instead.
				if(!"XAGL".equals(SharedPreferencesUtils.get(PropertiesUtil.COMPID))){
					intent = new Intent(IndexActivity.this, HotelSearchActivity.class);
					MobclickAgent.onEvent(context, "index_hotel", "酒店查询");
				}else{
					ToastUtils.Toast_default(IndexActivity.this, "此功能暂未开放");
				}
			} else if ("manage".equals(tag)) {// 审批
				intent = new Intent(IndexActivity.this, TravelApproveAvtivity.class);
			} else if ("person".equals(tag)) { //个人中心
				intent = new Intent(IndexActivity.this, PersonalCenterActivity.class);
				MobclickAgent.onEvent(context, "index_memberCenter", "个人中心");
			} else if ("flight".equals(tag)) { // 航班动态查询
				intent = new Intent(IndexActivity.this, FlightScheduleSearchActivity.class);
			} else if ("online".equals(tag)) {
				intent = new Intent(IndexActivity.this, CheckInQueryActivity.class);
			}
			if(intent!=null){
				startActivity(intent);
			}
			
		}
	};

	private LinearLayout bottom;
	private List<View> views = null;
	Viewpagers mViewPager;
	private ImageView[] imageViews = null;
	private int currentPage = 0;
	/**
	 * Written on the UI thread by tile presses and read by the carousel thread; while it is false,
	 * page steps are still counted but not shown.
	 */
	boolean canChange = true;
	int count = 0;
	boolean loadFirst = true;
	// 页面销毁后停止轮播线程
	private volatile boolean destroyed = false;

	/**
	 * Runs at most once: loadFirst is cleared before the bitmap check, so with no banner images
	 * the carousel stays empty and no rotation thread ever starts.
	 */
	public void initViewpagers() {
		if (loadFirst) {
			loadFirst = false;
		} else {
			return;
		}
		if (bitmaps.isEmpty()) {
			return;
		}
		Log.d(getLocalClassName(), "initViewpagers()加载");
		views = new ArrayList<View>();
		LinearLayout rlAdv = (LinearLayout) findViewById(R.id.rlAdv);
		// 初始化引导图片列表
		bottom = (LinearLayout) rlAdv.findViewById(R.id.bottom);
		mViewPager = (Viewpagers) rlAdv.findViewById(R.id.mViewPager);
		// 初始化引导页视图列表
		for (int i = 0; i < bitmaps.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageBitmap(bitmaps.get(i));
			views.add(iv);

		}
		// One 20 x 20 px indicator dot per banner, with the first dot marked current.
		imageViews = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.feature_point);
			}
			bottom.addView(imageViews[i]);
		}
		setAdapter();
	}

	/**
	 * Replaces ViewPager's private mScroller with a FixedSpeedScroller through reflection; if that
	 * fails, the error is logged and setup continues.
	 */
	public void setAdapter() {
		try {  
		    Field mField;  
		      
		    //解析ViewPager，在ViewPager中取出过Field为mScroller 的变量  
		    mField = ViewPager.class.getDeclaredField("mScroller");  
		    //允许访问私有变量  
		    mField.setAccessible(true);  
		    //实例化自定义的类  
		    scroller = new FixedSpeedScroller(mViewPager.getContext(),new AccelerateInterpolator());  
		    //改变原本变量的值  
		    mField.set(mViewPager, scroller);  
		    //设置速度  
		    scroller.setmDuration(500);  
		}catch(Exception e){ 
			Log.e("TAG", "", e);
		}  
		
		mViewPager.setAdapter(new AdvAdapter());
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Keeps currentPage in step with manual swipes, so the next automatic step
				// continues from the page the user chose.
				currentPage = arg0;
				for (int i = 0; i < views.size(); i++) {
					if (i == arg0)
						imageViews[i].setBackgroundResource(R.drawable.feature_point_cur);
					else
						imageViews[i].setBackgroundResource(R.drawable.feature_point);
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Created on the UI thread so that setCurrentItem runs there; msg.what carries the target
		// page index.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				mViewPager.setCurrentItem(msg.what);
				super.handleMessage(msg);
			}
		};
		// Every 5000 ms moves to the next page and wraps past the last one, for example 0, 1, 2, 0
		// with three images; the wrap back to page 0 scrolls in 100 ms instead of 500. The loop
		// ends after the sleep during which destroyed becomes true.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!destroyed) {
					try {
						Thread.sleep(5000);
						currentPage = currentPage + 1;
						if (currentPage > (views.size() - 1)) {
							currentPage = 0;
						}
						if (currentPage == 0) {
							scroller.setmDuration(100);
						} else {
							scroller.setmDuration(500);
						}
						if (canChange) {
							handler.sendEmptyMessage(currentPage);
						}
						
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/**
	 * Serves the shared views list directly: each page's key object is its own view, which is why
	 * isViewFromObject compares by identity.
	 */
	class AdvAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView(views.get(position));

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}

	@Override
	protected void onDestroy() {
		// Stops the rotation thread at its next loop check; the cursor closed below is the one
		// last opened by getData.
		destroyed = true;
		cursor.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within 3000 ms of the previous one saves the MobclickAgent
			// session and kills the process; otherwise a hint is shown. exitnum is updated on
			// every press, so each press restarts the window.
			if (System.currentTimeMillis() - exitnum < 3000) {
				MobclickAgent.onKillProcess(this);// 保存数据，次方法一定要在最后调用

				int pid = android.os.Process.myPid();
				android.os.Process.killProcess(pid);
			} else {
				ToastUtils.Toast_default(IndexActivity.this, "再按一次退出程序");
			}
			exitnum = System.currentTimeMillis(); // 更新上次按返回键的时间
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 获取差旅账户信息，设置返点类型
	 */
	private void getMemberInfo(){
		// onRequest sends the account request as XML; onSuccess parses the JSON reply and maps the
		// rebate label rbr to a price type: 不返 to 0, 现返 or 现反 to 1, 后返 to 2. Any other label, a
		// blank body or a missing coa leaves the cached type unchanged.
		WaitProgressDialog dialog = new WaitProgressDialog(context);
		dialog.startNetWork(false, new WaitProgressDialog.RequestCallBackImpl() {

			@Override
			public String onSuccess(String response) {
				if(StringUtils.isNotBlank(response)){
					MemberAccountResponse data = PraseUtils.parseJson(response, MemberAccountResponse.class);
					if(data!=null&&data.getCoa()!=null){
						//不返 现返 后返 现反
						if(StringUtils.isNotBlank(data.getCoa().getRbr())){
							if("不返".equals(data.getCoa().getRbr())){
								DataCache.setPriType("0");
							}else if("现返".equals(data.getCoa().getRbr())||"现反".equals(data.getCoa().getRbr())){
								DataCache.setPriType("1");
							}else if("后返".equals(data.getCoa().getRbr())){
								DataCache.setPriType("2");
							}
						}
					}
					
				}
				return null;
			}

			@Override
			public String onRequest() {
				MemberAccountRequest request = new MemberAccountRequest();
				return new RequestForJson().getMemberAccount(request.toXML());
			}
		});
	}

}
