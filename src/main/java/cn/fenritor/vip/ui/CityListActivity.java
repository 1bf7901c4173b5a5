/*
 * Lets the user pick a city for flights, trains or hotels, chosen by the integer "type" extra (0,
 * 1 or 2), and returns the chosen CityContent under "cityContent" with result code 100. onCreate
 * runs initView, initData and initValue in that order. initData reads the intent, builds the
 * sorted group keys and the CityListAdapter for the type, and adds header rows (location, search
 * history, hot cities) to the ExpandableListView. initValue then binds the adapters and a search
 * box whose results replace the list in an overlay. When stored coordinates are numeric, a
 * location header spins for three seconds and then asks a network service for the current city.
 */
package cn.fenritor.vip.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.core.dao.HotelCityDao;
import cn.fenritor.vip.core.dao.TrainCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.request.LocateCityRequest;
import cn.fenritor.vip.hotel.response.LocateCityResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.manager.Initialization;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ScrollViewForGridView;
import cn.fenritor.vip.view.WaitProgressDialog;

import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CityListActivity extends BaseAcitivty {
	
	/**
	 * 0 is flight, 1 is train, 2 is hotel; any other value leaves mAdapter null, and initData then
	 * fails at setCurrentCity.
	 */
	private int type = 0; 
	// 当前界面类型
												
	TopView city_list_topview;
	FrameLayout city_list_search_content;
	ExpandableListView mExpandableListView; // 城市 列表
	ListView city_search_list; // 查询 列表
	ClearEditText city_search_edit;
	
	// 热门城市gridview，历史搜索gridview
	ScrollViewForGridView hotCityGridView ,  historyCityGridView;
	// 热门城市地址数组，历史搜索数组
	String[] hot_items , history_items ;
	ArrayAdapter<String> hotAdapter, historyAdapter;
	// key:城市名称 value ;城市内容类型
	Map<String, CityContent> hotCityDataMap,historyCityDataMap;
	// 启动时传入的当前城市
	CityContent currentCity;
	// 定位城市
	ImageView city_list_location_load;
	TextView city_list_current_cityName;
	/**
	 * Last city resolved by the locate request; it stays null until a lookup succeeds.
	 */
	CityContent locacity = null ; 
	
	/**
	 * Both are created only in initLocationCity, so onClick and get_loca_city depend on that
	 * header having been built.
	 */
	View locationView ;
	ObjectAnimator ob ; 
	CityListAdapter mAdapter; // 城市 数据加载
	/**
	 * initView must come first because initData adds headers to mExpandableListView and sets the
	 * top view title, and initData must come before initValue because it creates mAdapter and
	 * mSearchAdapter. All headers are added in initData, before initValue calls setAdapter, which
	 * older ListView versions require.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_list_layout);
		initView(); // 当前界面对应的View
		initData(); // 当前界面对应的Data
		initValue(); // 当前界面对应的加载数据
	}
	
	List<CityContent> mCityList; // 所有的城市集合
	String[] city_areas; // 城市分组（首字母）
	/**
	 * @Description: 初始化全部数据
	 * @return: void 
	 */
	private void initData() {
		type = getIntent().getIntExtra("type", 0);
		currentCity = (CityContent) getIntent().getSerializableExtra("currentCity");
		// If no CityContent was passed, a flight city is looked up from the "CityCode" extra so
		// the current city can still be highlighted.
		if (currentCity == null && getIntent().hasExtra("CityCode")) {// 航班动态传的是三字码
			currentCity = DBTools.select_flight_city_by_code(getIntent().getStringExtra("CityCode"), "common");
		}
		mCityList = new ArrayList<CityContent>();
		hotCityDataMap = new HashMap<String, CityContent>();
		historyCityDataMap = new HashMap<String, CityContent>();
		switch (type) {
		case 0:// 飞机站点
			initFlightCityData();
			break;
		case 1:// 火车
			city_list_topview.setTitle("站点选择");
			initTrainCityData();
			break;
		case 2:// 酒店
			initHotelCityData();
			break;
		}
		mAdapter.setCurrentCity(currentCity);
		mSearchList = new ArrayList<CityContent>();
		// The resource id 0 is never inflated because getView builds a plain TextView itself. A
		// null entry is drawn as a centred "没有结果" row.
		mSearchAdapter = new ArrayAdapter<CityContent>(this, 0, mSearchList) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if (convertView == null)
							convertView = new TextView(getContext());
						if (mSearchList.get(position) == null) {
							((TextView) convertView).setText("没有结果");
							((TextView) convertView).setBackgroundColor(Color.WHITE);
							((TextView) convertView).setGravity(Gravity.CENTER);
						} else {
							((TextView) convertView).setText(mSearchList
									.get(position).getCityName());
							((TextView) convertView).setGravity(Gravity.LEFT);
							((TextView) convertView).setBackgroundResource(R.drawable.background_tab);
						}
						// Padding is 15dp converted to pixels, so rows keep the same physical size
						// across screen densities.
						int padding = ScreenUtils.dip2px(getContext(), 15) ; 
						((TextView) convertView).setPadding(padding, padding, padding, padding);
						return convertView;
						}
				};
	}
	
	private void initFlightCityData() {
		// The keys of the flight map become the group headers. They are copied in iteration order
		// and then sorted, so the group order does not depend on the map's ordering.
		city_areas = new String[Initialization.getInstance().getFlightCityData().keySet().size()];
		// 所有的城市集合
		Iterator<String> iter = Initialization.getInstance().getFlightCityData().keySet().iterator();
		int count = 0;	
		// 定位城市，飞机的定位
		initLocationCity(); 
		// 历史数据的加载
		factory_history_data(DBTools.select_city_history(new CityContent(), type));//查询历史站点
		// 热门城市的加载
		factory_hot_data((List<CityContent>) Initialization.getInstance().getHotCityMap().get("FLIGHT"));
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas); // 首字母排序
		mAdapter = new CityListAdapter(this, city_areas, Initialization.getInstance().getFlightCityData() );
	}

	/**
	 * @Description: 火车的城市数据
	 * @return: void 
	 */
	private void initTrainCityData() {
		// The train type adds no location header; it shows only history and hot stations.
		city_areas = new String[Initialization.getInstance().getTrainCityData().keySet().size()];
		Iterator<String> iter = Initialization.getInstance().getTrainCityData().keySet().iterator();
		int count = 0;
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas);
		
		mAdapter = new CityListAdapter(CityListActivity.this, city_areas,
				Initialization.getInstance().getTrainCityData());
		factory_history_data(DBTools.select_city_history(new CityContent(), type));//查询历史站点
		List<CityContent> temp = new ArrayList<CityContent>();
		// Hot stations come from the two parallel field arrays, pairing the name and the code at
		// the same index (for example index 0 gives 上海 with SHH). Both arrays hold 20 entries, and
		// field initializers run before onCreate, so they are filled by the time this runs.
		for(int i = 0 ;i< zdmcStrs.length ; i++){
			CityContent con = new CityContent();
			con.setCityName(zdmcStrs[i]);
			con.setCityCode(zddmStrs[i]);
			temp.add(con);
		}
		factory_hot_data(temp) ;
	}


	/**
	 * @Description: 酒店的城市数据
	 * @return: void 
	 */
	private void initHotelCityData() {
		// Same pattern as the flight data, with the keys taken from the hotel map and the hot list
		// taken from the "HOTEL" entry.
		city_areas = new String[Initialization.getInstance().getHotelCityData().keySet().size()];
		Iterator<String> iter = Initialization.getInstance().getHotelCityData().keySet().iterator();
		int count = 0;
		while (iter.hasNext()) {
			String temp = iter.next();
			city_areas[count++] = temp;
		}
		Arrays.sort(city_areas); //字母排序
		// 城市定位
		initLocationCity() ;//定位城市
		factory_history_data(DBTools.select_city_history(new CityContent(), type));//查询历史站点
		// 加载热门城市
		factory_hot_data((List<CityContent>) Initialization.getInstance().getHotCityMap().get("HOTEL"));
		mAdapter = new CityListAdapter(this, city_areas, Initialization
				.getInstance().getHotelCityData());
	}

	private void initView() {
		city_list_topview = (TopView) findViewById(R.id.city_list_topview);
		city_list_search_content = (FrameLayout) findViewById(R.id.city_list_search_content);
		mExpandableListView = (ExpandableListView) findViewById(R.id.city_listView);
		city_search_list = (ListView) findViewById(R.id.city_search_list);
		city_search_edit = (ClearEditText) findViewById(R.id.city_search_edit);
	}
	
	
	private void initValue() {
		mExpandableListView.setAdapter(mAdapter);
		mAdapter.setType(type);
		// 查询界面的 数据绑定
		city_search_list.setAdapter(mSearchAdapter);
		// 不显示分组图标
		mExpandableListView.setGroupIndicator(null);
		
		// 搜索框的代码监听
		city_search_edit.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,
							int arg2, int arg3) {
					}
					@Override
					public void afterTextChanged(Editable ed) {
						// Any non-blank text shows the overlay and replaces its contents with the
						// DAO matches for the current type. Text that is only spaces counts as
						// blank and hides the overlay.
						if(StringUtils.isNotBlank(ed.toString())){ 
							if (city_search_list.getVisibility() == View.GONE)
								city_search_list.setVisibility(View.VISIBLE);
							switch (type) {
							case 0:// 查询站点 查询飞机站点
								mSearchList.clear();
								mSearchList
										.addAll(FlightCityDao.findCityByWord(ed
												.toString()));
								break;
							case 1: // 查询站点，查询火车站点
								mSearchList.clear();
								mSearchList
										.addAll(TrainCityDao.findCityByWord(ed
												.toString()));
								break;
							case 2: // 查询城市，查询酒店城市
								mSearchList.clear();
								mSearchList
										.addAll(HotelCityDao.findCityByWord(ed
												.toString()));
								break;
							}
							// The null placeholder makes the adapter draw the "no result" row
							// instead of leaving an empty list.
							if(mSearchList.size()<=0){ // 搜索结果为空，添加一个对象为空来显示 无结果
								mSearchList.add(null) ;
							}
							mSearchAdapter.notifyDataSetChanged();
						}else{
							mSearchList.clear();
							mSearchAdapter.notifyDataSetChanged() ; // 清空适配器 隐藏
							if (city_search_list.getVisibility() == View.VISIBLE)
								city_search_list.setVisibility(View.GONE);
						}

					}
				});
		
		// 搜索适配器的监听
		city_search_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The placeholder row has no city, so a click on it is ignored. A real
						// pick is saved to history before the activity returns.
						if (mSearchList.get(arg2) != null) {
							Intent i = new Intent();//返回 城市对象
							i.putExtra("cityContent", mSearchList.get(arg2));
							save_history(mSearchList.get(arg2));
							setResult(100, i);
							finish();
						}
					}
				});
		
		
	}

	

	/**
	 * 添加热门城市界面
	 * @param hostitems 热门城市名称
	 */
	private void addHotCityView(final String[] hostitems) {
		// The section title sits inside a ViewStub, so the stub has to be inflated before the
		// title can be found.
		View hotCityView = getLayoutInflater().inflate(R.layout.city_grid_layout, null);
		TextView title = (TextView) ((ViewStub) hotCityView.findViewById(R.id.city_viewStub)).inflate().findViewById(R.id.city_header);
		title.setTextColor(Color.parseColor("#ff6600"));
		title.setBackgroundColor(Color.TRANSPARENT);
		title.setText("热门城市");
		
		Drawable d=getResources().getDrawable(R.drawable.common_city_07);
		// setCompoundDrawables draws with the drawable's current bounds, so without setBounds the
		// icon would have zero size.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());//必须设置图片大小，否则不显示
		title.setCompoundDrawables(null, null, d, null);
		
		hotCityGridView = (ScrollViewForGridView) hotCityView.findViewById(R.id.city_gridView);
		hotAdapter = new ArrayAdapter<String>(this, 0, hostitems) {
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						if (convertView == null) 
							convertView = getLayoutInflater().inflate(R.layout.city_grid_item, null);
						
						final TextView tv = (TextView) convertView.findViewById(R.id.city_hot_name);
						// Reads the hot_items field rather than hostitems; the two are the same
						// array because factory_hot_data passes hot_items.
						tv.setText(hot_items[position]);
						// The entry whose name equals the launch city gets the highlighted
						// background.
						if (currentCity != null && currentCity.getCityName().equals(hot_items[position])) {
							tv.setBackgroundResource(R.drawable.common_city_11);
						}
						convertView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent i = new Intent();
								// The row's text is used to look up the full CityContent in
								// hotCityDataMap, so the selection keeps its code as well as its
								// name.
								i.putExtra("cityContent", hotCityDataMap.get(tv.getText().toString()));
								save_history(hotCityDataMap.get(tv.getText().toString()));
								setResult(100, i);
								finish();
							}
						});
						return convertView;
					}
				};
			hotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0,
										View arg1, int arg2, long arg3) {
									// This path builds a CityContent holding only the name, with
									// no code.
									CityContent c = new CityContent();
									c.setCityName(hot_items[arg2]);
									Intent i = new Intent();
									i.putExtra("cityContent", c);
									save_history(c);
									setResult(100, i);
									finish();
								}
							});
		
		hotCityGridView.setAdapter(hotAdapter);
		// The "城市列表" label is added only together with the hot grid, so with no hot data there is
		// no label either.
		mExpandableListView.addHeaderView(hotCityView);
		TextView tv = new TextView(this);
		tv.setText("城市列表");
		tv.setPadding(10, 10, 10, 10);
		tv.setTextColor(Color.parseColor("#ff6600"));
		tv.setBackgroundColor(Color.WHITE);
		mExpandableListView.addHeaderView(tv);
	}
	

	/**
	 * 添加历史界面
	 */
	private void addHistoryCityView() {
		// factory_history_data calls this only when at least one row was read, so the grid is
		// built only when history exists.
		if(history_items.length>0){
			View historyCityView = getLayoutInflater().inflate(R.layout.city_grid_layout, null);
			TextView title = (TextView) ((ViewStub) historyCityView.findViewById(R.id.city_viewStub)).inflate().findViewById(R.id.city_header);
			title.setText("搜索历史");
			title.setTextColor(Color.parseColor("#ff6600"));
			title.setBackgroundColor(Color.TRANSPARENT);
			historyCityGridView = (ScrollViewForGridView) historyCityView.findViewById(R.id.city_gridView);
			historyAdapter = new ArrayAdapter<String>(this, 0, history_items) {
						@Override
						public View getView(final int position, View convertView, ViewGroup parent) {
							if (convertView == null) {
								convertView = getLayoutInflater().inflate(R.layout.city_grid_item, null);
							}
							final TextView tv = (TextView) convertView.findViewById(R.id.city_hot_name);
							tv.setText(history_items[position]);
							if (currentCity != null && currentCity.getCityName().equals(history_items[position])) {
								tv.setBackgroundResource(R.drawable.common_city_11);
							}
							convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											Intent i = new Intent();
											// Because the map is keyed by name, duplicate names in
											// history resolve to the last row stored under that
											// name.
											i.putExtra("cityContent", historyCityDataMap.get(tv.getText().toString()));
											save_history(historyCityDataMap.get(tv.getText().toString()));
											setResult(100, i);
											finish();
										}
									});
							return convertView;
						}
					};
			historyCityGridView.setAdapter(historyAdapter);
			mExpandableListView.addHeaderView(historyCityView);
		}
		
		
	}

	// 定位城市的展现 ,进行默认定位所在城市的设置
	private void initLocationCity() {
		// Both coordinates are turned into strings and checked with CommonUtil.isNumeric. When
		// either check fails, no location header is added and no locate request is made.
		if(CommonUtil.isNumeric(CrashApplication.mlatitude+"") && CommonUtil.isNumeric(CrashApplication.mlontitude+"")){
			locationView = getLayoutInflater().inflate(R.layout.city_list_location_layout, null);
			city_list_current_cityName = (TextView) locationView.findViewById(R.id.city_list_current_cityName) ;
			city_list_location_load = (ImageView) locationView.findViewById(R.id.city_list_location_load) ;
			city_list_current_cityName.setText("正在定位..."); 
			city_list_location_load.setVisibility(View.VISIBLE) ;
			mExpandableListView.addHeaderView(locationView);
			// The icon turns 0 to 360 degrees every 500 ms at constant speed and repeats until
			// ob.end() is called in onSuccess.
			ob = ObjectAnimator.ofFloat(city_list_location_load, "rotation", 0.0F, 360.0F);    //view动画
			ob.setRepeatCount(ObjectAnimator.INFINITE);                                 //重复次数
			ob.setInterpolator(new LinearInterpolator());                                //设置动画样式 ，匀速
		    ob.setDuration(500);                                                         //执行时间 ，这里500毫秒
		    ob.start();                                                                 //开始动画
		    // After 3000 ms the request is started and the spinner is hidden at once, without
		    // waiting for the reply. The retry button is also shown.
		    city_list_location_load.postDelayed(new Runnable() {
				@Override
				public void run() {
					get_loca_city() ;
					city_list_location_load.setVisibility(View.GONE) ;
					findViewById(R.id.city_list_start_location).setVisibility(View.VISIBLE) ;
				}
			}, 3000);
		}
	}
	
	/**
	 * Handles only the retry-location button; every other id is ignored. It repeats the initial
	 * flow but does not show the retry button again afterwards.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.city_list_start_location: //重新定位
			findViewById(R.id.city_list_start_location).setVisibility(View.INVISIBLE) ;
			city_list_location_load.setVisibility(View.VISIBLE) ;
			city_list_current_cityName.setText("正在定位...") ;
			ob.start();
			city_list_location_load.postDelayed(new Runnable() {
				@Override
				public void run() {
					get_loca_city() ;
					city_list_location_load.setVisibility(View.GONE) ;
				}
			}, 3000);
			break;

		default:
			break;
		}
	}

	//搜索
	List<CityContent> mSearchList; 
	/**
	 * Search results for the overlay; a single null element stands for "no result".
	 */
	ArrayAdapter<CityContent> mSearchAdapter;
	
	
	// 查询热门城市
	private void factory_hot_data(List<CityContent> list) {
		// A null or empty list returns early, so no hot grid is added.
		if(list == null || list.size() <= 0){
			return ;
		}
		// A city with a blank name leaves a null slot in hot_items and gets no map entry.
		hot_items = new String[list.size()];
		for(int i=0;i< list.size(); i++){
			CityContent city = list.get(i);
			if(StringUtils.isNotBlank(city.getCityName())){
				hot_items[i] = city.getCityName();
				hotCityDataMap.put(city.getCityName(), city);
			}
		}
		if(hot_items != null && hot_items.length > 0){
			addHotCityView(hot_items);
		}
	}
	
	// 点击后保存历史记录
	private void save_history(CityContent city){
		// History is stored per type, so flight, train and hotel histories stay separate.
		DBTools.save_city_hitory(city, type);
	}
	
	// 查询历史站点
	private void factory_history_data(List<Map<String, Object>> maplist) {
		List<CityContent> list = new ArrayList<CityContent>() ;
		if(maplist != null && maplist.size()>0){
			for(Map<String,Object> map : maplist){
				// Each database row is converted to a CityContent by DBTools before its name is
				// used.
				CityContent tempcity = DBTools.formact_citycontent_history(map) ;
				list.add(tempcity) ;
			}
		}
		if(list.size()>0){
			history_items = new String[list.size() ];
			for(int i=0;i< list.size(); i++){
				CityContent city = list.get(i);
				if(StringUtils.isNotBlank(city.getCityName())){
					history_items[i] = city.getCityName(); 
					historyCityDataMap.put(city.getCityName() , city) ; 
				}
			}
			addHistoryCityView();
		}
	}
	
	// 请求定位城市。然后进行设置当前定位所在的城市，保存到locacity
	private void get_loca_city() {
		// onRequest builds the request XML and returns the service's JSON reply, which is then
		// passed to onSuccess.
		new WaitProgressDialog(CityListActivity.this).startNetWorkNoDialog(new WaitProgressDialog.RequestCallBackImpl() {
			@Override
			public String onRequest() {
				String xml = new LocateCityRequest().toXML() ;
				return new RequestForJson().locateCity(xml) ;
			}
			
			@Override
			public String onSuccess(String json) {
				ob.end() ;
				// A blank reply changes nothing, so the label keeps showing "正在定位...".
				if(StringUtils.isNotBlank(json)){
					LocateCityResponse response = PraseJson.getPraseResponse(json, LocateCityResponse.class) ;
					if(response != null){
						// Only the status "0" goes on to the lookup; any other status, or a reply
						// that does not parse, shows the failure text.
						if("0".equals(response.getSts())){
							switch (type) {
							case 0:// 按三字码查询飞机城市
								// Flights are matched by the three-letter code in the reply.
								locacity  = DBTools.select_flight_city_by_code(response.getSzm(),"common") ;
								break;
							case 1:
								if(StringUtils.isNotBlank(response.getZdm())){
									// The station field can hold several codes separated by
									// commas, and only the first is used. For example, "SHH,AOH"
									// gives "SHH". If the split yields nothing, the whole string
									// is used instead.
									String[] temp = response.getZdm().split("\\,") ;
									if(temp != null && temp.length > 0){
										locacity = DBTools.select_train_city_by_code(temp[0], "2");
									}else{// 切割失败
										locacity = DBTools.select_train_city_by_code(response.getZdm(), "2");
									}
								}
								break;
							case 2:
								// Hotels are matched by the city id in the reply.
								locacity  = DBTools.select_hotel_city_by_code(response.getCid(), "2") ;
								break;
							}
							// If the lookup found nothing, locacity is null and the label stays at
							// "正在定位...".
							set_loac_view_show(locacity) ;
						}else{
							city_list_current_cityName.setText("定位失败,请重试!") ;
						}
					}else{
						city_list_current_cityName.setText("定位失败,请重试!") ;
					}
			}
			return null;
		}
	});
}
	
	// 定位城市 界面   
				private void set_loac_view_show(final CityContent locacity){
					// Only a resolved city makes the location row clickable. Unlike the other
					// picks, this one returns without saving to history.
					if(locacity != null){
						city_list_current_cityName.setText(locacity.getCityName());
						locationView.findViewById(R.id.city_list_location_layout).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent();
								i.putExtra("cityContent", locacity );
								setResult(100, i);
								finish();
							}
						}) ; 
					}
				}
	
	/**
	 * Station names and their codes, paired by index with zddmStrs. Both arrays must keep the same
	 * length and order.
	 */
	private String[] zdmcStrs = new String[]{"上海","天津","汉口","北京","成都","长沙","广州",
			"合肥","苏州","杭州","武昌","厦门","南昌","南京","沈阳","太原","武汉","西安","重庆","郑州"};
	private String[] zddmStrs = new String[]{"SHH","TJP","HKN","BJP","CDW","CSQ","GZQ",
			"HFH","SZH","HZH","WCN","XMS","NCG","NJH","SYT","TYV","WHN","XAY","CQW","ZZF"};


	
}
