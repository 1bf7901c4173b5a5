/*
 * Builds a filter screen with three single-choice lists (time range, airline code, flight state)
 * and returns the chosen values to the activity that started it. The airline and state lists, and
 * the starting index for each list, come from the launching Intent; the time list is fixed in
 * code. Each list has a parallel boolean array in which one entry is true; the adapters read these
 * arrays to draw check marks, and the item listeners rewrite them. The right top button packs each
 * checked entry into a result Intent with code 2 and finishes. Index 0 in every list means no
 * filter and is returned as a null value. initData must run before initValue, which indexes the
 * check arrays and attaches the adapters it fills.
 */
package cn.fenritor.vip.flightdynamic.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.entity.OrderUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ListViewForScrollView;

import java.util.ArrayList;

public class FlightScheduleScreenActivity extends BaseAcitivty {

	TopView topView;

	View time_layout, hkgs_layout, state_layout;

	TextView time_value, hkgs_value, state_value;

	/**
	 * The index into this array is returned as flight_time_index, and the label itself as
	 * flight_time, except at index 0, which sends null.
	 */
	String[] timeItems = { "不限", "上午(00:00-12:00)", "中午(12:00-14:00)", "下午(14:00-18:00)", "晚上(18:00-24:00)" };
	/**
	 * Parallel to timeItems; after initValue exactly one entry is true, and every click handler
	 * and onReset keeps it that way.
	 */
	boolean[] timeItemChecks = new boolean[timeItems.length];

	/**
	 * Both lists come from Intent extras; entry 0 is shown as plain text, and later entries are
	 * codes turned into display names by CommonUtil or OrderUtils.
	 */
	ArrayList<String> hkgsItems, stateItems;
	boolean[] hkgsItemChecks, stateItemChecks;

	ListViewForScrollView timeListView, hkgsListView, stateListView;

	/**
	 * Starting selections from the Intent, default 0; a value outside its list's bounds makes
	 * initValue throw ArrayIndexOutOfBoundsException.
	 */
	int timeIndex = 0, hkgsIndex = 0, stateIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_schedule_screen_layout);
		// Order matters: initData creates the adapters and arrays, initView finds the views, and
		// initValue joins them and marks the starting checks.
		initData();
		initView();
		initValue();
	}

	@SuppressLint("NewApi")
	private void initData() {
		// Both list extras must be present, because size() is called on them two lines below.
		hkgsItems = getIntent().getStringArrayListExtra("flightModelList");
		stateItems = getIntent().getStringArrayListExtra("flightStateList");
		hkgsIndex = getIntent().getIntExtra("hkgs_no_index", 0);
		stateIndex = getIntent().getIntExtra("flight_state_index", 0);
		timeIndex = getIntent().getIntExtra("flight_time_index", 0);
		hkgsItemChecks = new boolean[hkgsItems.size()];
		stateItemChecks = new boolean[stateItems.size()];
		// Each adapter is created first and then filled, so getCount matches the array or list
		// that its getView indexes into directly.
		initTimeAdapter();
		timeAdapter.addAll(timeItems);
		initStateAdapter();
		stateAdapter.addAll(stateItems);
		initHkgsAdapter();
		hkgsAdapter.addAll(hkgsItems);
	}

	private void initTimeAdapter() {
		// getView ignores getItem and reads timeItems and timeItemChecks by position, so the order
		// passed to addAll must be the same order.
		timeAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new row is inflated only when there is no recycled view; the holder caches the
				// child lookups for later reuse.
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.hkgs_name.setText(timeItems[position]);
				// INVISIBLE rather than GONE keeps the row width the same whether or not the row
				// is checked.
				holder.check_img.setVisibility(timeItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	/**
	 * Shared by all three adapters; img holds the last airline logo decoded for that row.
	 */
	class ViewHolder {
		ImageView icon;
		TextView hkgs_name;
		ImageView check_img;
		Bitmap img;
	}

	private void initHkgsAdapter() {
		hkgsAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				// Row 0 is the no-filter entry, so it shows its own text and hides the logo.
				if (position == 0) {
					holder.hkgs_name.setText(hkgsItems.get(position));
					holder.icon.setVisibility(View.INVISIBLE);
				} else {
					holder.icon.setVisibility(View.VISIBLE);
					holder.hkgs_name.setText(CommonUtil.getAirCompanyName(hkgsItems.get(position)));
					// The drawable is looked up by name built from the code, e.g. code "AB" gives
					// "air_line_AB"; a result of 0 means no such resource.
					int imgId = CommonUtil.getResourceName("air_line_" + hkgsItems.get(position));
					if (imgId != 0) {
						holder.img = BitmapFactory.decodeResource(context.getResources(), imgId);
						holder.icon.setImageBitmap(holder.img);
					} else
						holder.icon.setImageBitmap(null);
				}
				holder.check_img.setVisibility(hkgsItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	private void initStateAdapter() {
		stateAdapter = new ArrayAdapter<String>(this, R.layout.flight_schedule_screen_hkgs_item) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					ViewHolder holder = new ViewHolder();
					convertView = getLayoutInflater().inflate(R.layout.flight_schedule_screen_hkgs_item, null);
					holder.icon = (ImageView) convertView.findViewById(R.id.hkgs_icon);
					// Hidden once at inflation; state rows never make the icon visible again, so
					// recycled rows keep it GONE.
					holder.icon.setVisibility(View.GONE);
					holder.hkgs_name = (TextView) convertView.findViewById(R.id.hkgs_name);
					holder.check_img = (ImageView) convertView.findViewById(R.id.check_img);
					convertView.setTag(holder);
				}
				ViewHolder holder = (ViewHolder) convertView.getTag();
				if (position == 0) {
					holder.hkgs_name.setText(stateItems.get(position));
				} else {
					holder.hkgs_name.setText(OrderUtils.getFlightScheduleState(stateItems.get(position)));
				}
				holder.check_img.setVisibility(stateItemChecks[position] ? View.VISIBLE : View.INVISIBLE);
				return convertView;
			}
		};
	}

	ArrayAdapter<String> timeAdapter, hkgsAdapter, stateAdapter;

	private void initView() {
		topView = (TopView) findViewById(R.id.topview);
		time_layout = findViewById(R.id.time_layout);
		hkgs_layout = findViewById(R.id.hkgs_layout);
		state_layout = findViewById(R.id.state_layout);

		time_value = (TextView) findViewById(R.id.time_value);
		hkgs_value = (TextView) findViewById(R.id.hkgs_value);
		state_value = (TextView) findViewById(R.id.state_value);

		timeListView = (ListViewForScrollView) findViewById(R.id.timeListView);
		hkgsListView = (ListViewForScrollView) findViewById(R.id.hkgsListView);
		stateListView = (ListViewForScrollView) findViewById(R.id.stateListView);

	}

	private void initValue() {
		topView.setTitle("航班动态筛选");
		topView.setRightButtontext("确认");
		topView.setDobutton(new TopView.Dobutton() {
			@Override
			public void execute() {
				Intent intent = new Intent();
				// The first checked index is taken and the loop stops; if no entry were checked,
				// neither extra would be put and the caller would see defaults.
				for (int i = 0; i < hkgsItemChecks.length; i++) {
					if (hkgsItemChecks[i]) {
						String hkgs_no = hkgsItems.get(i);
						// Index 0 sends a null code so the caller applies no airline filter, while
						// the index is still returned so the screen can reopen on the same row.
						intent.putExtra("hkgs_no", i == 0 ? null : hkgs_no);
						intent.putExtra("hkgs_no_index", i);
						break;
					}
				}

				for (int i = 0; i < stateItemChecks.length; i++) {
					if (stateItemChecks[i]) {
						intent.putExtra("flight_state", i == 0 ? null : stateItems.get(i));
						intent.putExtra("flight_state_index", i);
						break;
					}
				}

				for (int i = 0; i < timeItemChecks.length; i++) {
					if (timeItemChecks[i]) {
						intent.putExtra("flight_time", i == 0 ? null : timeItems[i]);
						intent.putExtra("flight_time_index", i);
						break;
					}
				}

				// The caller must check for result code 2 to read these extras.
				setResult(2, intent);
				finish();
			}
		});

		// Marks the starting rows before the adapters are attached, so the first draw already
		// shows the checks.
		timeItemChecks[timeIndex] = true;
		hkgsItemChecks[hkgsIndex] = true;
		stateItemChecks[stateIndex] = true;

		time_value.setText(timeItems[timeIndex]);
		// For a non-zero index the header shows the mapped name, matching what the item click
		// handler writes.
		hkgs_value.setText(hkgsIndex == 0 ? "不限" : CommonUtil.getAirCompanyName(hkgsItems.get(hkgsIndex)));
		state_value.setText(stateIndex == 0 ? "不限" : OrderUtils.getFlightScheduleState(stateItems.get(stateIndex)));

		// All three header taps go to one listener, which switches on the view id.
		findViewById(R.id.temp_time_value).setOnClickListener(onClickListener);
		findViewById(R.id.temp_hkgs_value).setOnClickListener(onClickListener);
		findViewById(R.id.temp_state_value).setOnClickListener(onClickListener);

		timeListView.setAdapter(timeAdapter);
		hkgsListView.setAdapter(hkgsAdapter);
		stateListView.setAdapter(stateAdapter);

		timeListView.setOnItemClickListener(onTimeItemClickListener);
		hkgsListView.setOnItemClickListener(onHkgsItemClickListener);
		stateListView.setOnItemClickListener(onStateItemClickListener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Works as an accordion: opening one list hides the other two, and tapping the header
			// of the open list closes it.
			switch (v.getId()) {
			case R.id.temp_time_value:
				stateListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(View.GONE);
				// GONE becomes VISIBLE; VISIBLE or INVISIBLE becomes GONE.
				timeListView.setVisibility(timeListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			case R.id.temp_hkgs_value:
				timeListView.setVisibility(View.GONE);
				stateListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(hkgsListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			case R.id.temp_state_value:
				timeListView.setVisibility(View.GONE);
				hkgsListView.setVisibility(View.GONE);
				stateListView.setVisibility(stateListView.getVisibility() != View.GONE ? View.GONE : View.VISIBLE);
				break;
			default:
				break;
			}
		}
	};

	AdapterView.OnItemClickListener onStateItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Clearing every flag before setting the tapped one keeps the single-selection rule.
			for (int i = 0; i < stateItemChecks.length; i++) {
				stateItemChecks[i] = false;
			}
			stateItemChecks[position] = true;
			if (position == 0) {
				state_value.setText(stateItems.get(position));
			} else {
				state_value.setText(OrderUtils.getFlightScheduleState(stateItems.get(position)));
			}
			// This makes the list call getView again, so the old check mark disappears and the new
			// one is drawn.
			stateAdapter.notifyDataSetChanged();
		}
	};

	AdapterView.OnItemClickListener onTimeItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			for (int i = 0; i < timeItemChecks.length; i++) {
				timeItemChecks[i] = false;
			}
			timeItemChecks[position] = true;
			// Time labels need no mapping, so the header shows the array text as it is.
			time_value.setText(timeItems[position]);
			timeAdapter.notifyDataSetChanged();
		}
	};

	AdapterView.OnItemClickListener onHkgsItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			for (int i = 0; i < hkgsItemChecks.length; i++) {
				hkgsItemChecks[i] = false;
			}
			hkgsItemChecks[position] = true;
			if (position == 0) {
				// Row 0 shows its raw text, matching how the hkgs adapter draws that row.
				hkgs_value.setText(hkgsItems.get(position));
			} else {
				hkgs_value.setText(CommonUtil.getAirCompanyName(hkgsItems.get(position)));
			}
			hkgsAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 重置
	 */
	public void onReset(View v) {
		// Puts every list back on index 0, updates the headers and redraws the lists; no result is
		// sent until the confirm button is tapped.
		for (int i = 0; i < hkgsItemChecks.length; i++) {
			hkgsItemChecks[i] = false;
		}
		hkgsItemChecks[0] = true;
		// The header takes the text of list entry 0 here, while initValue writes a fixed string
		// for index 0.
		hkgs_value.setText(hkgsItems.get(0));
		hkgsAdapter.notifyDataSetChanged();

		for (int i = 0; i < stateItemChecks.length; i++) {
			stateItemChecks[i] = false;
		}
		stateItemChecks[0] = true;
		state_value.setText(stateItems.get(0));
		stateAdapter.notifyDataSetChanged();

		for (int i = 0; i < timeItemChecks.length; i++) {
			timeItemChecks[i] = false;
		}
		// The time list is reset last, and in the same way: clear the flags, check row 0, then
		// show its label.
		timeItemChecks[0] = true;
		time_value.setText(timeItems[0]);
		timeAdapter.notifyDataSetChanged();
	}
}
