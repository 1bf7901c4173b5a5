/*
 * Lets the user filter flights by departure time, cabin class and airline (several airlines at
 * once), then return the choice to the calling screen. onCreate builds the airline titles from
 * DataCache, and initData reads the incoming "time" and "hkgs" extras and the cached cabin value.
 * initValue then builds one expandable row per filter through returnScreenItemView. Each row's
 * views are kept in viewMap so a header tap shows only its own list. Taps update the time and hkgs
 * fields and DataCache's cabin value, and the top-right button sends time and hkgs back with
 * RESULT_OK.
 */
package cn.fenritor.vip.flight.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightN;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FlightScreeningActivity extends BaseAcitivty {

	LinearLayout flight_screening_item;
	ArrayAdapter<String> adapter;
	Map<Integer, Object> viewMap;
	/**
	 * Only the length of three is read elsewhere: it sets how many filter types the loops in the
	 * header click and RestoredefaultClick visit.
	 */
	int[] currentIndex = new int[3];
	TopView mTopView;
	ScreenItemModel timeScreen,hkgsScreen,cabinScreen;

	/**
	 * time holds a timeTitle index as text, "" meaning no limit; hkgs holds comma-joined airline
	 * codes.
	 */
	private String time = "" ,hkgs = "";
	

	private String[] timeTitle = new String[] { "不限", "上午(00:00-12:00)",
			"中午(12:00-14:00)", "下午(14:00-18:00)", "晚上(18:00-24:00)" };

	private String[] cabinTitle = new String[] { "不限", "经济舱", "头等/商务舱" };
	private String[] hkgsTitle = new String[] { "不限"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_screening_layout);
		// Title 0 is always "不限"; airline names follow, so title j matches getFlightStr() entry j
		// - 1.
		if (!DataCache.getFlightStr().isEmpty()) {
			hkgsTitle = new String[DataCache.getFlightStr().size() + 1];
			hkgsTitle[0] = "不限";
			for (int i = 0; i < DataCache.getFlightStr().size(); i++) {
				hkgsTitle[i + 1] = DataCache.getFlightStr().get(i).getName();
			}
			
		} 

		System.err.println(hkgsTitle.length);
		for (int i = 0; i < hkgsTitle.length;   i++) {
			System.err.println("hkgsTitle[i]"+hkgsTitle[i]);
		}
		// initView must run before the rows are built, because it creates viewMap and finds the
		// container that initValue adds rows to.
		initView();
		initData();
		initValue();

	}

	private void initView() {

		viewMap = new HashMap<Integer, Object>();
		flight_screening_item = (LinearLayout) findViewById(R.id.flight_screening_item);
		mTopView = (TopView) findViewById(R.id.flight_screening_topview);
		mTopView.setRightButtontext("确定");
		mTopView.setDobutton(new cn.fenritor.android.widget.topview.TopView.Dobutton() {

			public void execute() {

				Log.w("TAG", "time:" + time + "cw:" + DataCache.getCws()
						+ "hkgs:" + hkgs);
				// The cabin choice is not put in the result; it is already written to DataCache by
				// the list taps.
				Intent data = new Intent();
				data.putExtra("hkgs", hkgs);
				data.putExtra("time", time);
				setResult(RESULT_OK, data);
				finish();
				
			}
		});
	}

	private void initData() {

		timeScreen = new ScreenItemModel();
		cabinScreen = new ScreenItemModel();
		hkgsScreen = new ScreenItemModel();
		time = getIntent().getStringExtra("time");
		hkgs = getIntent().getStringExtra("hkgs");

		Log.e("TAG", "time:" + time + "cw:" + DataCache.getCws()
				+ "hkgs:" + hkgs);
		// A time of "3" parses to index 3 and preselects "下午(14:00-18:00)".
		if (StringUtils.isNotBlank(time)) {
			int index = Integer.parseInt(time);
			currentIndex[timeScreen.getType()] = index;
			timeScreen.setTitleValue(timeTitle[index]);
			timeScreen.setCheckPosition(index);
		}else{
			timeScreen.setTitleValue(timeTitle[0]);
			timeScreen.setCheckPosition(0);
		}
		
		if (StringUtils.isNotBlank(DataCache.getCws())) {
			int index = Integer.parseInt(DataCache.getCws());
			currentIndex[cabinScreen.getType()] = index;
			cabinScreen.setTitleValue(cabinTitle[index]);
			cabinScreen.setCheckPosition(index);
		}else{
			cabinScreen.setTitleValue(cabinTitle[0]);
			cabinScreen.setCheckPosition(0);
		}
		
		

		if (StringUtils.isNotBlank(hkgs)) {
			if (!DataCache.getFlightStr().isEmpty()) {

				for (FlightN item : DataCache.getFlightStr()) {
					// This is a substring test on the comma-joined codes. The code is mapped back
					// to its title index by name, so selections are stored as positions in
					// hkgsTitle.
					if(hkgs.indexOf(item.getCode())!=-1){
						for (int j = 1; j < hkgsTitle.length; j++) {
							if(hkgsTitle[j].equals(item.getName())){
								hkgsScreen.addSelectd(String.valueOf(j));
							}
						}
					}
				}
			
			}
			// An airline filter that matched nothing falls back to "不限".
			if(hkgsScreen.getmultiSelectd().size() == 0){
				hkgsScreen.addSelectd("0");
			}
			
			
		}else{
			hkgsScreen.setTitleValue(hkgsTitle[0]);
			hkgsScreen.addSelectd("0");
		}
		
		

	}

	private void initValue() {

		// Each type must be set before returnScreenItemView, which keys viewMap and chooses single
		// or multi select by type.
		timeScreen.setType(0);
		timeScreen.setItemValue("时间选择");
		timeScreen.setContent(timeTitle);
		flight_screening_item.addView(returnScreenItemView(timeScreen));

		cabinScreen.setType(1);
		cabinScreen.setItemValue("舱位选择");
		cabinScreen.setContent(cabinTitle);
		flight_screening_item.addView(returnScreenItemView(cabinScreen));

		hkgsScreen.setType(2);
		hkgsScreen.setItemValue("航空公司");
		hkgsScreen.setContent(hkgsTitle);
		// Runs after setContent because getShowString turns the selected indices into titles
		// through content.
		hkgsScreen.setTitleValue(hkgsScreen.getShowString());
		flight_screening_item.addView(returnScreenItemView(hkgsScreen));
		
		
		
	}

	private View returnScreenItemView(final ScreenItemModel model) {

		View v = getLayoutInflater().inflate(R.layout.flight_screening_item,
				null);
		TextView tv_item = (TextView) v.findViewById(R.id.item_value);
		final TextView tv_title = (TextView) v.findViewById(R.id.title_value);
		tv_item.setText(model.getItemValue());
		tv_title.setText(model.getTitleValue());
		ListViewForScrollView listView = (ListViewForScrollView) v
				.findViewById(R.id.listView);
		// Keys do not collide: type (0–2) maps to the list, 100 - type to the adapter, and 200 -
		// type to the title view.
		viewMap.put(200 - model.getType(), tv_title);
		viewMap.put(model.getType(), listView);
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.flight_srceening_list_item, model.getContent()) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHodler hodler = null;
				if (convertView == null) {
					hodler = new ViewHodler();
					convertView = getLayoutInflater().inflate(
							R.layout.flight_srceening_list_item, null);
					hodler.icon = (ImageView) convertView
							.findViewById(R.id.icon);
					hodler.name = (TextView) convertView
							.findViewById(R.id.name);
					hodler.check_img = (ImageView) convertView
							.findViewById(R.id.check_img);
					convertView.setTag(hodler);
				}

				hodler = (ViewHodler) convertView.getTag();
				// Row 0 is "不限" and has no logo, so airline row n uses flight entry n - 1.
				if (model.getType() == 2 && position != 0) {
					hodler.icon.setVisibility(View.VISIBLE);

					if (!DataCache.getFlightStr().isEmpty()) {
						String airlineCode = DataCache.getFlightStr()
								.get(position - 1).getCode();
						if(StringUtils.isNotBlank(airlineCode)){
							int imgId = CommonUtil.getResourceName("air_line_"+airlineCode);
							// An id of 0 is treated as no matching drawable, and the icon is
							// cleared.
							if (imgId != 0) {
								Bitmap bitmap = BitmapFactory.decodeResource(
										FlightScreeningActivity.this.context.getResources(), imgId);
								hodler.icon.setImageBitmap(bitmap);
							}else{
								hodler.icon.setImageBitmap(null);
							}
						}
						
					}
				} else {
					hodler.icon.setVisibility(View.GONE);
				}
				// The check mark is reset before being set, because recycled rows may carry the
				// previous row's state.
				hodler.check_img.setVisibility(View.GONE);

				if (model.getType() == 2) {
					for (String str : model.getmultiSelectd()) {
						if (String.valueOf(position).equals(str)) {
							hodler.check_img.setVisibility(View.VISIBLE);
						}
					}

				} else {
					if (model.getCheckPosition() == position) {
						hodler.check_img.setVisibility(View.VISIBLE);
					}
				}

				hodler.name.setText(getItem(position));
				return convertView;
			}

			class ViewHodler {

				ImageView icon;
				ImageView check_img;
				TextView name;
			}
		};

		listView.setAdapter(adapter);
		viewMap.put(100 - model.getType(), adapter);
		// Tapping a header shows this row's list and hides the other two, so only one list is open
		// at a time.
		tv_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				for (int i = 0; i < currentIndex.length; i++) {
					if (i == model.getType()) {
						((View) viewMap.get(i)).setVisibility(View.VISIBLE);
					} else {

						((View) viewMap.get(i)).setVisibility(View.GONE);
					}
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (2 == model.getType()) {
					// Airline taps toggle an entry. With {"1","3"}, tapping 1 leaves {"3"};
					// tapping 3 then empties the set, and removeSelected refills it with {"0"}.
					String result = model.multiSelectdExist(String
							.valueOf(position));
					if (StringUtils.isNotBlank(result)) {
						model.removeSelected(result);
					} else {
						model.addSelectd(String.valueOf(position));
					}
					tv_title.setText(model.getShowString());
				} else {
					model.setCheckPosition(position);
					tv_title.setText(model.getContent()[position]);
				}
				adapter.notifyDataSetChanged();

				// Position 0 means "no limit" and is stored as an empty string rather than "0".
				switch (model.getType()) {
				case 0: {
					if (position == 0) {
						time = "" ;
					}else{
						time = String.valueOf(position);
					}
				}
					break;

				case 1: {
					if (position == 0) {
						DataCache.setCws("");
					}else{
						DataCache.setCws(String.valueOf(position));
					}
				}
					break;
				case 2: {
					hkgs = model.getSearchCode();
				}
					break;
				default:
					break;
				}

			}
		});

		return v;
	}

	/**
	 * Resets every row to "不限" and clears the stored filters; the open list is collapsed.
	 */
	public void RestoredefaultClick(View v) {
		for (int i = 0; i < currentIndex.length; i++) {

			((View) viewMap.get(i)).setVisibility(View.GONE);
			((ArrayAdapter<String>) viewMap.get(100 - i))
					.notifyDataSetChanged();
			((TextView) viewMap.get(200 - i)).setText("不限");
			currentIndex[i] = 0;
		}
		
		timeScreen.setCheckPosition(0);
		cabinScreen.setCheckPosition(0);
		hkgsScreen.addSelectd("0");
		time = "";
		DataCache.setCws("");
		hkgs = "" ; 
		
	}

	/**
	 * Holds one filter row's state. type picks the mode: 0 and 1 use checkPosition for a single
	 * choice, and 2 uses multiSelect, a set of title indices stored as strings.
	 */
	public class ScreenItemModel {

		String itemValue;
		String titleValue;
		String[] content;
		int type = 0;
		int checkPosition = 0;
		ArrayList<String> multiSelect = new ArrayList<String>();

		public int getCheckPosition() {
			return checkPosition;
		}

		public void setCheckPosition(int checkPosition) {
			this.checkPosition = checkPosition;
		}

		public String getItemValue() {
			return itemValue;
		}

		public void setItemValue(String itemValue) {
			this.itemValue = itemValue;
		}

		public String getTitleValue() {
			return titleValue;
		}

		public void setTitleValue(String titleValue) {
			this.titleValue = titleValue;
		}

		public String[] getContent() {
			return content;
		}

		public void setContent(String[] content) {
			this.content = content;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public ArrayList<String> getmultiSelectd() {
			return multiSelect;
		}

		/**
		 * Returns the matching entry, or "" when absent, so callers test it with isNotBlank.
		 */
		public String multiSelectdExist(String msg) {
			String result = "";
			Iterator<String> iterator = multiSelect.iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				if (str.equals(msg)) {
					result = str;
					break;
				}
			}
			return result;
		}

		public void addSelectd(String msg) {
			
			// "0" (no limit) cannot be combined with others: adding it clears the set, and adding
			// any other index removes "0".
			if("0".equals(msg)){
				multiSelect.clear();
			}else{
				String result = multiSelectdExist("0");
				if(StringUtils.isNotBlank(result)){
					multiSelect.remove(result);
				}
			}
			
			multiSelect.add(msg);

		}

		/**
		 * Selections {"1","3"} yield "title1,title3"; the leading comma from the first append is
		 * dropped by substring(1).
		 */
		public String getShowString() {
			StringBuilder sb = new StringBuilder();
			for (String str : multiSelect) {
			if(content!=null){
				sb.append("," + content[Integer.parseInt(str)]);
			}	
			}
			return sb.length() > 0 ? sb.substring(1) : "";
		}

		/**
		 * Maps each selected title back to the code of the FlightN with the same name. Index 0,
		 * "不限", adds a code only if some FlightN carries that name, so it normally yields "".
		 */
		public String getSearchCode() {
			
			StringBuilder sb = new StringBuilder();
			for (String str : multiSelect) {
			if(content!=null){
				for (FlightN item : DataCache.getFlightStr()) {
					if(item.getName().equals(content[Integer.parseInt(str)])){
						sb.append("," + item.getCode());
					}
				}
			}
			}
			return sb.length() > 0 ? sb.substring(1) : "";
		}

		/**
		 * Keeps the set from ever being empty after a removal by falling back to "0".
		 */
		public void removeSelected(String mgs) {
			multiSelect.remove(mgs);
			if (multiSelect.size() == 0) {
				addSelectd("0");
			}
		}


	}

}
