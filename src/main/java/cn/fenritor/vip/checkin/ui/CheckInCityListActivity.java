/*
 * Lets the user pick a check-in city for the airline passed in the intent, then returns the chosen
 * city's name and code to the caller. On create it reads the extras and binds a search list, then
 * loads city data behind a progress dialog. The JSON comes from a per-airline cache in shared
 * preferences, or from the network if that cache is empty. It is parsed, bucketed by the first two
 * letters of stNm, and shown as one collapsible section per letter. Typing swaps these sections
 * for a flat filtered list, and tapping any row ends the screen with a result.
 */
package cn.fenritor.vip.checkin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.checkin.response.CheckInCityListResponse;
import cn.fenritor.vip.checkin.response.CheckInCityListResponse.City;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ListViewForScrollView;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 值机城市选择列表
 * 
 */
public class CheckInCityListActivity extends BaseAcitivty {
	
	private ClearEditText editSearch;
	private ListView listview;
	private LinearLayout cityLayout;
	private ScrollView city_scrollView;
	
	private CheckInCityListAdapter adapterSearch;
	/**
	 * One bucket per entry of citytypes at the same index, rebuilt by dealWithData and read by
	 * addListView.
	 */
	private List<List<Map<String, Object>>> lists;
	/**
	 * Shared by reference with the search adapters; getLikeData clears and refills it in place.
	 */
	private List<Map<String, Object>> datalist;
	private String  airways, CityCode;
	private RequestForJson requestData;
	/**
	 * Stays null until a successful load, so searches typed before that produce an empty list.
	 */
	private CheckInCityListResponse response;
	
	
	/**
	 * Drives both the first-letter bucketing and the second-letter ordering, so only uppercase A
	 * to Z letters in stNm are placed.
	 */
	private String citytypes[] = {"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_citylist_layout);
		init_View();
		getHkgsCity();
	}

	@SuppressWarnings("unchecked")
	private void init_View() {
		// getExtras() must be non-null; CityCode is later compared with equals in getView, so a
		// missing value would fail when rows bind.
		airways = getIntent().getExtras().getString("airways");
		CityCode = getIntent().getExtras().getString("CityCode");
		requestData = new RequestForJson();
		TopView topView= (TopView) findViewById(R.id.topview);
		editSearch = (ClearEditText) findViewById(R.id.editText1);
		cityLayout = (LinearLayout) findViewById(R.id.cityLayout);
		city_scrollView = (ScrollView) findViewById(R.id.city_scrollView);
		listview = (ListView) findViewById(R.id.search_listview);

		topView.setTitle("城市选择");
		datalist = new ArrayList<Map<String, Object>>();
		// Placeholder binding; afterTextChanged sets a new adapter on every edit.
		adapterSearch = new CheckInCityListAdapter(CheckInCityListActivity.this, datalist, CityCode);
		
		listview.setAdapter(adapterSearch);
		
		init_edittext_value(editSearch);
		
		editSearch.setHint("城市名/机场名/城市全拼/简拼/三字码");
		
	}
	
	/**
	 * onRequest supplies the JSON, and onSuccess parses it and builds the sections. onSuccess
	 * returns a message text when the data is unusable and null after building the list.
	 */
	private void getHkgsCity(){
		new WaitProgressDialog(this).startNetWork(new WaitProgressDialog.RequestCallBackImpl() {
			
			@Override
			public String onSuccess(String json) {
				if (StringUtils.isNotBlank(json)) {
					response = PraseJson.getPraseResponse(json, CheckInCityListResponse.class, "Res");
					if (response==null) {
						// Clearing the cache on a parse failure makes the next open fetch again
						// instead of rereading the same bad string.
						SharedPreferencesUtils.put("checkinCityData"+airways, "");
						return "未获取到城市数据";
					}
					// Only a status of exactly "0" counts as success; any other status also clears
					// the cache.
					if (response.getSts()==null || !response.getSts().equals("0")) {
						SharedPreferencesUtils.put("checkinCityData"+airways, "");
						return "未获取到城市数据";
					}
					Comparator<Object> comparator = Collator.getInstance(Locale.CHINA); 
					dealWithData(response.getCitys());
					addListView();
				} else {
					// A blank body also clears the cache and builds no sections.
					SharedPreferencesUtils.put("checkinCityData"+airways, "");
				}
				return null;
			}
			
			@Override
			public String onRequest() {
				// The key is "checkinCityData" plus the airline, so each airline has its own
				// cache; an empty or absent entry triggers the fetch, and even a blank reply is
				// stored.
				String json  = SharedPreferencesUtils.get("checkinCityData"+airways);
				if (json==null || json.length()<=0) {
					json = requestData.getCheckinCitys(getCheckinCitys(airways));
					SharedPreferencesUtils.put("checkinCityData"+airways, json);
				}
				return json;
				
			}
		},"1");
	}
	
	@SuppressWarnings("unchecked")
	private void dealWithData(List<City> list){
		lists = new ArrayList<List<Map<String,Object>>>();
		for (int i=0; i<citytypes.length; i++) {
			List<Map<String, Object>> listMapOne = new ArrayList<Map<String, Object>>();
			for (City city: list) {
				if (city.getStNm()!=null && citytypes[i].equals(new StringBuilder(String.valueOf(city.getStNm().charAt(0))).toString())) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("ctCd", city.getCtCd());
					map.put("ctNm", city.getCtNm());
					map.put("airNm", city.getAirNm());
					map.put("ctEn", city.getCtEn());
					map.put("stNm", city.getStNm());
					map.put("airw", city.getAirw());
					listMapOne.add(map);
				}
			}
			List<Map<String, Object>> listMapTwo = new ArrayList<Map<String, Object>>();
			for (int k=0; k<citytypes.length; k++) {
				for (Map<String, Object> map: listMapOne) {
					if (map.get("stNm")!=null && map.get("stNm").toString().length()>1 && citytypes[k].equals(new StringBuilder(String.valueOf(map.get("stNm").toString().charAt(1))).toString())) {
						listMapTwo.add(map);
					}
				}
			}
			lists.add(listMapTwo);
		}
	}
	
	/**
	 * Inflates one header-plus-list section per letter, each with its own adapter over
	 * lists.get(i).
	 */
	private void addListView(){
		for (int i=0; i<citytypes.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.checkin_citylist_item, null);
			final ImageView arrow = (ImageView) view.findViewById(R.id.usual_arrow);
			TextView city = (TextView) view.findViewById(R.id.hotel_city);
			final ListViewForScrollView listview = (ListViewForScrollView) view.findViewById(R.id.city_listview);
			CheckInCityListAdapter adapter = new CheckInCityListAdapter(CheckInCityListActivity.this, lists.get(i), CityCode);
			city.setText(citytypes[i]);
			listview.setAdapter(adapter);
			// Only the sections at indexes 0 and 1 (A and B) are forced open; the others keep the
			// layout's default visibility.
			if (i==0 || i==1) {
				listview.setVisibility(View.VISIBLE);
			}
			
			// Tapping a section header toggles its city list and flips the arrow icon.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if (listview.getVisibility()==View.VISIBLE) {
						arrow.setImageResource(R.drawable.icon_shrink_up);
						listview.setVisibility(View.GONE);
					} else {
						arrow.setImageResource(R.drawable.icon_shrink_down);
						listview.setVisibility(View.VISIBLE);
					}
					
				}
			});
			
			// Letters with no cities are inflated but never attached.
			if (lists.get(i).size()>0) {
				cityLayout.addView(view);
			}
		}
	}

	
	private void init_edittext_value(final EditText Search_hint) {

		Search_hint.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Non-blank text shows the flat result list in place of the lettered sections;
				// clearing the text empties the results and restores the sections.
				if (StringUtils.isNotBlank(s.toString())) {
					getLikeData(s.toString());
					city_scrollView.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
				} else {
					datalist.clear();
					listview.setVisibility(View.GONE);
					city_scrollView.setVisibility(View.VISIBLE);
				}
				listview.setAdapter(new CheckInCityListAdapter(CheckInCityListActivity.this, datalist, CityCode));
			}
		});

		Search_hint.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}

		});

	}

	/**
	 * 
	 * 根据输入框的内容查询
	 */
	private void getLikeData(String inputStr) {
		// Results are rebuilt from scratch on every call from the full parsed list.
		datalist.clear();
		if (inputStr!=null && response!=null && response.getCitys()!=null) {
			for (int i=0; i<response.getCitys().size(); i++) {
				City city = (City) response.getCitys().get(i);
				// Cities with any of the five searched fields null are skipped entirely.
				if (city.getCtCd()!=null && city.getCtNm()!=null && city.getAirNm()!=null && city.getCtEn()!=null  && city.getStNm()!=null) {
					// The code must match exactly, while name and airport match as substrings.
					// ctEn and stNm are lowercased before the check but the input is not, so "sha"
					// matches "Shanghai" through ctEn but "SHA" does not.
					if (city.getCtCd().equals(inputStr) || city.getCtNm().contains(inputStr) || city.getAirNm().contains(inputStr) || city.getCtEn().toLowerCase().contains(inputStr)  || city.getStNm().toLowerCase().contains(inputStr)) {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("ctCd", city.getCtCd());
						map.put("ctNm", city.getCtNm());
						map.put("airNm", city.getAirNm());
						map.put("ctEn", city.getCtEn());
						map.put("stNm", city.getStNm());
						map.put("airw", city.getAirw());
						datalist.add(map);
					}
				}
			}
		}

	}
	
	public String getCheckinCitys(String airways){
		// The airline code and device IP are concatenated straight into the XML body sent by
		// getCheckinCitys.
		String xml = "<request><airways>"+airways
				+"</airways><dataType>2</dataType><ip>"+AndroidUtils.getLocalIpAddress()
				+"</ip><websiteCode>4</websiteCode></request>";
		return xml;
	}

	/** 显示下拉列表 */
	class CheckInCityListAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Holds the caller's list object itself, so in-place changes to datalist show up in the
		 * search adapter.
		 */
		List<Map<String, Object>> list;
		private String CityCode;

		public CheckInCityListAdapter(Context context) {
			this.context = context;
		}

		public CheckInCityListAdapter(Context context,
				List<Map<String, Object>> listCitys, String CityCode) {
			this.context = context;
			this.list = listCitys;
			this.CityCode = CityCode;
		}

		public void setList(List<Map<String, Object>> list) {
			this.list = list;
		}

		public int getCount() {
			return list.size();
		}

		public Map<String, Object> getItem(int position) {
			return list.get(position);
		}

		/**
		 * Row ids are simply positions.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a row's HolderView from its tag when convertView is recycled, and inflates and
		 * caches lookups only for new rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final Map<String, Object> data;
			HolderView holder = null;
			if (convertView == null) {
				holder = new HolderView();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotel_city_list_item, null);
				LinearLayout mainlayout = (LinearLayout) convertView
						.findViewById(R.id.mainlayout);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				holder.new_title = (TextView) convertView.findViewById(R.id.new_title);
				holder.imageview = (ImageView) convertView.findViewById(R.id.imageview);
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.last_img = (ImageView) convertView.findViewById(R.id.last_img);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// 复用的行也要按当前位置重新绑定数据和点击事件
			data = getItem(position);
			// ctNm and airNm must be non-null here; search results are prefiltered for this, but
			// grouped rows from dealWithData are not.
			holder.tvTitle.setText(data.get("ctNm").toString());
			holder.new_title.setText(data.get("airNm").toString());
			
			// Marks the row whose ctCd equals the CityCode passed in by the caller; INVISIBLE
			// keeps the mark's space so rows stay aligned.
			if (CityCode.equals(data.get("ctCd"))) {
				holder.imageview.setVisibility(View.VISIBLE);
			} else {
				holder.imageview.setVisibility(View.INVISIBLE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Concatenation with "" turns a null name or code into the text "null" rather
					// than passing null.
					finish_("" + data.get("ctNm"),
							"" + data.get("ctCd"));
				}
			});
			return convertView;

		}

		private class HolderView {
			public TextView tvTitle;
			public ImageView imageview;
			public TextView code;
			public ImageView last_img;
			public TextView new_title;
		}

		/**
		 * 返回城市名和城市简码
		 * 
		 * @param fromcity
		 * @param fromcitycode
		 */
		public void finish_(String fromcity, String fromcitycode) {

			// The result code is the literal 200, not RESULT_OK, so the caller must check for 200;
			// context must be the hosting Activity for the casts below.
			Intent i = new Intent();
			i.putExtra("city", fromcity);
			i.putExtra("city_code", fromcitycode);
			((Activity) context).setResult(200, i);
			((Activity) context).finish();
		}
	}

}
