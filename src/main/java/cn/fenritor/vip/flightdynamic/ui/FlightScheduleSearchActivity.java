/*
 * Drives a three-tab flight-status search screen whose tabs search by route and date, by flight
 * number and date, and list the user's followed flights. The route and number tabs build a shared
 * FlightScheduleRequest from their inputs, from city and calendar pickers, or from a voice dialog,
 * then doActivity hands it to a list or detail screen. The followed-flights tab reloads over the
 * network whenever it becomes the settled page, on resume, on pull-down or on retry. Route choices
 * persist in SharedPreferences, so later launches start from the last picked cities.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.DateUtils;
import cn.fenritor.vip.common.utils.InputCheck;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flightdynamic.adapter.FlightScheduleFocusListAdapter;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleFoucsListRequest;
import cn.fenritor.vip.flightdynamic.request.FlightScheduleRequest;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleFocusListResponse;
import cn.fenritor.vip.flightdynamic.response.FlightScheduleResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FlightScheduleSearchActivity extends BaseAcitivty {
	PagerSlidingTabStrip tabStrip;
	ViewPager mViewPager;
	ViewPagerAdapter mAdapter;// viewpager的adapter
	List<ViewItem> viewList;
	/**
	 * Shared by the submit button, the voice listener and the followed-list click. Each rebuilds
	 * it just before calling doActivity, which sends it in an Intent extra.
	 */
	FlightScheduleRequest request;
	/**
	 * Built-in fallback route, used until initPagerCity reads saved or located cities.
	 */
	String from_city_name = "北京";
	String from_city_code = "PEK";

	String to_city_name = "上海";
	String to_city_code = "SHA";
	ImageView city_change;
	TextView from_city;
	TextView to_city;
	TextView date;
	TextView number_date;
	String date_value;
	String number_date_value;
	String result;
	EditText ed_number;// 航班号
	private TopView topView;
	PullToRefreshListView focusListView;
	List<FlightScheduleResponse.FlightScheduleBean> focusList;
	FlightScheduleFocusListAdapter focusAdapter;
	int lastItem;
	ContentLayout contentLayout;
	ObjectAnimator oa;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_search_layout);
		initData();
		initView();
		initValue();
	}

	private void initData() {
		viewList = new ArrayList<ViewItem>();
		mAdapter = new ViewPagerAdapter(viewList);
		focusList = new ArrayList<FlightScheduleResponse.FlightScheduleBean>();
		oa = new ObjectAnimator();
	}

	private void initView() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pagerTabs);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		topView = (TopView) findViewById(R.id.topview);
	}

	private void initValue() {
		topView.setTitle("航班动态查询");

		// Keeps all three pages alive, so the views bound once in the page builders stay attached
		// while the user swaps tabs.
		mViewPager.setOffscreenPageLimit(3);
		// Page order sets the tab indexes the rest of the class tests: 0 is route, 1 is flight
		// number, 2 is followed flights.
		viewList.add(initPagerCity());
		viewList.add(initPagerFlightNumber());
		viewList.add(initPagerFocus());
		mViewPager.setAdapter(mAdapter);
		tabStrip.setViewPager(mViewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// State 0 is ViewPager's idle state. The list loads only once a swipe has settled
				// on tab 2, and the isRefreshing guard stops a second request while one is still
				// running.
				if (state == 0 && mViewPager.getCurrentItem() == 2) {
					if (!focusListView.isRefreshing()) {
						focusListView.setRefreshing(true);
						getFlightScheduleFoucsList();
					}
				}
			}
		});
		// After 500 ms, opens the tab given by the "tab" extra, or tab 0 when the extra is absent.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mViewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
			}
		}, 500);
	}

	private ViewItem initPagerCity() {
		ViewItem item = new ViewItem();
		View v = getLayoutInflater().inflate(
				R.layout.flight_schedule_city_layout, null);
		from_city = (TextView) v.findViewById(R.id.from_city);
		to_city = (TextView) v.findViewById(R.id.to_city);
		date = (TextView) v.findViewById(R.id.date);
		city_change = (ImageView) v.findViewById(R.id.city_change);
		city_change.setOnClickListener(onClickListener);
		// Shows the defaults first. Lines further down replace them once stored values are read.
		from_city.setText(from_city_name);
		to_city.setText(to_city_name);
		date_value = DateUtils.getStringDateShort();
		date.setText(CommonUtil.getHotelDate(date_value, false));
		// A saved departure city wins. Otherwise the name and code from the location preferences
		// are each used only if non-blank, so a blank one keeps its default.
		if (StringUtils.isNotBlank(SharedPreferencesUtils
				.get("flight_Schedule_from_city"))) {// 判断是否保存过出发城市
			from_city_name = SharedPreferencesUtils
					.get("flight_Schedule_from_city");
			from_city_code = SharedPreferencesUtils
					.get("flight_Schedule_from_city_code");
		} else {// 没有的话获取定位城市
			if (StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYNAME"))) {
				from_city_name = SharedPreferencesUtils.get("DEFAULT_CITYNAME");
			}
			if (StringUtils.isNotBlank(SharedPreferencesUtils.get("DEFAULT_CITYCODE"))) {
				from_city_code = SharedPreferencesUtils.get("DEFAULT_CITYCODE");
			}
		}
		if (StringUtils.isNotBlank(SharedPreferencesUtils
				.get("flight_Schedule_to_city"))) {
			to_city_name = SharedPreferencesUtils
					.get("flight_Schedule_to_city");
			to_city_code = SharedPreferencesUtils
					.get("flight_Schedule_to_city_code");
		}
		from_city.setText(from_city_name);
		to_city.setText(to_city_name);
		v.findViewById(R.id.temp_from_city).setOnClickListener(onClickListener);
		v.findViewById(R.id.temp_to_city).setOnClickListener(onClickListener);
		v.findViewById(R.id.temp_date).setOnClickListener(onClickListener);
		v.findViewById(R.id.submitbtn).setOnClickListener(onClickListener);
		v.findViewById(R.id.city_search_voice).setOnClickListener(
				onClickListener);
		item.setView(v);
		item.setTitle("起降地查询");
		return item;
	}

	private ViewItem initPagerFlightNumber() {
		ViewItem item = new ViewItem();
		View v = getLayoutInflater().inflate(
				R.layout.flight_schedule_number, null);
		ed_number = (EditText) v.findViewById(R.id.ed_flight_number);

		// The flight-number tab keeps its own date, separate from the route tab's date_value, and
		// both start at today.
		number_date_value = DateUtils.getStringDateShort();
		number_date = (TextView) v.findViewById(R.id.date);
		number_date.setText(CommonUtil.getHotelDate(number_date_value, false));
		// Shows the typed flight number in capitals. The text sent is also upper-cased at submit
		// time.
		ed_number.setTransformationMethod(new InputCheck.AllCapTransformationMethod());
		v.findViewById(R.id.submitbtn).setOnClickListener(onClickListener);
		v.findViewById(R.id.flight_search_voice).setOnClickListener(onClickListener);
		item.setView(v);
		item.setTitle("航班号查询");
		return item;
	}

	private ViewItem initPagerFocus() {
		ViewItem item = new ViewItem();
		focusListView = new PullToRefreshListView(this,
				PullToRefreshBase.Mode.PULL_FROM_START);
		focusListView.setBackgroundColor(Color.parseColor("#e6e7e9"));
		// Flips scrolling-while-refreshing to the opposite of the list's current setting.
		focusListView
				.setScrollingWhileRefreshingEnabled(!focusListView
						.isScrollingWhileRefreshingEnabled());
		contentLayout = new ContentLayout(this, focusListView);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Id 2 is the one passed to showErrorMessage in getFlightScheduleFoucsList, so
				// tapping "刷新" hides the error and reloads the list.
				case 2:
					contentLayout.hideErrorView();
					focusListView.setRefreshing(true);
					getFlightScheduleFoucsList();
					break;
				}
			}
		});
		focusAdapter = new FlightScheduleFocusListAdapter(this, focusList);
		focusListView.setAdapter(focusAdapter);
		focusListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getFlightScheduleFoucsList();
					}
				});
		focusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> arg0, final View arg1,
					int position, long arg3) {
				request = new FlightScheduleRequest();
				// The click position is reduced by one before indexing focusList, so the first
				// data row is taken to be at position 1.
				request.setFlightDate(focusList.get(position - 1).getFda());
				request.setFlightNo(focusList.get(position - 1).getFno());
				// Passes true so the detail screen receives isFoucs "1".
				doActivity(true);
			}
		});
		item.setView(contentLayout);
		item.setTitle("已关注航班");
		return item;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes match the pickers started in onClickListener: 1 is the departure city, 2
		// is the arrival city, 3 is the calendar. A null data Intent leaves every field unchanged.
		if (data != null) {
			if (requestCode == 1) {
				CityContent city = (CityContent) data
						.getSerializableExtra("cityContent");
				if (city != null) {
					from_city_name = city.getCityName();
					from_city_code = city.getCityCode();
					from_city.setText(from_city_name);
					// Saving the pick makes initPagerCity start from it next time.
					SharedPreferencesUtils.put(
							"flight_Schedule_from_city", from_city_name);
					SharedPreferencesUtils.put(
							"flight_Schedule_from_city_code",
							from_city_code);
				}
			} else if (requestCode == 2) {
				CityContent city = (CityContent) data
						.getSerializableExtra("cityContent");
				if (city != null) {
					to_city_name = city.getCityName();
					to_city_code = city.getCityCode();
					to_city.setText(to_city_name);
					SharedPreferencesUtils.put(
							"flight_Schedule_to_city", to_city_name);
					SharedPreferencesUtils.put(
							"flight_Schedule_to_city_code",
							to_city_code);
				}
			} else if (requestCode == 3) {
				// The calendar serves both date tabs, so the returned date goes to whichever tab
				// is currently shown.
				if (mViewPager.getCurrentItem() == 0) {
					date_value = data.getStringExtra("BACK_DATE_DEPART");
					date.setText(CommonUtil.getHotelDate(date_value, false));
				} else {
					number_date_value = data.getStringExtra("BACK_DATE_DEPART");
					number_date.setText(CommonUtil.getHotelDate(
							number_date_value, false));
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("NewApi")
	public void changeCity() {// 城市交换
		// While oa is still running, a second tap does nothing, so the stored names and the shown
		// labels cannot get out of step.
		if (!oa.isRunning()) {
			// The first positions are captured here because the animation moves the views, and the
			// listener needs these values to put them back.
			final float from_Y = from_city.getY();
			final float to_Y = to_city.getY();
			ObjectAnimator oa02 = ObjectAnimator.ofFloat(to_city, "y",
					to_city.getY(), from_Y);
			oa02.start();
			oa.setTarget(from_city);
			oa.setFloatValues(from_city.getY(), to_Y);
			oa.setPropertyName("y");
			oa.start();

			String temp = to_city_name;
			to_city_name = from_city_name;
			from_city_name = temp;

			temp = to_city_code;
			to_city_code = from_city_code;
			from_city_code = temp;

			oa.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator arg0) {

				}

				@Override
				public void onAnimationRepeat(Animator arg0) {

				}

				@Override
				public void onAnimationEnd(Animator arg0) {
					from_city.setText(from_city_name);
					to_city.setText(to_city_name);
					ViewHelper.setY(from_city, from_Y);
					ViewHelper.setY(to_city, to_Y);
				}

				@Override
				public void onAnimationCancel(Animator arg0) {

				}
			});
		}
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both page layouts use R.id.submitbtn, so the submit case checks the current tab to
			// choose what it validates and sends.
			switch (v.getId()) {
			case R.id.temp_from_city:
				Intent intent = new Intent(v.getContext(), CityListActivity.class);
				intent.putExtra("CityCode", from_city_code);
				startActivityForResult(intent, 1);
				break;
			case R.id.temp_to_city:
				intent = new Intent(v.getContext(), CityListActivity.class);
				intent.putExtra("CityCode", to_city_code);
				startActivityForResult(intent, 2);
				break;
			case R.id.temp_date:
				Intent intent1 = new Intent(v.getContext(), CalendarActivity.class);
				Bundle b = new Bundle();
				// The calendar opens on the current tab's date, limited to one month view. Its
				// earliest and latest dates come from DateUtils, with the latest computed as the
				// day after today.
				b.putString("DATE", (mViewPager.getCurrentItem() == 0 ? date_value
						: number_date_value));
				b.putInt("munthNum", 1);
				b.putString("minDate", DateUtils.getPreMonthDate(5));
				b.putString("maxDate", DateUtils.getNextDay(
						DateUtils.getStringDateShort(), "1"));
				intent1.putExtras(b);
				startActivityForResult(intent1, 3);
				break;
			case R.id.city_change:
				changeCity();
				break;
			case R.id.city_search_voice:
				// 城市查询，启动城市查询
				VoiceDialog d=new VoiceDialog(v.getContext(),8);
				d.setVoiceResultListener(voiceResultListener);
				d.showVoiceDialog();
				break;
			case R.id.flight_search_voice:
				// 启动航班号查询
				VoiceDialog vd=new VoiceDialog(v.getContext(),9);
				vd.setVoiceResultListener(voiceResultListener);
				vd.showVoiceDialog();
				break;
			case R.id.submitbtn:
				request = new FlightScheduleRequest();
				if (mViewPager.getCurrentItem() == 0) {
					if (checkCity()) {
						MobclickAgent.onEvent(FlightScheduleSearchActivity.this, "flightScheduleSearch_submit_qjd", "航班动态起降地查询");
						// The travel range is the two codes joined directly, for example "PEK" +
						// "SHA" gives "PEKSHA".
						request.setTravelRange(from_city_code + to_city_code);
						request.setFlightDate(date_value);
						doActivity(false);
					}
				} else if (mViewPager.getCurrentItem() == 1) {
					if (checkInput()) {
						MobclickAgent.onEvent(FlightScheduleSearchActivity.this, "flightScheduleSearch_submit_hbh", "航班动态航班号查询");
						request.setFlightDate(number_date_value);
						request.setFlightNo(ed_number.getText().toString()
								.toUpperCase());
						doActivity(false);
					}
				}
				break;
			default:
				break;
			}
		}
	};
	
	//语音查询返回的结果，还需挑选出有效的信息
	VoiceDialog.VoiceResultListener voiceResultListener=new VoiceDialog.VoiceResultListener() {
		
		@Override
		public void onSuccess(VoiceConditions v) {
			// Voice results skip checkCity and checkInput. On the route tab, the spoken cities
			// replace the shown ones even when their codes are blank, but a search starts only if
			// both codes are non-blank.
			request = new FlightScheduleRequest();
			//城市查询
			if(mViewPager.getCurrentItem()==0){
				from_city_name = v.getFromCity();
				from_city_code = v.getFromCityCode();
				to_city_name = v.getToCity();
				to_city_code = v.getToCityCode();
				from_city.setText(from_city_name);
				to_city.setText(to_city_name);
				
				if(StringUtils.isNotBlank(from_city_code)&&StringUtils.isNotBlank(to_city_code)){
					request.setTravelRange(from_city_code+ to_city_code);
					request.setFlightDate(date_value);
					doActivity(false);
				}
				
			}else{//航班号查询
				// On the number tab, the text from getErrMsg is written into the flight-number
				// field and searched if it is non-blank, with no four-character minimum.
				ed_number.setText(v.getErrMsg());
				if(StringUtils.isNotBlank(ed_number.getText().toString())){
					request.setFlightDate(number_date_value);
					request.setFlightNo(ed_number.getText().toString()
							.toUpperCase());
					doActivity(false);
				}
			}
			
		}
	};
	

	/**
	 * Compares city names, not codes. For example, 上海 → 上海 shows a toast and returns false, while
	 * 北京 → 上海 returns true.
	 */
	public boolean checkCity() {
		boolean flag = false;
		if (from_city_name.equals(to_city_name)) {
			Toast.makeText(this, "出发城市和到达城市不能相同",
					Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Checks the raw text length before any upper-casing. A blank entry or "MU5" (3 characters)
	 * shows a toast and returns false, while "MU5101" passes.
	 */
	public boolean checkInput() {
		boolean flag = false;
		if (StringUtils.isBlank(ed_number.getText().toString())) {
			Toast.makeText(this, "请输入航班号", Toast.LENGTH_SHORT).show();
		} else if (ed_number.getText().toString().length() < 4) {
			Toast.makeText(this, "输入的航班号有误", Toast.LENGTH_SHORT).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * Route searches open the result list with a "北京→上海"-style title. Every other tab, including
	 * clicks from the followed list, opens the detail screen with the flag as "1" or "0" and the
	 * caller name in JUMP_CLASS_FLAG.
	 */
	private void doActivity(boolean isFoucs) {

		if (mViewPager.getCurrentItem() == 0) {
			Intent intent = new Intent(this, FlightScheduleListActivity.class);
			intent.putExtra("FlightScheduleRequest", request);
			if (mViewPager.getCurrentItem() == 0) {
				intent.putExtra("city_value", from_city_name + "→"
						+ to_city_name);
			}
			startActivity(intent);
		} else {
			Intent intent = new Intent(this,
					FlightScheduleDetailActivity.class);
			intent.putExtra("isFoucs", (isFoucs == true ? "1" : "0"));
			intent.putExtra("FlightScheduleRequest", request);
			intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleSearchActivity");
			startActivity(intent);
		}
	}

	private RequestForJson r = new RequestForJson();

	public void getFlightScheduleFoucsList() {
		// onRequest builds and sends the query, and onSuccess handles the returned text.
		// onRefreshComplete runs at the end of every path, including a blank response, so the
		// pull-to-refresh spinner always stops.
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					final FlightScheduleFocusListResponse foucsResponse = PraseJson
							.getPraseResponse(json,
									FlightScheduleFocusListResponse.class);
					// A parsed response replaces the list contents. An empty fsd shows "暂无记录" with
					// a retry button whose id is 2.
					if (foucsResponse != null) {
						focusList.clear();
						List<FlightScheduleResponse.FlightScheduleBean> fsd = foucsResponse.getFsd();
						if (fsd != null && fsd.size() > 0) {
							focusList.addAll(fsd);
						} else {
							contentLayout.showErrorMessage("暂无记录",
									2,
									"刷新");
						}
						focusAdapter.notifyDataSetChanged();
					} else {
						// An unparseable response keeps any rows already shown and shows only an
						// info notice. With nothing shown, it gives the error view with retry id 2
						// instead.
						if (focusList.size() > 0) {
							contentLayout.showInfoMessage("网络连接超时!");
						} else {
							contentLayout.showErrorMessage("网络连接超时!",
									2,
									"刷新");
						}
					}
				}
				focusListView.onRefreshComplete();
				return null;
			}
			@Override
			public String onRequest() {
				FlightScheduleFoucsListRequest foucsRequest = new FlightScheduleFoucsListRequest();
				// The phone number is set only when a cached employee with a non-blank mobile
				// exists. Otherwise the request goes out without one.
				ClkMx clk = DataCache.getEmp();
				if (clk != null && StringUtils.isNotBlank(clk.getMob())) {
					foucsRequest.setPhoneNumber(clk.getMob());
				}
				return r.attentionB2GFlightSchedule(foucsRequest.toXml());
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its bounds
	 * in window coordinates. The comparisons are strict, so a touch exactly on an edge counts as
	 * outside.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (contentLayout != null) {
			if (mViewPager.getCurrentItem() == 2) {
				contentLayout.hideErrorView();
				contentLayout.unLockContentView();
				focusListView.setRefreshing(true);
				getFlightScheduleFoucsList();
			}
		}
	}

	/**
	 * Fills the route from the location preferences only when both the name and the code are
	 * non-blank. The destination is 上海/SHA when the located city is 北京, and 北京/PEK otherwise. With
	 * either value missing, the route falls back to 北京 → 上海.
	 */
	private void read_loaction_sys(){
		if(StringUtils.isNotBlank(SharedPreferencesUtils
				.get("DEFAULT_CITYNAME"))&&StringUtils.isNotBlank(SharedPreferencesUtils
						.get("DEFAULT_CITYCODE"))){//判断系统定位信息是否为空
			from_city_code = StringUtils.trimToEmpty(SharedPreferencesUtils
						.get("DEFAULT_CITYCODE"));
			from_city_name = StringUtils.trimToEmpty(SharedPreferencesUtils
								.get("DEFAULT_CITYNAME"));
				if ("北京".equals(StringUtils
							.trimToEmpty(SharedPreferencesUtils
						.get("DEFAULT_CITYNAME")))) {
							to_city_name = "上海";
							to_city_code = "SHA";
				} else {
							to_city_name = "北京";
							to_city_code = "PEK";
				}
			}else{//定位为空北京上海互飞
				from_city_code = "PEK";
				from_city_name = "北京";
				to_city_name = "上海";
				to_city_code = "SHA";
		}
	}
}
