/*
 * Lets the user pick a hotel keyword, either from saved history or from a remote place search
 * driven by what they type. A text watcher switches between the history view and a search. Each
 * search runs on a background thread and is tagged with a random number kept in dateversion. The
 * main-thread handler applies a reply only if its tag still matches, so an older, slower reply
 * cannot overwrite a newer one. Tapping the no-data row returns the typed text to the caller with
 * result code 100. Voice input fills the field, which in turn triggers the watcher.
 */
package cn.fenritor.vip.hotel.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.common.utils.DBTools;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.vip.common.utils.PraseUtils;
import cn.fenritor.vip.hotel.adapter.HotelPOIAdapter;
import cn.fenritor.vip.hotel.entity.Poi;
import cn.fenritor.vip.hotel.request.HotelPoiListRequest;
import cn.fenritor.vip.hotel.response.HotelPoiListResponse;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.ui.voice.VoiceConditions;
import cn.fenritor.vip.ui.voice.VoiceDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class HotelKeyWordActivity extends BaseAcitivty {
	private HotelPOIAdapter adapter;
	private TopView hotel_keyword_topview;
	AnimationDrawable animationDrawable;
	private LinearLayout  hotel_keyword_history_list_layout;
	private ListView hotel_keyword_history_list;
	private HotelPOIAdapter hisAdapter;
	private LinearLayout hotel_keyword_poi_search_layout;
	private ListView hotel_keyword_poi_list;
	private LinearLayout hotel_keyword_poi_search_nodata_layout;
	private TextView hotel_keyword_poi_layout_names;
	private HotelPoiListRequest poiListRequest;
	private ClearEditText hotel_keyword_search_layout_editview;
	private String cityId="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_keyword_layout);
		init_widget();
	}

	private void init_widget() {
		// There are two adapters of the same type: adapter holds remote search results and
		// hisAdapter holds saved history, each bound to its own list below.
		adapter = new HotelPOIAdapter(HotelKeyWordActivity.this);
		hisAdapter = new HotelPOIAdapter(HotelKeyWordActivity.this);
		hotel_keyword_topview = (TopView) findViewById(R.id.hotel_keyword_topview);
		hotel_keyword_poi_layout_names = (TextView) findViewById(R.id.hotel_keyword_poi_layout_names);
		init_top_view();
		LinearLayout hotel_keyword_search_layout_voicelayout = (LinearLayout) findViewById(R.id.hotel_keyword_search_layout_voicelayout);
		hotel_keyword_search_layout_voicelayout.setOnClickListener(btn_ocl);
		
		// cityId stays empty unless a non-blank CityId extra was passed, and it is sent with every
		// search request.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("CityId"))) {
			cityId = getIntent().getStringExtra("CityId");
		}
		
		hotel_keyword_search_layout_editview = (ClearEditText) findViewById(R.id.hotel_keyword_search_layout_editview);
		hotel_keyword_history_list_layout = (LinearLayout) findViewById(R.id.hotel_keyword_history_list_layout);
		hotel_keyword_history_list = (ListView) hotel_keyword_history_list_layout.findViewById(R.id.hotel_keyword_history_list);
		hotel_keyword_history_list.setAdapter(hisAdapter);
		hotel_keyword_poi_search_layout = (LinearLayout) findViewById(R.id.hotel_keyword_poi_search_layout);
		hotel_keyword_poi_search_nodata_layout = (LinearLayout) hotel_keyword_poi_search_layout.findViewById(R.id.hotel_keyword_poi_search_nodata_layout);
		hotel_keyword_poi_list = (ListView) hotel_keyword_poi_search_layout.findViewById(R.id.hotel_keyword_poi_list);
		hotel_keyword_poi_list.setAdapter(adapter);
		hotel_keyword_search_layout_editview.addTextChangedListener(new TextWatcher() {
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
				if(StringUtils.isNotBlank(s.toString())) {
					// The length check uses the untrimmed text: two or more characters start a
					// search on the trimmed text, while a single character shows history again.
					// For example, "a" shows history and "ab" searches.
					if(s.length() > 1) {
						get_Poi_data(s.toString().trim());
					} else {
						show_history_pro();
					}
				} else {
					show_history_pro();
				}
			}
		});
		// The screen opens on the history view before anything is typed.
		show_history_pro();
		hotel_keyword_poi_search_nodata_layout.setOnClickListener(btn_ocl);
	}
	private void init_top_view() {
		hotel_keyword_topview.setRighttext("清除历史");
		hotel_keyword_topview.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				// Reloading history right after deleting it lets show_history_pro hide the clear
				// button, because the list is now empty.
				delete_keyword_all();
				show_history_pro();
			}
		});
	}
	private void get_Poi_data(String poiname) {
        // This switches to the search view: history is hidden, while the search layout and its
        // no-data row are shown until results arrive.
        SetViewUtils.setVisible(hotel_keyword_history_list_layout, false);
        SetViewUtils.setVisible(hotel_keyword_poi_search_nodata_layout, true);
		SetViewUtils.setVisible(hotel_keyword_poi_search_layout, true);
        SetViewUtils.setVisible(findViewById(R.id.tv2), true);
		hotel_keyword_poi_layout_names.setText("查找包含“"+poiname+"”的酒店");
		// The search field's left icon is swapped for an animation while the request is running;
		// the handler puts the static icon back when a matching reply arrives.
		Drawable drawable = getResources()
				.getDrawable(R.drawable.search_loading_anim);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
		animationDrawable = (AnimationDrawable) hotel_keyword_search_layout_editview
				.getCompoundDrawables()[0];
		animationDrawable.start();
		 Random crandom = new Random();
         // The tag is stored before the thread starts, so any reply from an earlier search now
         // carries a different tag and is dropped by the handler.
         final int random = crandom.nextInt(1000);
         dateversion=random;
		new Thread() {
			public void run() {
				poiListRequest = new HotelPoiListRequest();
				poiListRequest.setCityId(cityId);
				poiListRequest.setValue(hotel_keyword_search_layout_editview.getText().toString().trim());
				// The network call and JSON parsing run off the main thread; results go back only
				// through handler messages, never by touching views here.
				String returnJson = new RequestForJson().poiList(poiListRequest.toXML());
				HotelPoiListResponse poiListResponse = PraseUtils.parseJson(returnJson, HotelPoiListResponse.class);
				// A null parse result sends no message. A non-zero status or an empty list sends a
				// what-2 message carrying this search's tag.
				if(poiListResponse!=null){
					if("0".equals(poiListResponse.getSts())){
						List<Poi> list = poiListResponse.getPos();
						if( list != null && list.size() > 0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = list;
							msg.arg1 = random;
							handler.sendMessage(msg);
						} else {
							noData(random);
						}
					}else{
						noData(random);
					}
				}
			};
		}.start();
	}
	
	/**
	 * This uses the current tag, so the message it sends always passes the handler's tag check.
	 */
	public void noData() {
		noData(dateversion);
	}
	
	private void noData(int version) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = "没有查询到数据";
		msg.arg1 = version;
		handler.sendMessage(msg);
	}
	
	// Tag of the latest search; results carrying an older tag are ignored
	private int dateversion = 0;
	
	/**
	 * The handler is created with the activity, so it runs on the main thread and can update
	 * views. what 1 carries a list of results and what 2 means no data.
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				// Example: a search for "ab" is tagged 17, then "abc" is tagged 503. When the
				// reply for 17 arrives, dateversion is 503, so that reply is ignored.
				if(msg.arg1==dateversion){
				Drawable drawable = getResources()
						.getDrawable(R.drawable.search_bar_icon_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
				List<Poi> poislist = (List<Poi>) msg.obj;
				if(poislist.size() >0) {
					adapter.refresh(poislist);
				} else {
					noData();
				}}
			} else if (msg.what == 2 && msg.arg1 == dateversion) {
				Drawable drawable = getResources()
						.getDrawable(R.drawable.search_bar_icon_normal);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				hotel_keyword_search_layout_editview.setCompoundDrawables(drawable, null, null, null);
				// Refreshing with an empty list clears the rows left by an earlier search.
				adapter.refresh(new ArrayList<Poi>());
			}
		}
	};
	
	View.OnClickListener btn_ocl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hotel_keyword_search_layout_voicelayout:
				VoiceDialog vd = new VoiceDialog(HotelKeyWordActivity.this, 4);
				vd.setVoiceResultListener(voiceResultListener);
				vd.showVoiceDialog();
				break;
			case R.id.hotel_keyword_poi_search_nodata_layout:
				// The intent is used only as result data: the caller receives the current text
				// under HotelName together with result code 100, and this screen closes.
				Intent intent = new Intent().setClass(context, HotelSearchActivity.class);
				intent.putExtra("HotelName",hotel_keyword_search_layout_editview.getText().toString());
				setResult(100, intent);
				finish();
				break;
			}
		}
	};
	VoiceDialog.VoiceResultListener voiceResultListener = new VoiceDialog.VoiceResultListener() {
		@Override
		public void onSuccess(VoiceConditions v) {
			// Setting the text fires afterTextChanged, so the recognized text starts a search or
			// shows history just as typing would.
			hotel_keyword_search_layout_editview.setText(((VoiceConditions)v).getErrMsg());
		}
	}; 
	
	/**
	 * This removes every saved history row. It is static, so it touches no views; callers must
	 * refresh the screen themselves.
	 */
	public static void delete_keyword_all(){
		DBTools.delete_Hotel_Poi_History();
	}
	
	/**
	 * This hides the search views and shows history. When the stored history is non-empty, the
	 * clear button and the list are shown; when it is empty, the clear button and the history
	 * layout are hidden.
	 */
	private void show_history_pro() {
		hotel_keyword_poi_search_layout.setVisibility(View.GONE);
		SetViewUtils.setVisible(findViewById(R.id.tv2), false);
		hotel_keyword_poi_search_nodata_layout.setVisibility(View.GONE);
		hotel_keyword_history_list_layout.setVisibility(View.VISIBLE);
		SetViewUtils.setVisible(hotel_keyword_poi_search_nodata_layout, false);
		List<Poi> templist = get_history_data();
		if(templist != null && templist.size() > 0) {
			hotel_keyword_topview.getRightText().setVisibility(View.VISIBLE);
			hisAdapter.refresh(templist);
		} else {
			hotel_keyword_topview.getRightText().setVisibility(View.GONE);
			hotel_keyword_poi_search_nodata_layout.setVisibility(View.VISIBLE);
			hotel_keyword_history_list_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * This maps each stored row to a Poi. The name, cityId and city keys are read with toString,
	 * so each row needs them. Longitude and latitude are optional and are left unset when absent.
	 */
	private List<Poi> get_history_data() {
		List<Poi> poisList = new ArrayList<Poi>();
		Poi poi = null;
		List<Map<String,Object>> list = DBTools.select_Hotel_Poi_History();
		for (Map<String, Object> map : list) {
			poi = new Poi();
			poi.setPnm(map.get("name").toString());
			poi.setCid(map.get("cityId").toString());
			poi.setCnm(map.get("city").toString());
			if(map.get("longitude") != null){
				poi.setLon(map.get("longitude").toString());
			}
			if(map.get("latitude") != null){
				poi.setLat(map.get("latitude").toString());
			}
			poisList.add(poi);
		}
		return poisList;
	}
}
