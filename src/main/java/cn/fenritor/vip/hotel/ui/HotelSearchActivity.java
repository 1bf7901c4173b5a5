/*
 * Drives a hotel search screen with three swipeable pages: a destination search, a nearby search
 * around the stored device coordinates, and a list of frequently stayed hotels grouped by city.
 * Both search pages write into one shared HotelListRequest and HotelDataCatch, taken from the
 * HotelDataCatchManager singleton. Night count, check-in date, filter and traveller changes made
 * on either page are therefore mirrored to both through the synchronous_* methods. onCreate builds
 * all pages and tries to resolve the current city from coordinates, and onResume loads filter base
 * data if it is absent and redraws every field from the shared cache. Keyword, date, city and
 * traveller sub-screens report back through onActivityResult, and each submit button passes the
 * request in a Bundle to HotelListActivity.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.android.widget.topview.TopView.Dobutton;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.AppInfoUtils;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.common.utils.PropertiesUtil;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.ViewItem;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.adapter.HotelPermanentAdapter;
import cn.fenritor.vip.hotel.entity.HotelDataCatch;
import cn.fenritor.vip.hotel.entity.HotelPermanentItem;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.request.HotelBaseDataListRequest;
import cn.fenritor.vip.hotel.request.HotelListRequest;
import cn.fenritor.vip.hotel.request.LocateCityRequest;
import cn.fenritor.vip.hotel.request.NearLocationRequest;
import cn.fenritor.vip.hotel.request.UsualHotelRequest;
import cn.fenritor.vip.hotel.response.Bd;
import cn.fenritor.vip.hotel.response.Da;
import cn.fenritor.vip.hotel.response.Fa;
import cn.fenritor.vip.hotel.response.HotelBaseDataListResponse;
import cn.fenritor.vip.hotel.response.Ht;
import cn.fenritor.vip.hotel.response.LocateCityResponse;
import cn.fenritor.vip.hotel.response.NearLocationResponse;
import cn.fenritor.vip.hotel.response.St;
import cn.fenritor.vip.hotel.response.UsualHotelResponse;
import cn.fenritor.vip.hotel.ui.HotelBrandStarDialog.DadaRefreshForSearch;
import cn.fenritor.vip.index.IndexActivity;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.train.adapter.ViewPagerAdapter;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.request.QueryTravelStandardsRequset;
import cn.fenritor.vip.ui.response.ClkMx;
import cn.fenritor.vip.ui.response.QueryTravelStandardsResponse;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.BarButton;
import cn.fenritor.vip.view.ContentLayout;
import cn.fenritor.vip.view.PagerSlidingTabStrip;
import cn.fenritor.vip.view.WaitProgressDialog;
import cn.fenritor.vip.view.WaitProgressDialog.RequestCallBackImpl;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The fields dataCatch, mapUtils, tempContacts and request are declared near the middle of the
 * class. Their initializers still run when the instance is constructed, before onCreate, so every
 * lifecycle method and listener can use them.
 */
public class HotelSearchActivity extends BaseAcitivty {

	private PagerSlidingTabStrip hotel_search_tabstrip;
	private ViewPager hotel_search_viewPager;
	/**
	 * Request codes for startActivityForResult. onActivityResult dispatches on these values alone,
	 * so each must stay distinct.
	 */
	private final int JUMP_HOTEL_KEY_WORD = 100;
	private final int JUMP_HOTEL_DATE = 200;
	private final int JUMP_HOTEL_CITY = 300;
	private final int JUMP_HOTEL_PERSON = 400;
	// 第一个页面
	private View destinationView;
	/**
	 * 出行类型（因公/因私）
	 */
	BarButton destination_travel_type_bar;
	/**
	 * 因公人员
	 */
	BarButton destination_travel_person_layout;
	/**
	 * 差补标准
	 */
	RelativeLayout destination_travel_stand_lyaout;
	/**
	 * Shows the travel allowance text set by getPersonData. Its row stays hidden until that query
	 * returns non-blank getPst and getCil values.
	 */
	TextView destination_travel_stand_value;
	
	/**
	 * 逗留间数
	 */
	TextView destination_nights_value;
	/**
	 * 月和日
	 */
	TextView destination_date_value;
	/**
	 * 周几
	 */
	TextView destination_week_value;
	/**
	 * 入住日期
	 */
	TextView destination_checkin_value;
	/***
	 * 筛选清除层
	 */
	RelativeLayout destination_screening_clean_layout;
	/**
	 * 筛选值
	 */
	TextView destination_screening_value;
	/**
	 * 关键字搜索清除层
	 */
	RelativeLayout destination_keyword_clean_layout;
	/**
	 * 关键字搜
	 */
	TextView destination_keyword_value;
	/**
	 * 地址搜索
	 */
	TextView h_destination_address_value;
	/** 第二个页面控件 */
	private View surroundView;
	/**
	 * 出行类型（因公/因私）
	 */
	BarButton surround_travel_type_bar;
	/**
	 * 因公人员
	 */
	BarButton surround_travel_person_layout;
	/**
	 * 差补
	 */
	RelativeLayout surround_travel_stand_layout;
	TextView surround_travel_stand_value;
	/**
	 * 逗留间数
	 */
	TextView surround_nights_value;
	/**
	 * 月和日
	 */
	TextView surround_date_value;
	/**
	 * 周几
	 */
	TextView surround_week_value;
	/**
	 * 入住日期
	 */
	TextView surround_checkin_value;
	/***
	 * 筛选清除层
	 */
	RelativeLayout surround_screening_clean_layout;
	/**
	 * 筛选值
	 */
	TextView surround_screening_value;

	/**
	 * 第三个页面控件
	 */
	private PullToRefreshListView permanentView;
	/**
	 * Wraps the third page's inflated view and is what the pager actually shows. It also hosts the
	 * error message whose refresh button has id 10.
	 */
	ContentLayout permanentLayout;
	/**
	 * 第三个页面适配器
	 */
	private HotelPermanentAdapter permanentadapter;

	/**
	 * Holds the three ViewItems built by get_view_page_data, in the order destination, nearby,
	 * frequent hotels.
	 */
	private ViewPagerAdapter pageAdapter;

	/**
	 * City resolved from the device location by locad_city. It stays null until that lookup finds
	 * a local city row. The nearby submit overrides the city id and name only when this is set.
	 */
	CityContent locacity;

	/**
	 * Last hotel list returned by the frequent-hotel query. Its size becomes the start offset for
	 * a pull-to-refresh.
	 */
	List<Ht> usualHotelList;

	/**
	 * Click handler for every control on the destination page, dispatching on view id. The nearby
	 * page uses its own anonymous listener, which covers most of the same cases.
	 */
	class BtnOnClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// 因公因私
			case R.id.h_destination_travel_type_layout:
				synchronous_travel_type();
				break;
			// 酒店关键字清除
			case R.id.h_destination_travel_keyword_clean_layout:
				// Clearing the keyword resets every request field that a keyword pick in
				// onActivityResult may have set. The request goes back to a type 0 search with no
				// coordinates, range or hotel name.
				destination_keyword_value.setText("");
				request.setLongitude("");
				request.setLatitude("");
				request.setRange("");
				request.setHotelName("");
				request.setType("0");
				dataCatch.setKeyWordValue("");
				synchronous_keyword();
				break;
			// 查询
			case R.id.hotel_search_submit:
				// Fills the cached passenger list before the request leaves this screen.
				format_passanege();
				Intent intent = new Intent(HotelSearchActivity.this, HotelListActivity.class);
				// The persisted city choice wins over whatever city id the shared request
				// currently holds.
				if (StringUtils.isNotBlank(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"))) {
					request.setCityId(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"));
				}
				// With no keyword shown, there is no point of interest to search around, so the
				// coordinates are dropped and the type falls back to 0.
				if(StringUtils.isBlank(destination_keyword_value.getText().toString())){
					request.setLatitude("");
					request.setLongitude("");
					request.setType("0");
				}
				Bundle bundle = new Bundle();
				// The shared request object itself goes into the bundle. The nearby page sends a
				// clone instead.
				bundle.putSerializable("HotelListRequest", request);
				intent.putExtra("checkCityName", SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_NAME"));
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			// 搜索筛选
			case R.id.h_destination_screening_layout:
				// The dialog's choices come back through refreshForSearch, which updates both the
				// shared request and the filter labels.
				HotelBrandStarDialog brandStarDialog = new HotelBrandStarDialog(HotelSearchActivity.this, 1);
				brandStarDialog.showDialog();
				brandStarDialog.setForSearch(refreshForSearch);
				break;
			// 清除筛选值
			case R.id.h_destination_screening_clean_layout:
				// If base data has not loaded yet, there are no options to uncheck.
				// synchronous_screening still runs, and with a blank label it clears the request's
				// filter fields.
				if (dataCatch.getBaseData() != null) {
					dataCatch.getBaseData().clean_checked();
					dataCatch.setScreeningvalue("");
				}
				synchronous_screening();
				break;
			// 打开关键字搜索
			case R.id.h_destination_travel_keyword_layout:
				// The keyword screen receives the request's current city id, so it searches within
				// the chosen city.
				Intent intent2 = new Intent().setClass(HotelSearchActivity.this, HotelKeyWordActivity.class);
				intent2.putExtra("CityId", request.getCityId());
				startActivityForResult(intent2, JUMP_HOTEL_KEY_WORD);
				break;
			// 打开日期
			case R.id.h_destination_travel_checkin_layout:
				// The calendar opens on the current check-in day. Its pick returns under
				// JUMP_HOTEL_DATE as BACK_DATE_DEPART.
				Intent intent3 = new Intent().setClass(HotelSearchActivity.this, CalendarActivity.class);
				Bundle bun = new Bundle();
				bun.putString("DATE", dataCatch.getCheckInDay());
				bun.putString("TITEL_VALUE", "入住日期");
				intent3.putExtras(bun);
				startActivityForResult(intent3, JUMP_HOTEL_DATE);
				break;
			// 选择城市
			case R.id.h_destination_address_layout:
				// The city picker receives the saved city name and code as the current selection.
				// The choice returns as a CityContent under cityContent.
				Intent intent4 = new Intent().setClass(HotelSearchActivity.this, CityListActivity.class);
				intent4.putExtra("type", 2);
				CityContent currentCity = new CityContent();
				currentCity.setCityCode(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"));
				currentCity.setCityName(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_NAME"));
				intent4.putExtra("currentCity", currentCity);
				startActivityForResult(intent4, JUMP_HOTEL_CITY);
				break;
			case R.id.h_destination_travel_person_layout:
				Intent intent5 = new Intent(HotelSearchActivity.this, ToBookRangeActivity.class);
				intent5.putExtra("type", 2);
				// Previously chosen travellers are passed only when there are some.
				if (tempContacts.size() > 0) {
					intent5.putExtra("contacts", tempContacts);
				}
				startActivityForResult(intent5, JUMP_HOTEL_PERSON);
				break;
			// 逗留间数-
			case R.id.new_hotel_search_page1_night_minus:
				// The night count stays within 1 to 15. Minus stops at 1, and plus at 15 leaves it
				// at 15. Each accepted change recomputes the checkout date through
				// synchronous_live_nights.
				int nightnumber2 = dataCatch.getNightCount();
				if (nightnumber2 > 1) {
					nightnumber2--;
					dataCatch.setNightCount(nightnumber2);
					synchronous_live_nights();
				}
				break;
			// 逗留间数+
			case R.id.new_hotel_search_page1_night_plus:
				int nightnumber = dataCatch.getNightCount();
				if (nightnumber < 15) {
					nightnumber++;
					dataCatch.setNightCount(nightnumber);
					synchronous_live_nights();
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.hotel_search_layout);
		// init_widget must run before locad_city, because the city lookup's success path writes to
		// h_destination_address_value, which is created while the pages are built.
		init_widget();
		locad_city();
	}

	private void init_widget() {
		init_topview();
		hotel_search_tabstrip = (PagerSlidingTabStrip) findViewById(R.id.hotel_search_tabstrip);
		hotel_search_viewPager = (ViewPager) findViewById(R.id.hotel_search_viewPager);
		// Created before the adapter, which receives it for loading hotel images.
		mapUtils = new BitmapUtils(this);
		permanentadapter = new HotelPermanentAdapter(this, mapUtils);
		// Builds all three pages eagerly. This also assigns every view field that onResume's
		// redraw writes to.
		pageAdapter = new ViewPagerAdapter(get_view_page_data());
		hotel_search_viewPager.setAdapter(pageAdapter);
		// A limit of 3 covers both neighbours of any page, so none of the three pages is destroyed
		// while swiping.
		hotel_search_viewPager.setOffscreenPageLimit(3);
		hotel_search_tabstrip.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				// Index 2 is the frequent-hotel page, because get_view_page_data adds it last.
				// Selecting that page always reloads it from offset 0. post queues the refresh on
				// the UI thread after the current event, and the refreshing indicator is shown
				// first.
				case 2:
					permanentLayout.hideErrorView();
					permanentLayout.post(new Runnable() {
						@Override
						public void run() {
							permanentView.setRefreshing(true);
							refresh_usual_hotel("0");
						}
					});
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		hotel_search_tabstrip.setViewPager(hotel_search_viewPager);
	}

	private void init_topview() {
		TopView hotel_search_topview = (TopView) findViewById(R.id.hotel_search_topview);
		// The right-hand top button dials the phone number stored in shared preferences under
		// PropertiesUtil.PHONE.
		hotel_search_topview.setRightButtonBg(R.drawable.plane_g_03);
		hotel_search_topview.setDobutton(new Dobutton() {

			@Override
			public void execute() {
				// 电话
				AppInfoUtils.call(SharedPreferencesUtils.get(PropertiesUtil.PHONE), HotelSearchActivity.this);
			}
		});
		hotel_search_topview.getBackView().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				goBack();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and routed through goBack, so it behaves like the top
		// back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Calls cleanAll on the shared hotel cache before leaving. FLAG_ACTIVITY_CLEAR_TOP makes an
	 * existing IndexActivity come to the front and removes activities above it.
	 */
	private void goBack() {
		Intent intent = new Intent(this, IndexActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		HotelDataCatchManager.getInstance().cleanAll();
		startActivity(intent);
	}

	/**
	 * Redraws every shared field on both search pages. It runs from onResume, so values changed by
	 * sub-screens show up on return.
	 */
	private void init_show_value() {
		synchronous_live_nights();
		synchronous_checkin_date();
		synchronous_city();
		synchronous_keyword();
		synchronous_screening();
		synchronous_person();
	}

	/**
	 * The order here sets each page's index, and onPageSelected relies on the frequent-hotel page
	 * being index 2.
	 */
	private List<ViewItem> get_view_page_data() {
		List<ViewItem> viewPageList = new ArrayList<ViewItem>();
		viewPageList.add(init_destination_widget());
		viewPageList.add(init_surrounding_widget());
		viewPageList.add(init_permanent_widget());
		return viewPageList;
	}

	private ViewItem init_destination_widget() {
		ViewItem item = new ViewItem();
		destinationView = (View) LayoutInflater.from(HotelSearchActivity.this).inflate(R.layout.hotel_serach_page_destination, null);
		item.setView(destinationView);
		item.setTitle("目的地酒店");

		SubmitButton hotel_search_submit = (SubmitButton) destinationView.findViewById(R.id.hotel_search_submit);

		// 商务出行类型
		destination_travel_type_bar = (BarButton) destinationView.findViewById(R.id.h_destination_travel_type_layout);
		// 差旅人员
		destination_travel_person_layout = (BarButton) destinationView.findViewById(R.id.h_destination_travel_person_layout);
		// 差补标准
		destination_travel_stand_lyaout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_stand_layout);
		destination_travel_stand_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_stand_view);
		// 逗留晚数
		ImageView new_hotel_search_page1_night_plus = (ImageView) destinationView.findViewById(R.id.new_hotel_search_page1_night_plus);
		ImageView new_hotel_search_page1_night_minus = (ImageView) destinationView.findViewById(R.id.new_hotel_search_page1_night_minus);
		destination_nights_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_value);
		destination_date_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_date_value);
		destination_week_value = (TextView) destinationView.findViewById(R.id.h_destination_nights_week_value);
		// 入住日期
		RelativeLayout h_destination_travel_checkin_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_checkin_layout);
		destination_checkin_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_checkin_value);
		// 酒店筛选
		RelativeLayout h_destination_screening_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_screening_layout);
		destination_screening_clean_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_screening_clean_layout);
		destination_screening_value = (TextView) destinationView.findViewById(R.id.h_destination_screening_value);
		// 推荐关键字
		RelativeLayout h_destination_travel_keyword_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_keyword_layout);
		destination_keyword_clean_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_travel_keyword_clean_layout);
		destination_keyword_value = (TextView) destinationView.findViewById(R.id.h_destination_travel_keyword_value);
		// 选择城市
		RelativeLayout h_destination_address_layout = (RelativeLayout) destinationView.findViewById(R.id.h_destination_address_layout);
		h_destination_address_value = (TextView) destinationView.findViewById(R.id.h_destination_address_value);

		OnClickListener btn_ocl = new BtnOnClickListener();
		destination_travel_type_bar.setOnClickListener(btn_ocl);
		destination_travel_person_layout.setOnClickListener(btn_ocl);
		hotel_search_submit.setOnClickListener(btn_ocl);
		h_destination_screening_layout.setOnClickListener(btn_ocl);
		destination_screening_clean_layout.setOnClickListener(btn_ocl);
		h_destination_travel_keyword_layout.setOnClickListener(btn_ocl);
		destination_keyword_clean_layout.setOnClickListener(btn_ocl);
		h_destination_travel_checkin_layout.setOnClickListener(btn_ocl);
		h_destination_address_layout.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_plus.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_minus.setOnClickListener(btn_ocl);
		return item;
	}

	private ViewItem init_surrounding_widget() {
		ViewItem item = new ViewItem();
		surroundView = (View) LayoutInflater.from(HotelSearchActivity.this).inflate(R.layout.hotel_serach_page_surrounding, null);
		item.setView(surroundView);
		item.setTitle("周边酒店");

		// The nearby layout reuses the destination page's view ids. Every lookup therefore goes
		// through surroundView rather than through the activity.
		SubmitButton hotel_search_submit = (SubmitButton) surroundView.findViewById(R.id.hotel_search_submit);

		// 商务出行类型
		surround_travel_type_bar = (BarButton) surroundView.findViewById(R.id.h_destination_travel_type_layout);
		// 差旅人员
		surround_travel_person_layout = (BarButton) surroundView.findViewById(R.id.h_destination_travel_person_layout);
		// 差补标准
		surround_travel_stand_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_stand_layout);
		surround_travel_stand_value = (TextView) surroundView.findViewById(R.id.h_destination_travel_stand_view);
		// 修改地址
		final TextView h_surrounding_loc_value = (TextView) surroundView.findViewById(R.id.h_surrounding_loc_value);
		RelativeLayout h_surrounding_loc_location_layout = (RelativeLayout) surroundView.findViewById(R.id.h_surrounding_loc_location_layout);
		// Starts with the address kept in CrashApplication. Tapping the location row replaces it
		// through load_add.
		h_surrounding_loc_value.setText(CrashApplication.address);
		// 入住时间
		RelativeLayout h_surrounding_travel_checkin_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_checkin_layout);
		// 逗留晚数
		ImageView new_hotel_search_page1_night_plus = (ImageView) surroundView.findViewById(R.id.new_hotel_search_page1_night_plus);
		ImageView new_hotel_search_page1_night_minus = (ImageView) surroundView.findViewById(R.id.new_hotel_search_page1_night_minus);
		surround_nights_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_value);
		surround_date_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_date_value);
		surround_week_value = (TextView) surroundView.findViewById(R.id.h_destination_nights_week_value);
		surround_checkin_value = (TextView) surroundView.findViewById(R.id.h_destination_travel_checkin_value);
		// keyword
		RelativeLayout surround_travel_keyword_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_travel_keyword_layout);
		// The nearby page hides the keyword row and its divider, because the nearby search always
		// sends no hotel name.
		surroundView.findViewById(R.id.h_destination_unless_xian3).setVisibility(View.GONE);
		surround_travel_keyword_layout.setVisibility(View.GONE);
		// 筛选
		RelativeLayout surround_screening_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_screening_layout);
		surround_screening_clean_layout = (RelativeLayout) surroundView.findViewById(R.id.h_destination_screening_clean_layout);
		surround_screening_value = (TextView) surroundView.findViewById(R.id.h_destination_screening_value);

		// Mirrors BtnOnClickListener for the nearby page. Its submit builds a coordinate search
		// instead of a keyword or city search.
		OnClickListener btn_ocl = new OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				// 筛选清除
				case R.id.h_destination_screening_clean_layout:
					if (dataCatch.getBaseData() != null) {
						dataCatch.getBaseData().clean_checked();
						dataCatch.setScreeningvalue("");
					}
					synchronous_screening();
					break;
				// 逗留间数-
				case R.id.new_hotel_search_page1_night_minus:
					int nightnumber2 = dataCatch.getNightCount();
					if (nightnumber2 > 1) {
						nightnumber2--;
						dataCatch.setNightCount(nightnumber2);
						synchronous_live_nights();
					}
					break;
				// 逗留间数+
				case R.id.new_hotel_search_page1_night_plus:
					int nightnumber = dataCatch.getNightCount();
					if (nightnumber < 15) {
						nightnumber++;
						dataCatch.setNightCount(nightnumber);
						synchronous_live_nights();
					}
					break;
				case R.id.h_surrounding_loc_location_layout:
					load_add(h_surrounding_loc_value);
					break;
				case R.id.hotel_search_submit:
					format_passanege();
					Intent intent = new Intent(HotelSearchActivity.this, HotelListActivity.class);
					// Works on a deep copy made by serialization. The nearby overrides below
					// therefore do not leak into the shared request that the destination page
					// submits.
					HotelListRequest request = (HotelListRequest) SerializationUtils.clone(HotelSearchActivity.this.request);
					// Coordinates are applied only when both are non-zero, because 0.0 is treated
					// as having no location fix.
					if (0.0 != CrashApplication.mlatitude && 0.0 != CrashApplication.mlontitude) {
						request.setLongitude(CrashApplication.mlontitude + "");
						request.setLatitude(CrashApplication.mlatitude + "");
					}
					// A resolved location city overrides the request's city and supplies the city
					// name shown in the list screen.
					if (locacity != null && StringUtils.isNotBlank(locacity.getCityId())) {
						request.setCityId(locacity.getCityId());
						intent.putExtra("checkCityName", locacity.getCityName());
					}
					// The nearby search is always type 2 with range 5 and no hotel name,
					// regardless of any keyword on the destination page.
					request.setHotelName("");
					request.setType("2");
					request.setRange("5");
					Bundle bundle = new Bundle();
					bundle.putSerializable("HotelListRequest", request);
					intent.putExtras(bundle);
					startActivity(intent);
					break;
				// 搜索筛选
				case R.id.h_destination_screening_layout:
					HotelBrandStarDialog brandStarDialog = new HotelBrandStarDialog(HotelSearchActivity.this, 1);
					brandStarDialog.showDialog();
					brandStarDialog.setForSearch(refreshForSearch);
					break;
				// 因公因私
				case R.id.h_destination_travel_type_layout:
					synchronous_travel_type();
					break;
				// 打开日期
				case R.id.h_destination_travel_checkin_layout:
					Intent intent3 = new Intent().setClass(HotelSearchActivity.this, CalendarActivity.class);
					Bundle bun = new Bundle();
					bun.putString("DATE", dataCatch.getCheckInDay());
					bun.putString("TITEL_VALUE", "入住日期");
					intent3.putExtras(bun);
					startActivityForResult(intent3, JUMP_HOTEL_DATE);
					break;
				case R.id.h_destination_travel_person_layout:
					Intent intent5 = new Intent(HotelSearchActivity.this, ToBookRangeActivity.class);
					intent5.putExtra("type", 2);
					if (tempContacts.size() > 0) {
						intent5.putExtra("contacts", tempContacts);
					}
					startActivityForResult(intent5, JUMP_HOTEL_PERSON);
					break;
				default:
					break;
				}
			}

		};

		hotel_search_submit.setOnClickListener(btn_ocl);
		surround_screening_clean_layout.setOnClickListener(btn_ocl);
		surround_travel_type_bar.setOnClickListener(btn_ocl);
		surround_travel_person_layout.setOnClickListener(btn_ocl);
		h_surrounding_loc_location_layout.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_plus.setOnClickListener(btn_ocl);
		new_hotel_search_page1_night_minus.setOnClickListener(btn_ocl);
		h_surrounding_travel_checkin_layout.setOnClickListener(btn_ocl);
		surround_travel_keyword_layout.setOnClickListener(btn_ocl);
		surround_screening_layout.setOnClickListener(btn_ocl);
		return item;
	}

	private ViewItem init_permanent_widget() {
		// 内容
		ViewItem item = new ViewItem();
		View permane_view = (View) LayoutInflater.from(HotelSearchActivity.this).inflate(R.layout.hotel_serach_page_permane, null);

		permanentView = (PullToRefreshListView) permane_view.findViewById(R.id.hotel_search_page_permanent_listview);
		// Only pull-down is enabled. That gesture triggers the OnRefreshListener below.
		permanentView.setMode(Mode.PULL_FROM_START);

		// The pager shows the ContentLayout wrapper, so error messages can replace the list.
		permanentLayout = new ContentLayout(this, permane_view);
		item.setView(permanentLayout);
		item.setTitle("常住酒店");

		permanentView.setOnRefreshListener(new OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The start offset is the number of hotels already held. With 20 hotels, start is
				// "20". With none or a null list, it is "0".
				String start = "0";
				if (usualHotelList != null && usualHotelList.size() > 0) {
					start = usualHotelList.size() + "";
				}
				refresh_usual_hotel(start);
			}
		});

		permanentLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 10 为错误提示中刷新按钮的 id
				if (10 == arg0.getId()) {
					permanentLayout.hideErrorView();
					permanentView.setRefreshing(true);
					refresh_usual_hotel("0");
				}
			}
		});

		permanentView.setAdapter(permanentadapter);

		return item;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Base data is fetched only when it is missing or its bds list is null or empty, so
		// revisits reuse the cached options.
		if (dataCatch.getBaseData() == null || dataCatch.getBaseData().getBds() == null || dataCatch.getBaseData().getBds().size() == 0) {
			getHotelBaseData();
		}
		// Copies the travel-type label into the cache's public flag. A label other than these two
		// leaves the flag unchanged.
		if ("因公".equals(destination_travel_type_bar.getValue())) {
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(true);
		} else if ("因私".equals(destination_travel_type_bar.getValue())) {
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(false);
		}
		init_show_value();

	}

	// 日期
	private String getMonthAndDay(String date) {
		// Expects at least three dash-separated parts, with the month and day as the second and
		// third. One leading zero is stripped from each, so "xxxx-03-05" gives 3月5日 and
		// "xxxx-12-10" gives 12月10日.
		String[] temStr = date.split("-");
		String month = "";
		String day = "";

		if (temStr[1].charAt(0) == '0') {
			month = temStr[1].charAt(1) + "";
		} else {
			month = temStr[1];
		}
		if (temStr[2].charAt(0) == '0') {
			day = temStr[2].charAt(1) + "";
		} else {
			day = temStr[2];
		}

		return month + "月" + day + "日";
	}

	// 住晚
	private void synchronous_live_nights() {
		// Checkout is the date that VeDate.getNextDay returns for the check-in day plus the night
		// count. The same date and weekday fill both pages and are stored as the cache's checkout
		// day. For 3 nights, the pages show 3晚 and the date three days after check-in.
		int nightnumber = dataCatch.getNightCount();
		destination_nights_value.setText(nightnumber + "晚");
		destination_date_value.setText(getMonthAndDay(VeDate.getNextDay(dataCatch.getCheckInDay(), String.valueOf(nightnumber))));
		destination_week_value.setText(VeDate.getWeekz(VeDate.getNextDay(dataCatch.getCheckInDay(), String.valueOf(nightnumber))));
		surround_nights_value.setText(nightnumber + "晚");
		surround_date_value.setText(getMonthAndDay(VeDate.getNextDay(dataCatch.getCheckInDay(), String.valueOf(nightnumber))));
		surround_week_value.setText(VeDate.getWeekz(VeDate.getNextDay(dataCatch.getCheckInDay(), String.valueOf(nightnumber))));
		HotelDataCatchManager.getInstance().getDatacatch().setCheckOutDay(VeDate.getNextDay(dataCatch.getCheckInDay(), String.valueOf(nightnumber)));
	}

	// 入住时间同步
	private void synchronous_checkin_date() {
		// Both pages show the check-in day formatted by CommonUtil.getHotelDate.
		destination_checkin_value.setText(CommonUtil.getHotelDate(dataCatch.getCheckInDay(), false));
		surround_checkin_value.setText(CommonUtil.getHotelDate(dataCatch.getCheckInDay(), false));
		
	}

	// 出行类型因公因私
	private void synchronous_travel_type() {
		// Toggles both pages together, using the destination bar's label as the current state.
		// Switching to 因私 hides the public-travel block on both pages. Switching to 因公 shows it
		// only when check_choose_person is true. The cache's public flag is set to match.
		if (destination_travel_type_bar.getValue().equals("因公")) {
			// 如果现在是因公
			destination_travel_type_bar.getArrow().setImageResource(R.drawable.table_off);
			destination_travel_type_bar.setValue("因私");
			destinationView.findViewById(R.id.travel_public_layout).setVisibility(View.GONE);
			surround_travel_type_bar.getArrow().setImageResource(R.drawable.table_off);
			surround_travel_type_bar.setValue("因私");
			surroundView.findViewById(R.id.travel_public_layout).setVisibility(View.GONE);
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(false);
		} else {
			// 如果是因私
			boolean check = check_choose_person();
			destination_travel_type_bar.getArrow().setImageResource(R.drawable.table_on);
			destination_travel_type_bar.setValue("因公");
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), check);
			surround_travel_type_bar.getArrow().setImageResource(R.drawable.table_on);
			surround_travel_type_bar.setValue("因公");
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), check);
			HotelDataCatchManager.getInstance().getDatacatch().setPublic(true);
		}
	}

	// 设置关键字
	private void synchronous_keyword() {
		// The clear icon also serves as an arrow. With a keyword, it shows a close icon and the
		// clear layout is clickable. Without one, it shows a more arrow and setClickable(false)
		// stops the clear layout from handling the tap.
		SetViewUtils.setView(destination_keyword_value, dataCatch.getKeyWordValue());
		if (StringUtils.isNotBlank(destination_keyword_value.getText().toString())) {
			arrow_right_bg((TextView) destination_keyword_clean_layout.findViewById(R.id.h_destination_travel_keyword_clean_icon),
					R.drawable.icon_close_searchhotel);
			destination_keyword_clean_layout.setClickable(true);
		} else {
			arrow_right_bg((TextView) destination_keyword_clean_layout.findViewById(R.id.h_destination_travel_keyword_clean_icon),
					R.drawable.arrow_more);
			destination_keyword_clean_layout.setClickable(false);
		}
	}

	// 筛选同步
	private void synchronous_screening() {
		// Both pages share one filter label. When it is blank, request.clean_screening also runs,
		// so redrawing with no filter label empties the request's filter fields.
		SetViewUtils.setView(destination_screening_value, dataCatch.getScreeningvalue());
		SetViewUtils.setView(surround_screening_value, dataCatch.getScreeningvalue());
		if (StringUtils.isNotBlank(destination_screening_value.getText().toString()) || StringUtils.isNotBlank(surround_screening_value.getText().toString())) {
			arrow_right_bg((TextView) destination_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon),
					R.drawable.icon_close_searchhotel);
			arrow_right_bg((TextView) surround_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon),
					R.drawable.icon_close_searchhotel);
			destination_screening_clean_layout.setClickable(true);
			surround_screening_clean_layout.setClickable(true);
		} else {
			arrow_right_bg((TextView) destination_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.arrow_more);
			arrow_right_bg((TextView) surround_screening_clean_layout.findViewById(R.id.h_destination_screening_clean_icon), R.drawable.arrow_more);
			destination_screening_clean_layout.setClickable(false);
			surround_screening_clean_layout.setClickable(false);
			request.clean_screening();// 清除筛选
		}
	}

	// 城市同步
	private void synchronous_city() {
		// The label and request change only when both the saved name and the saved code are
		// non-blank. A half-saved pair is ignored.
		String checkCityName = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_NAME");
		String checkCityCode = SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE");
		if (StringUtils.isNotBlank(checkCityName) && StringUtils.isNotBlank(checkCityCode)) {
			SetViewUtils.setView(h_destination_address_value, checkCityName);
			request.setCityId(checkCityCode);
		}
	}

	// 出行人员同步
	private void synchronous_person() {
		// 是否需要选择出行人员
		boolean check = check_choose_person();
		// 因公且需要选择人员时显示因公区域
		boolean isPublic = HotelDataCatchManager.getInstance().getDatacatch().isPublic();
		// The public-travel block shows only for a public trip that needs traveller selection. A
		// non-empty cached passenger list becomes the comma-joined label and the picker's preset.
		// With no travellers on a public trip, the cached employee becomes the default traveller,
		// its rank goes into the cache, and its travel standard is queried for the login user.
		if (check && isPublic) {
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), true);
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), true);
		} else {
			SetViewUtils.setVisible(destinationView.findViewById(R.id.travel_public_layout), false);
			SetViewUtils.setVisible(surroundView.findViewById(R.id.travel_public_layout), false);
		}
		List<Contact> passList = HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();
		if (passList.size() > 0) {
			String showValue = format_Contact(passList);
			destination_travel_person_layout.setValue(showValue);
			surround_travel_person_layout.setValue(showValue);
			tempContacts.clear();
			tempContacts.addAll(passList);
		}
		if ((tempContacts == null || tempContacts.size() <= 0) && HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
			ClkMx temp = DataCache.getEmp();
			if (temp != null) {
				HotelDataCatchManager.getInstance().getDatacatch().setEmployeesRank(temp.getErk());
				Contact cont = new Contact();
				destination_travel_person_layout.setValue(temp.getEmn());
				surround_travel_person_layout.setValue(temp.getEmn());
				getPersonData(SharedPreferencesUtils.get("loginUserId"));
				cont.setEmpId(temp.getEid());
				cont.setName(temp.getEmn());
				cont.setCct(temp.getCdh());
				cont.setCdh(temp.getCct());
				cont.setCmc(temp.getCnm());
				cont.setRid(temp.getRid());
				cont.setRnm(temp.getRnm());
				cont.setErk(temp.getErk());
				tempContacts.add(cont);
			}
		}
		// The traveller row and its arrow are interactive only when isReservation holds.
		SetViewUtils.setVisible(destination_travel_person_layout.getArrow(), isReservation());
		SetViewUtils.setVisible(surround_travel_person_layout.getArrow(), isReservation());
		destination_travel_person_layout.setClickable(isReservation());
		surround_travel_person_layout.setClickable(isReservation());
	}

	// 差补标准同步
	private void synchronous_stand(String show) {
		// Writes the same allowance text to both pages. An empty string is passed to blank them
		// before a query.
		SetViewUtils.setView(destination_travel_stand_value, show);
		SetViewUtils.setView(surround_travel_stand_value, show);
	}

	// 替换箭头图片
	private void arrow_right_bg(TextView view, int drawable) {
		// setBounds is required because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws nothing for a drawable without bounds.
		Drawable right = getResources().getDrawable(drawable);
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
		view.setCompoundDrawables(null, null, right, null);
	}

	/**
	 * Results are dispatched on request code only. The result code is not checked, so any returned
	 * Intent is applied.
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if (data != null) {
			// 返回的日期
			if (arg0 == JUMP_HOTEL_DATE) {
				// A blank date is ignored. A new check-in day also recomputes and redraws the
				// checkout date.
				String back_date = data.getStringExtra("BACK_DATE_DEPART");
				if (StringUtils.isNotBlank(back_date)) {
					dataCatch.setCheckInDay(back_date);
					synchronous_live_nights();
					synchronous_checkin_date();
				}
			} else if (arg0 == JUMP_HOTEL_CITY) {
				// 返回的城市
				CityContent backcity = (CityContent) data.getSerializableExtra("cityContent");
				if (backcity != null) {
					String checkCityName = backcity.getCityName();
					if (StringUtils.isNotBlank(checkCityName)) {
						SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_NAME", checkCityName);
					}
					String cityCode = backcity.getCityCode();
					if (StringUtils.isNotBlank(cityCode)) {
						SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_CODE", cityCode);
					}
					synchronous_city();
				}
				getPersonData(HotelDataCatchManager.getInstance().getDatacatch().getEmpId());
			} else if (arg0 == JUMP_HOTEL_KEY_WORD) {
				// 返回的关键字
				String poiName = data.getStringExtra("POINAME");
				// A point of interest takes precedence over a hotel name. It switches the request
				// to a coordinate search, type 2 with range 5, and keeps any coordinate not
				// returned. A hotel name switches it to a name search, type 0, with coordinates
				// and range cleared. Either way, the text goes into the cache and onto the label.
				String hotelName = data.getStringExtra("HotelName");
				if (StringUtils.isNotBlank(poiName)) {
					destination_keyword_value.setText(poiName);
					request.setHotelName("");
					if (StringUtils.isNotBlank(data.getStringExtra("LONGITUDE"))) {
						request.setLongitude(data.getStringExtra("LONGITUDE"));
					}
					if (StringUtils.isNotBlank(data.getStringExtra("LATITUDE"))) {
						request.setLatitude(data.getStringExtra("LATITUDE"));
					}
					request.setRange("5");
					request.setType("2");
					dataCatch.setKeyWordValue(poiName);
				} else if (StringUtils.isNotBlank(hotelName)) {
					request.setLongitude("");
					request.setLatitude("");
					request.setType("0");
					request.setRange("");
					request.setHotelName(hotelName);
					dataCatch.setKeyWordValue(hotelName);
				}
				synchronous_keyword();
			} else if (arg0 == JUMP_HOTEL_PERSON) {
				// 返回的联系人
				ArrayList<Contact> temp = (ArrayList<Contact>) data.getSerializableExtra("contacts");
				// Returned travellers replace the cached passenger list only when the list is
				// non-empty. minCon, when present, supplies the employee id used for the
				// travel-standard query and the rank stored in the cache.
				if (temp != null && temp.size() > 0) {
					HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList().clear();
					HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList().addAll(temp);
				}
				Contact minCon = (Contact) data.getSerializableExtra("minCon");
				if (minCon != null) {
					if (StringUtils.isNotBlank(minCon.getEmpId())) {
						HotelDataCatchManager.getInstance().getDatacatch().setEmpId(minCon.getEmpId());
						getPersonData(minCon.getEmpId());
					}
					if (StringUtils.isNotBlank(minCon.getErk())) {
						HotelDataCatchManager.getInstance().getDatacatch().setEmployeesRank(minCon.getErk());
					}
				}
			}
		}
	}

	// 刷新常住酒店
	private void refresh_usual_hotel(final String start) {
		// WaitProgressDialog calls onRequest for the JSON and passes it to onSuccess. Status 0
		// with hotels refreshes the adapter with city groups. Status 0 with no hotels, or any
		// other status, shows an error with the id 10 refresh button. A blank body shows a message
		// without that button, and an unparsable body changes nothing but ends the refresh.
		new WaitProgressDialog(HotelSearchActivity.this).startNetWork(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				permanentView.onRefreshComplete();
				if (StringUtils.isNotBlank(json)) {
					UsualHotelResponse response = PraseUtils.parseJson(json, UsualHotelResponse.class);
					if (response != null) {
						// Concatenating with "" lets the check compare as text whatever type
						// getSts returns.
						if ("0".equals(response.getSts() + "")) {
							usualHotelList = response.getHts();
							if (usualHotelList != null && usualHotelList.size() > 0) {
								permanentView.onRefreshComplete();
								permanentadapter.refresh(get_permanent_data(usualHotelList));
							} else {
								permanentLayout.showErrorMessage("未查询到数据", 10, "刷  新");
							}
						} else {
							permanentLayout.showErrorMessage("未找到相关数据", 10, "刷  新");
						}
					}
				} else {
					permanentLayout.showErrorMessage("未找到相关数据");
				}
				return null;
			}

			@Override
			public String onRequest() {
				UsualHotelRequest request = new UsualHotelRequest();
				// A blank start leaves the request's offset at its default.
				if (StringUtils.isNotBlank(start))
					request.setStart(start);
				return new RequestForJson().getUsualhotel(request.toXML());
			}
		});
	}

	/**
	 * 组装数据：按城市分组
	 */
	private List<HotelPermanentItem> get_permanent_data(List<Ht> list) {
		// Groups hotels by city name in first-seen order. The map collects each city's hotels, and
		// tempStr records the order in which cities first appear. Input cities A, B, A give two
		// items: A with two hotels, then B with one.
		List<HotelPermanentItem> result = new ArrayList<HotelPermanentItem>();
		Map<String, HotelPermanentItem> temp = new HashMap<String, HotelPermanentItem>();
		List<String> tempStr = new ArrayList<String>();
		for (Ht ht : list) {
			if (temp.get(ht.getCit()) == null) {
				HotelPermanentItem item = new HotelPermanentItem();
				item.setCityName(ht.getCit());
				List<Ht> hts = new ArrayList<Ht>();
				hts.add(ht);
				item.setHts(hts);
				tempStr.add(ht.getCit());
				temp.put(ht.getCit(), item);
			} else {
				HotelPermanentItem item = temp.get(ht.getCit());
				item.getHts().add(ht);
			}
		}
		for (String str : tempStr) {
			if (temp.get(str) != null) {
				result.add(temp.get(str));
			}
		}
		return result;
	}

	/**
	 * Initializers run in textual order, so request below is read from this same cache object. The
	 * cache comes from the singleton on which goBack calls cleanAll.
	 */
	HotelDataCatch dataCatch = HotelDataCatchManager.getInstance().getDatacatch();
	private BitmapUtils mapUtils;
	/**
	 * Travellers handed to ToBookRangeActivity as a preset. format_passanege copies them into the
	 * cached passenger list when selection is required.
	 */
	ArrayList<Contact> tempContacts = new ArrayList<Contact>();
	HotelListRequest request = dataCatch.getHotelListRequest();

	// 获取基础数据
	private void getHotelBaseData() {
		// Fetches filter options without a progress dialog. After catcheBaseData prepares them,
		// they are stored in the shared cache that the filter clear buttons read.
		new WaitProgressDialog(HotelSearchActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					HotelBaseDataListResponse response = PraseUtils.parseJson(json, HotelBaseDataListResponse.class);
					if (response != null) {
						dataCatch.setBaseData(catcheBaseData(response));
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				return new RequestForJson().getBaseDataList(new HotelBaseDataListRequest().toXML());
			}
		});
	}

	/**
	 * Puts a 不限 entry at index 0 of each filter list. The first das and str entries from the
	 * response are removed before that, while fas keeps its first entry. bds and highbds are
	 * picked by type code through getBdsByType. Each 不限 entry is pre-checked when its matching
	 * get_*_check call returns false.
	 */
	public HotelBaseDataListResponse catcheBaseData(HotelBaseDataListResponse baseData) {
		List<Da> das;
		List<Bd> bds;
		List<Bd> highbds;
		List<St> str;
		List<Fa> fas;
		// When das or str is missing, all five lists start empty, so each ends up holding only its
		// 不限 entry.
		if (baseData == null || baseData.getDas() == null || baseData.getStr() == null) {
			das = new ArrayList<Da>();
			bds = new ArrayList<Bd>();
			highbds = new ArrayList<Bd>();
			str = new ArrayList<St>();
			fas = new ArrayList<Fa>();
		} else {
			das = baseData.getDas();
			das.remove(0);
			bds = baseData.getBdsByType("1001402");
			highbds = baseData.getBdsByType("1001404");
			str = baseData.getStr();
			str.remove(0);
			fas = baseData.getFas();
		}
		Da da = new Da();
		da.setFun("不限");
		das.add(0, da);
		if (!baseData.get_das_check()) {
			da.setChecked(true);
		}

		Bd bd = new Bd();
		bd.setShn("不限");
		bds.add(0, bd);
		if (!baseData.get_bds_check(bds)) {
			bd.setChecked(true);
		}

		Bd hbd = new Bd();
		hbd.setShn("不限");
		highbds.add(0, hbd);
		if (!baseData.get_bds_check(highbds)) {
			hbd.setChecked(true);
		}

		St st = new St();
		st.setSna("不限");
		str.add(0, st);
		if (!baseData.get_str_check()) {
			st.setChecked(true);
		}

		Fa fa = new Fa();
		fa.setNam("不限");
		fas.add(0, fa);
		if (!baseData.get_fas_check()) {
			fa.setChecked(true);
		}

		baseData.setSimbds(bds);
		baseData.setHighbds(highbds);
		baseData.setDas(das);
		baseData.setFas(fas);
		baseData.setStr(str);
		return baseData;
	}

	// 刷新回调

	DadaRefreshForSearch refreshForSearch = new DadaRefreshForSearch() {

		// Receives the filter dialog's choices. A blank show keeps the previous label. Every other
		// argument overwrites its request field, and a blank value clears it. The price is split
		// on a dash, so "300-500" sets min 300 and max 500. A non-blank price without a dash
		// leaves both prices unchanged.
		@Override
		public void refresh(String show, String star, String brand, String price, String facilities) {
			if (StringUtils.isNotBlank(show)) {
				dataCatch.setScreeningvalue(show);
				synchronous_screening();
			}
			if (StringUtils.isNotBlank(star))
				request.setStar(star);
			else
				request.setStar("");
			if (StringUtils.isNotBlank(brand))
				request.setBrand(brand);
			else
				request.setBrand("");
			if (StringUtils.isNotBlank(price)) {
				String[] tempric = price.split("-");
				if (tempric != null && tempric.length > 1) {
					request.setMinPrice(tempric[0]);
					request.setMaxPrice(tempric[1]);
				}
			} else {
				request.setMinPrice("");
				request.setMaxPrice("");
			}

			if (StringUtils.isNotBlank(facilities))
				request.setFacility(facilities);
			else
				request.setFacility("");
		}
	};

	/**
	 * 检测是否要选择人员
	 */
	private boolean check_choose_person() {
		// Traveller selection is required only when DataCache reports travel switch "1" and travel
		// standard "2".
		return "1".equals(DataCache.getTravelSwitch()) && "2".equals(DataCache.getTravelStandard());
	}

	/**
	 * 测试是否验证差补标准
	 */
	private boolean isReservation() {
		// True only when an employee is cached, its getIsb is non-blank and not 否, and its getBrg
		// is non-blank.
		return (DataCache.getEmp() != null && StringUtils.isNotBlank(DataCache.getEmp().getIsb()) && !"否".equals(DataCache.getEmp()
				.getIsb())) && StringUtils.isNotBlank(DataCache.getEmp().getBrg());
	}

	/**
	 * 获取人员差旅标准
	 */
	private void getPersonData(final String memberId) {
		// Hides and blanks the allowance rows before querying, so a blank, unparsable or
		// incomplete response leaves them hidden. The query sends business type 3 and the saved
		// hotel city code. A blank memberId leaves the login user unset.
		SetViewUtils.setVisible(destination_travel_stand_lyaout, false);
		SetViewUtils.setVisible(surround_travel_stand_layout, false);
		synchronous_stand("");
		new WaitProgressDialog(HotelSearchActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					QueryTravelStandardsResponse response = PraseUtils.parseJson(json, QueryTravelStandardsResponse.class);
					if (response != null) {
						if (StringUtils.isNotBlank(response.getPst()) && StringUtils.isNotBlank(response.getCil())) {
							SetViewUtils.setVisible(destination_travel_stand_lyaout, true);
							SetViewUtils.setVisible(surround_travel_stand_layout, true);
							synchronous_stand(response.getDzh());
						} else {
							SetViewUtils.setVisible(destination_travel_stand_lyaout, false);
							SetViewUtils.setVisible(surround_travel_stand_layout, false);
						}
					}
				}
				return null;
			}

			@Override
			public String onRequest() {
				QueryTravelStandardsRequset request = new QueryTravelStandardsRequset();
				request.setBusinessType("3");
				if (StringUtils.isNotBlank(memberId))
					request.setLoginUserId(memberId);
				request.setArrivalCity(SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"));
				return new RequestForJson().queryTravelStandards(request.toXML());
			}

		});
	}

	/**
	 * 格式化乘客
	 */
	private void format_passanege() {
		// Rebuilds the cached passenger list before a search. A public trip that needs selection
		// copies tempContacts in, and only when the traveller label is non-blank. Any other trip
		// gets one contact built from the cached employee. Its certificate number comes from
		// getCdi when the type is "1" or "NI", and from getPp otherwise.
		List<Contact> lits = HotelDataCatchManager.getInstance().getDatacatch().getPerssengerList();
		if (HotelDataCatchManager.getInstance().getDatacatch().isPublic()) {
			if (check_choose_person()) {
				if (StringUtils.isNotBlank(destination_travel_person_layout.getValue())) {
					lits.clear();
					if (tempContacts != null && tempContacts.size() > 0)
						lits.addAll(tempContacts);
				}
			} else {
				Contact cont = new Contact();
				ClkMx temp = DataCache.getEmp();
				if (temp != null) {
					lits.clear();
					// 员工id
					cont.setEmpId(temp.getEid());
					// 员工phoneNo
					cont.setPhone(temp.getMob());
					cont.setCmc(temp.getCnm());
					// 费用中心
					cont.setCct(temp.getCct());
					// 员工rightID
					cont.setRid(temp.getRid());
					// 员工名字
					cont.setName(temp.getEmn());
					// 证件类型
					cont.setCertType(temp.getCdt());
					if ("1".equals(temp.getCdt()) || "NI".equals(temp.getCdt()))
						cont.setCertNo(temp.getCdi());
					else
						cont.setCertNo(temp.getPp());
				}
				lits.add(cont);
			}
		} else {
			Contact cont = new Contact();
			ClkMx temp = DataCache.getEmp();
			if (temp != null) {
				lits.clear();
				// 员工id
				cont.setEmpId(temp.getEid());
				// 员工phoneNo
				cont.setPhone(temp.getMob());
				cont.setCmc(temp.getCnm());
				// 费用中心
				cont.setCct(temp.getCct());
				// 员工rightID
				cont.setRid(temp.getRid());
				// 员工名字
				cont.setName(temp.getEmn());
				// 证件类型
				cont.setCertType(temp.getCdt());
				if ("1".equals(temp.getCdt()) || "NI".equals(temp.getCdt()))
					cont.setCertNo(temp.getCdi());
				else
					cont.setCertNo(temp.getPp());
			}
			lits.add(cont);
		}
	}

	/**
	 * 组装乘客姓名，以逗号分隔
	 */
	private String format_Contact(List<Contact> list) {
		// Prefixes each name with a comma and drops the first character. Names A and B build
		// ",A,B" and return "A,B", and an empty list returns "". tempContacts is also reset to the
		// given list.
		tempContacts.clear();
		String showValue = "";
		for (Contact item : list) {
			showValue += "," + item.getName();
		}
		tempContacts.addAll(list);
		return showValue.length() > 1 ? showValue.substring(1) : "";
	}

	/**
	 * Looks up the address for the stored coordinates and writes it into the given label. Status 0
	 * shows getAdd followed by getArn. A blank body falls back to CrashApplication.address, and
	 * any other reply leaves the label unchanged.
	 */
	private void load_add(final TextView tv) {
		new WaitProgressDialog(HotelSearchActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					NearLocationResponse response = PraseUtils.parseJson(json, NearLocationResponse.class);
					if (response != null && "0".equals(response.getSts())) {
						tv.setText(response.getAdd() + response.getArn());
					}
				} else {
					tv.setText(CrashApplication.address);
				}
				return null;
			}

			@Override
			public String onRequest() {
				NearLocationRequest request = new NearLocationRequest();
				request.setLon(CrashApplication.mlontitude + "");
				request.setLat(CrashApplication.mlatitude + "");
				return new RequestForJson().getNearLocation(request.toXML());
			}

		});
	}

	private void locad_city() {
		// Runs only with non-zero coordinates and no resolved city, so it has no effect once
		// locacity is set. On status 0, the returned id is looked up as a type 2 city row. A found
		// row updates the destination label, saves the name and code as the hotel city choice, and
		// re-queries the travel standard.
		if (0.0 != CrashApplication.mlatitude && 0.0 != CrashApplication.mlontitude && locacity == null) {
			new WaitProgressDialog(HotelSearchActivity.this).startNetWorkNoDialog(new RequestCallBackImpl() {
				@Override
				public String onSuccess(String json) {
					if (StringUtils.isNotBlank(json)) {
						LocateCityResponse response = PraseJson.getPraseResponse(json, LocateCityResponse.class);
						if (response != null) {
							if ("0".equals(response.getSts())) {
								locacity = DBTools.select_hotel_city_by_code(response.getCid(), "2");
								if (locacity != null) {
									SetViewUtils.setView(h_destination_address_value, locacity.getCityName());
									SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_NAME", locacity.getCityName());
									SharedPreferencesUtils.setValue("HOTEL_CITY_HISTORY_CODE", response.getCid());
									getPersonData(HotelDataCatchManager.getInstance().getDatacatch().getEmpId());
								}
							}
						}
					}
					return null;
				}

				@Override
				public String onRequest() {
					return new RequestForJson().locateCity(new LocateCityRequest().toXML());
				}

			});
		}
	}

}
