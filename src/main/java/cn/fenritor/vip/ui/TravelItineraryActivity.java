/*
 * Lets the user add a saved address or edit the one held in DataCache, with province, city and
 * district picked from cascading lists read from a bundled region database. onCreate reads flag
 * from the intent extras (1 means edit), initView wires the widgets and, in edit mode, finds the
 * stored row id, and initData1 loads the provinces. A pick posts a Message to handler, which
 * reloads the dependent lists through initData2 and initData3 and rebuilds chooseAddress through
 * address(). modify validates the form, then updates or inserts through DBHelpers and finishes
 * with RESULT_OK.
 */
package cn.fenritor.vip.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.ToastUtils;
import cn.fenritor.vip.adapter.TravelItineraryAdapter;
import cn.fenritor.vip.common.utils.DBHelpers;
import cn.fenritor.vip.common.utils.DBManager;
import cn.fenritor.vip.entity.AddressInfo;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.MyListItem;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TravelItineraryActivity extends BaseAcitivty implements View.OnClickListener {
	private TopView title;
	private TextView sure;
	private TextView cancel;
	private EditText name;
	private EditText key_phone;
	private EditText address;
	private TextView province;
	private TextView city;
	private TextView area;
	private EditText postalcode;
	private LinearLayout city_layout;
	public static String province_code;
	public static String city_code;
	/**
	 * Holds a region code used to load the next level of lists; initData2 sets it to the first
	 * city's code, and a city pick in showDialog replaces it.
	 */
	public static String areas_code = "";
	private String chooseAddress;
	private LinearLayout province_layout;
	private LinearLayout area_layout;
	private DBHelpers dbHelper;
	private DBManager dbManager;
	private SQLiteDatabase db;
	private String provinces;
	private String citys;
	private String areas = "";
	private TravelItineraryAdapter mAdapter1;
	private TravelItineraryAdapter mAdapter2;
	private TravelItineraryAdapter mAdapter3;
	private String addresss;
	private String phone;
	public Cursor cursor;
	public String people;
	/**
	 * Sentinel put into areas when a city has no districts; address() tests for it, so it must
	 * never be shown as part of a stored address.
	 */
	private static final String NoArea = "该市没有下级区";
	/**
	 * 1 selects edit mode; any other value, including the 0 default when no extras arrive, means
	 * add mode.
	 */
	private int flag;
	List<MyListItem> list1;
	List<MyListItem> list2;
	List<MyListItem> list3;
	Dialog alertDialog;
	CustomDialog dialog;
	/**
	 * Gates the city and district pickers; set only by a handler message with arg1 equal to 11 or
	 * by set_updat_show.
	 */
	private boolean provincesChecked;
	private String postalcodes="";
	Bundle bundle = new Bundle();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.travel_itinerary);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			flag = bundle.getInt("flag");
		}
		initView();
		initData1();
	}
	
	public void initView() {
		title = (TopView) findViewById(R.id.topview);
		title.setTitle("地址信息");

		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) findViewById(R.id.cancel);

		name = (EditText) findViewById(R.id.key_name);
		key_phone = (EditText) findViewById(R.id.key_phone);
		province = (TextView) findViewById(R.id.province);
		city = (TextView) findViewById(R.id.city);
		area = (TextView) findViewById(R.id.area);
		address = (EditText) findViewById(R.id.address);
		postalcode = (EditText) findViewById(R.id.postalcode);
		
		province_layout = (LinearLayout) findViewById(R.id.province_layout);
		city_layout = (LinearLayout) findViewById(R.id.city_layout);
		area_layout = (LinearLayout) findViewById(R.id.area_layout);

		province_layout.setOnClickListener(this);
		city_layout.setOnClickListener(this);
		area_layout.setOnClickListener(this);
		cancel.setOnClickListener(this);

		dbHelper = new DBHelpers(this);

		// 修改已有的常用地址
		if (flag == 1) {
			sure.setText("修改");
			title.setTitle("修改常用地址");
			// Matches every cached field to find the stored row, so its _id can be copied into the
			// cache; modify later updates that row only when this id is set.
			cursor = dbHelper.selectRepeatID(DataCache.getAddressInfo().getName(), DataCache.getAddressInfo().getPhone(), DataCache.getAddressInfo().getPostalcode(), DataCache.getAddressInfo().getAddress(), DataCache.getAddressInfo().getProvince(), DataCache.getAddressInfo().getCity(), DataCache.getAddressInfo().getArea(), DataCache.getAddressInfo().getAddressInfo());
			if (cursor.getCount() > 0) {
				System.err.println("Count" + cursor.getCount());
				cursor.moveToFirst();
				int id = cursor.getInt(cursor.getColumnIndex("_id"));
				DataCache.getAddressInfo().setId(id + "");
				System.err.println("id===" + id);
			}

		} else {
			// 新增常用地址
			title.setTitle("新增常用地址");
			// In add mode, name and phone passed by the caller prefill the form; blank values
			// leave the fields empty.
			if(getIntent().getExtras()!=null){
				people = bundle.getString("name");
				phone = bundle.getString("phone");
				if(StringUtils.isNotBlank(people)) name.setText(people);
				if(StringUtils.isNotBlank(phone)) key_phone.setText(phone);
			}
			sure.setText("确定");
		}
	}

	/**
	 * 做修改或者添加常用地址的方法
	 */
	public void modify() {

		people = name.getText().toString();
		phone = key_phone.getText().toString();
		addresss = address.getText().toString();
		postalcodes = postalcode.getText().toString();
		
		provinces = province.getText().toString().trim();
		citys = city.getText().toString().trim();
		areas = area.getText().toString().trim();
		
		
		// Apostrophes are removed from the recipient and street before they are checked and
		// stored, so a name made only of apostrophes counts as blank.
		people = people.replaceAll("'", "");
		addresss = addresss.replaceAll("'", "");

		// Must run before the checks below, since the province and city check looks at
		// chooseAddress rather than the text views.
		address();

		// Checks run in form order and only the first failure is shown; the activity stays open
		// until all pass.
		if (StringUtils.isBlank(people)) {
			ToastUtils.Toast_default(this, "请填写收件人");
		} else if (StringUtils.isBlank(phone)) {
			ToastUtils.Toast_default(this, "请填写联系电话");
		} else if (StringUtils.isBlank(chooseAddress)) {
			ToastUtils.Toast_default(this, "请选择省市");
		} else if (StringUtils.isBlank(addresss)) {
			ToastUtils.Toast_default(this, "请填写街道地址");
		} else {
			try {
				if (flag == 1) {
					cursor = dbHelper.select();
					// An edit with no cached id writes nothing, yet the activity still finishes
					// below.
					if (DataCache.getAddressInfo()!=null&&StringUtils.isNotBlank(DataCache.getAddressInfo().getId())) {
						dbHelper.update(DataCache.getAddressInfo().getId(), people, phone, postalcodes, addresss, provinces, citys, areas, chooseAddress + addresss);
						ToastUtils.ToastNoRepeat(this, "已修改");
					} 
				} else {
					// The same full tuple is looked up first, so adding an exact duplicate inserts
					// nothing. The stored full address is chooseAddress plus street, for example
					// 北京市东城区 plus the street text.
					cursor = dbHelper.selectRepeatID(people, phone, postalcodes, addresss, provinces, citys, areas, chooseAddress + addresss);
					if (cursor.getCount()==0) {
						dbHelper.insert(people, phone, postalcodes, addresss, provinces, citys, areas, chooseAddress + addresss);
						ToastUtils.ToastNoRepeat(this, "已新增");
					} 
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached on every valid submit, even when the database call threw or wrote nothing,
			// so callers always see RESULT_OK here.
			setResult(RESULT_OK);
			finish();
		}
	}

	public void initData1() {
		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		list1 = new ArrayList<MyListItem>();
		try {
			// The name is read as UTF-8 bytes from column index 2, so the table's column order
			// matters.
			String sql = "select * from hat_province";
			Cursor cursor = db.rawQuery(sql, null);
			cursor.moveToFirst();
			// The loop stops before the last row, so the statements after it read that final row;
			// with no rows the first read throws, the exception is swallowed and the list stays
			// empty.
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("provinceID"));
				byte b[] = cursor.getBlob(2);
				String name = new String(b, "utf-8");
				MyListItem myListItem = new MyListItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list1.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("provinceID"));
			byte b[] = cursor.getBlob(2);
			String name = new String(b, "utf-8");
			MyListItem myListItem = new MyListItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list1.add(myListItem);

		} catch (Exception e) {
		}
		dbManager.closeDatabase();
		db.close();

		// Seeds the code with the first province, so a city lookup has a starting value before any
		// pick.
		city_code = list1.get(0).getPcode();

		mAdapter1 = new TravelItineraryAdapter(this, list1, handler, 1);

	}

	public void initData2(String pcode) {

		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		list2 = new ArrayList<MyListItem>();
		try {
			String sql = "select * from hat_city where father=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("cityID"));
				byte b[] = cursor.getBlob(2);
				String name = new String(b, "utf-8");
				MyListItem myListItem = new MyListItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list2.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("cityID"));
			byte b[] = cursor.getBlob(2);
			String name = new String(b, "utf-8");
			MyListItem myListItem = new MyListItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list2.add(myListItem);

		} catch (Exception e) {
		}
		dbManager.closeDatabase();
		db.close();
		// Defaults follow the first city: its code becomes the next district query key and its
		// name is shown by the handler after a province pick.
		areas_code = list2.get(0).getPcode();
		citys = list2.get(0).getName();
		mAdapter2 = new TravelItineraryAdapter(this, list2, handler, 2);
	}

	public void initData3(String pcode) {
		dbManager = new DBManager(this);
		dbManager.openDatabase();
		db = dbManager.getDatabase();
		list3 = new ArrayList<MyListItem>();
		try {
			String sql = "select * from hat_area where father=?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
			cursor.moveToFirst();
			while (!cursor.isLast()) {
				String code = cursor.getString(cursor.getColumnIndex("areaID"));
				byte b[] = cursor.getBlob(2);
				String name = new String(b, "utf-8");
				MyListItem myListItem = new MyListItem();
				myListItem.setName(name);
				myListItem.setPcode(code);
				list3.add(myListItem);
				cursor.moveToNext();
			}
			String code = cursor.getString(cursor.getColumnIndex("areaID"));
			byte b[] = cursor.getBlob(2);
			String name = new String(b, "utf-8");
			MyListItem myListItem = new MyListItem();
			myListItem.setName(name);
			myListItem.setPcode(code);
			list3.add(myListItem);

		} catch (Exception e) {
		}
		dbManager.closeDatabase();
		db.close();

		// An empty district list means the city has no lower level: the picker is disabled and
		// areas gets the sentinel so address() leaves it out.
		if (list3.size() > 0) {
			area_layout.setClickable(true);
			areas = list3.get(0).getName();
			mAdapter3 = new TravelItineraryAdapter(this, list3, handler, 3);
		} else {
			areas = NoArea;
			area_layout.setClickable(false);
		}
	}

	/**
	 * 地址转化
	 */
	public void address() {

		// For placeholder city names the city is dropped from the address. Example: 北京市, 市辖区, 东城区
		// gives 北京市东城区; with no districts it gives just 北京市. Other cities give province plus city
		// plus district, or province plus city.
		if ("县".equals(citys) || "市辖区".equals(citys) || "省直辖行政单位".equals(citys) || "省直辖县级行政单位".equals(citys)) {
			if (NoArea.equals(areas)) {
				chooseAddress = provinces;
			} else {
				chooseAddress = provinces + areas;
			}
		} else {
			if (NoArea.equals(areas)) {
				chooseAddress = provinces + citys;
			} else {
				chooseAddress = provinces + citys + areas;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbManager.closeDatabase();
		cursor.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (flag == 1) set_updat_show(DataCache.getAddressInfo());
		// Refreshes the saved-address cursor each time; if nothing is stored, an edit cannot
		// target a row, so the form falls back to add mode.
		cursor = dbHelper.select();
		if (cursor.getCount() == 0) {
			sure.setText("确定");
			flag = 0;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.sure:
				modify();
				break;
			case R.id.province_layout:
				showAlertDialog(mAdapter1, "选择省份", list1);
				break;
			case R.id.city_layout:
				// Cities and districts can only be picked once a province is shown and marked as
				// chosen; otherwise a hint dialog appears instead.
				if (StringUtils.isNotBlank(province.getText().toString()) && provincesChecked) {
					showAlertDialog(mAdapter2, "选择城市", list2);
				} else {
					showAlert("提示", "请先选择省");
				}

				break;
			case R.id.area_layout:
				if (StringUtils.isNotBlank(province.getText().toString()) && provincesChecked) {
					showAlertDialog(mAdapter3, "选择区/县", list3);
				} else {
					showAlert("提示", "请先选择省");
				}

				break;
		}

	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Closes the picker dialog opened by showAlertDialog before applying the choice.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// what gives the level picked: 1 province, 2 city, 3 district. A province pick
			// cascades: cities reload and the first is shown, then districts reload for that
			// city's code and the first, or the sentinel, is shown.
			if (msg.what == 1) {
				province.setText((CharSequence) msg.obj);
				initData2(province_code);
				city.setText(citys);
				initData3(areas_code);
				area.setText(areas);
			} else if (msg.what == 2) {
				city.setText((CharSequence) msg.obj);
				initData3(city_code);
				area.setText(areas);
			} else if (msg.what == 3) {
				area.setText((CharSequence) msg.obj);
			}
			// Text views are reread after the cascade so address() builds chooseAddress from what
			// is now displayed.
			provinces = province.getText().toString().trim();
			citys = city.getText().toString().trim();
			address();
			if (msg.arg1 == 11) {
				provincesChecked = true;
			}
		}

	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Builds a plain list dialog whose clicks post the same what codes the handler expects,
	 * storing the picked code in city_code for provinces or areas_code for cities first.
	 */
	private void showDialog(String title, final int flag, final List<MyListItem> list, TravelItineraryAdapter adapter) {

		alertDialog = new AlertDialog.Builder(this).setTitle(title).setAdapter(adapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Message msg = new Message();
				if (flag == 1) {
					city_code = list.get(which).getPcode();
				} else if (flag == 2) {
					areas_code = list.get(which).getPcode();
				}
				msg.what = flag;
				msg.obj = list.get(which).getName();
				handler.sendMessage(msg);

			}
		}).show();
	}

	private void showAlert(String title, String content) {
		CustomDialog dialog = new CustomDialog(this);
		dialog.setType(0);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(title);
		dialog.showDialog();
		dialog.setMessage(content);
	}

	private void showAlertDialog(TravelItineraryAdapter adapter, String string, List<MyListItem> list) {
		dialog = new CustomDialog(this);
		dialog.setCustomView(createListView(adapter, list));
		dialog.setType(0);
		dialog.setGravity(Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(string);
		dialog.showDialog();
	}

	public View createListView(TravelItineraryAdapter adapter, List<MyListItem> list) {
		Drawable line = getResources().getDrawable(R.drawable.split_line);
		LinearLayout linearLayout = new LinearLayout(this);
		// Lists longer than four items get a box capped at half the screen height so the dialog
		// scrolls instead of growing; shorter lists wrap their content.
		if (list.size() > 4) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(30), ScreenUtils.getScreenHeight() / 2);
			linearLayout.setLayoutParams(layoutParams);
		}
		linearLayout.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(16));
		ListView listView = new ListView(this);
		listView.setCacheColorHint(R.color.transparent);
		listView.setDivider(line);
		listView.setFadingEdgeLength(0);
		listView.setAdapter(adapter);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(30), ListView.LayoutParams.WRAP_CONTENT);
		listView.setLayoutParams(layoutParams);
		linearLayout.addView(listView);
		return linearLayout;
	}

	/**
	 * Linear search on trimmed item names; the last match wins, and "" is returned when nothing
	 * matches, which then yields an empty query result. name must not be null.
	 */
	private String getCode(List<MyListItem> list, String name) {
		String restult = "";
		for (MyListItem item : list) {
			if (name.equals(StringUtils.trimToEmpty(item.getName()))) restult = item.getPcode();
		}
		return restult;
	}

	private void set_updat_show(AddressInfo info) {
		if (info != null) {
			name.setText(info.getName());
			key_phone.setText(info.getPhone());
			address.setText(info.getAddress());
			province.setText(info.getProvince());
			city.setText(info.getCity());
			area.setText(info.getArea());
			postalcode.setText(info.getPostalcode());
			// Preloads the city list for the saved province and marks the province as chosen, so
			// the city and district pickers open without reselecting it.
			if (list1 != null && list1.size() > 0 && StringUtils.isNotBlank(DataCache.getAddressInfo().getProvince())) {
				provincesChecked = true;
				initData2(getCode(list1, DataCache.getAddressInfo().getProvince()));
			}
			// Uses the city list just loaded above, so this step depends on the province step
			// running first.
			if (list2 != null && list2.size() > 0 && StringUtils.isNotBlank(DataCache.getAddressInfo().getCity())) {
				initData3(getCode(list2, DataCache.getAddressInfo().getCity()));
			}
		}
	}

}
