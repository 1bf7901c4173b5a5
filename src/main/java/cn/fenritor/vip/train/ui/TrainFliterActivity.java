/*
 * Lets the user narrow a list of train search results by train type, seat class, departure and
 * arrival time windows, departure and arrival station, and a stop-over checkbox, then returns the
 * filter to the caller with result code 100. onCreate runs initData, then init_view, then
 * init_setValue: the data step builds station and seat maps from the passed results, init_view
 * builds option rows from those maps, and init_setValue marks the rows matching the incoming
 * filter. Each option group is a list of rows whose index 0 is the "no limit" row, and checkable
 * or checkableView moves a single check icon within it. Choices live as label text in TextViews
 * and are copied into the filter only in goBack, except the stop-over flag, which is written as
 * soon as it changes.
 */
package cn.fenritor.vip.train.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.button.SubmitButton;
import cn.fenritor.android.widget.topview.TopView;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.manager.BaseAcitivty;
import cn.fenritor.vip.train.request.TrainFliterContent;
import cn.fenritor.vip.train.response.TrainQueryData;
import cn.fenritor.vip.train.response.TrainZw;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implements OnClickListener so the fixed rows (type and time headers and items, plus the reset
 * button) share one switch on view id in onClick; rows inflated at runtime use the inner listener
 * classes instead.
 */
public class TrainFliterActivity extends BaseAcitivty implements
		OnClickListener {
	TopView topview;
	private SubmitButton default_set_button;
	private LinearLayout train_trc_check,// 车型
			train_trc_check_layout, train_seattype_check,// 座位类型
			train_seattype_check_layout, train_dep_time_check,// 出发时间
			train_dep_time_check_layout, train_arr_time_check,// 到达时间
			train_arr_time_check_layout, train_ccz_linear,// 出发站
			train_ccz_select_linear, train_ddz_linear, train_ddz_select_linear;// 到达站
	private RelativeLayout train_trc_check_item0, train_trc_check_item1,
			train_trc_check_item2, train_dep_time_check_item0,
			train_dep_time_check_item1, train_dep_time_check_item2,
			train_dep_time_check_item3, train_dep_time_check_item4,
			train_arr_time_check_item0, train_arr_time_check_item1,
			train_arr_time_check_item2, train_arr_time_check_item3,
			train_arr_time_check_item4, trian_zx_bx_relative,// 无限选座位
			trian_cfz_bx_relative, trian_ddz_bx_relative;

	/**
	 * Fixed rows from the layout, added in display order, so a list index equals the option index
	 * in trcs, depts or arrs.
	 */
	private List<RelativeLayout> train_trc_check_list,
			train_seattype_check_list, train_dep_time_check_list,
			train_arr_time_check_list;
	/**
	 * Rows built at runtime; index 0 is the layout's no-limit row, added before any inflated row.
	 */
	private List<View> train_zx_list_view, train_cfzf_list_view,
			train_ddz_list_view;
	private TextView train_trc_check_value, train_seattype_check_value,
			train_dep_time_check_value, train_arr_time_check_value,
			train_ccz_value, train_ddz_value;
	private CheckBox train_zksf_check;
	/**
	 * Display strings for each fixed group, index-aligned with the check lists; setinit_check
	 * restores a saved choice only when the saved text equals an entry exactly, e.g. "06:00-12:00"
	 * marks row 2 of the departure list.
	 */
	private String[] trcs = { "不限", "高铁/动车(G/D/C)", "普通(Z/K/T数字等开头)" },// 车型
	depts = { "不限", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00" },// 出发时间
	arrs = { "不限", "00:00-06:00", "06:00-12:00", "12:00-18:00", "18:00-24:00" };// 到达时间
	private TrainFliterContent trainFliterContent;
	private List<TrainQueryData> items;
	/**
	 * Seat entries keyed by getZwc, holding the last TrainZw seen for that key across all trains.
	 */
	Map<String, TrainZw> zxMap;
	Map<String, String> cfzMap;
	Map<String, String> ddzMap;
	/**
	 * Set in initData when any added seat has getZlm equal to "无座"; it reserves one extra slot in
	 * zxKeys and labels the first seat row as the no-seat option.
	 */
	boolean isExitsNoSeat;
	/**
	 * Seat keys in display order; sized in initData and filled and sorted in init_view, so
	 * initData must run first.
	 */
	String[] zxKeys;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_search_filter_layout);
		// initData must run before init_view because the rows are built from cfzMap, ddzMap, zxMap
		// and zxKeys; init_setValue runs last since it marks rows that init_view creates.
		initData();
		init_view();
		init_setValue();
	}

	private void initData() {
		trainFliterContent = (TrainFliterContent) getIntent()
				.getSerializableExtra("trainFliterContent");
		// Both extras are required here: a missing "items" extra makes the size call below throw a
		// NullPointerException.
		items = (List<TrainQueryData>) getIntent().getSerializableExtra("items");
		zxMap = new HashMap<String, TrainZw>();
		for (int i = 0; i < items.size(); i++) {
			TrainQueryData model = items.get(i);
			for (int j = 0; j < model.getZws().size(); j++) {
				TrainZw tz = (TrainZw) model.getZws().get(j);
				// Seats whose getGwn is "0" are left out, so a seat class appears as an option
				// only if at least one train reports a non-"0" value for it.
				if (!"0".equals(tz.getGwn())) {
					zxMap.put(tz.getZwc(), tz);
					if (!isExitsNoSeat && "无座".equals(tz.getZlm())) {
						isExitsNoSeat = true;
					}
				}
			}
		}
		// Example: three distinct seat keys plus a no-seat entry give an array of length 4.
		zxKeys = new String[zxMap.size() + (isExitsNoSeat ? 1 : 0)];
		initFromStationData();
		initToStationData();
	}

	private void initFromStationData() {
		cfzMap = new HashMap<String, String>();
		for (int i = 0; i < items.size(); i++) {
			TrainQueryData model = items.get(i);
			// Keyed by station code, so trains leaving from the same station add one entry; values
			// are display names, and HashMap fixes no order for the rows built from them.
			cfzMap.put(model.getFsc(), model.getFsn());
		}
	}

	/**
	 * Inflates one row per cfzMap entry into the departure panel; each row's id equals its index
	 * in train_cfzf_list_view, which already holds the no-limit row at index 0.
	 */
	private void initFromStationView() {
		int count = 0;
		for (Iterator<String> ii = cfzMap.keySet().iterator(); ii.hasNext();) {
			String key = ii.next();
			View view = LayoutInflater.from(this).inflate(
					R.layout.train_fliter_item, null);
			((TextView) view.findViewById(R.id.addview_text)).setText(cfzMap
					.get(key));
			// 列表下标0为“不限”项，站点项从1开始
			view.setId(++count);
			// The listener uses the id as the list index: with two stations the second row has id
			// 2 and marks train_cfzf_list_view.get(2).
			view.setOnClickListener(new cfzItemListener());
			view.setTag(cfzMap.get(key));
			train_cfzf_list_view.add(view);
			train_ccz_select_linear.addView(view);
		}
		// The panel header and the no-limit row get click handlers only when at least one station
		// row was added.
		if (count > 0) {
			train_ccz_linear.setOnClickListener(new zksfItemListener());
			trian_cfz_bx_relative.setOnClickListener(new zksfItemListener());
		}
	}

	private void initToStationData() {
		ddzMap = new HashMap<String, String>();
		for (int i = 0; i < items.size(); i++) {
			TrainQueryData model = items.get(i);
			ddzMap.put(model.getTsc(), model.getTsn());
		}
	}

	/**
	 * Same scheme as initFromStationView for arrival stations: ids 1..n match indexes in
	 * train_ddz_list_view.
	 */
	private void initToStationView() {
		int count = 0;
		for (Iterator<String> ii = ddzMap.keySet().iterator(); ii.hasNext();) {
			String key = ii.next();
			View view = LayoutInflater.from(this).inflate(
					R.layout.train_fliter_item, null);
			((TextView) view.findViewById(R.id.addview_text)).setText(ddzMap
					.get(key));
			// 列表下标0为“不限”项，站点项从1开始
			view.setId(++count);
			view.setOnClickListener(new ddzItemListener());
			view.setTag(ddzMap.get(key));
			train_ddz_list_view.add(view);
			train_ddz_select_linear.addView(view);
		}
		if (count > 0) {
			train_ddz_linear.setOnClickListener(new zksfItemListener());
			trian_ddz_bx_relative.setOnClickListener(new zksfItemListener());
		}
	}

	private void init_view() {
		train_zksf_check = (CheckBox) findViewById(R.id.train_zksf_check);
		// Writes the stop-over flag into the filter on every change, unlike the other groups,
		// whose values goBack copies from their labels.
		train_zksf_check
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						trainFliterContent
								.setZksf(train_zksf_check.isChecked());
					}
				});
		train_cfzf_list_view = new ArrayList<View>();
		train_ccz_value = (TextView) findViewById(R.id.train_ccz_value);
		train_ccz_linear = (LinearLayout) findViewById(R.id.train_ccz_linear);
		train_ccz_select_linear = (LinearLayout) findViewById(R.id.train_ccz_select_linear);
		trian_cfz_bx_relative = (RelativeLayout) findViewById(R.id.trian_cfz_bx_relative);
		// The tag is what init_setValue compares the saved station name against; goBack saves this
		// same no-limit text, so a saved no-limit value is matched again here.
		trian_cfz_bx_relative.setTag(getResources().getString(
				R.string.vip_no_limit));
		// Must be added before initFromStationView so the no-limit row sits at index 0 and the
		// station rows at 1..n.
		train_cfzf_list_view.add(trian_cfz_bx_relative);
		initFromStationView();

		train_ddz_list_view = new ArrayList<View>();
		train_ddz_value = (TextView) findViewById(R.id.train_ddz_value);
		train_ddz_linear = (LinearLayout) findViewById(R.id.train_ddz_linear);
		train_ddz_select_linear = (LinearLayout) findViewById(R.id.train_ddz_select_linear);
		trian_ddz_bx_relative = (RelativeLayout) findViewById(R.id.train_ddz_bx_relative);
		trian_ddz_bx_relative.setTag(getResources().getString(
				R.string.vip_no_limit));
		train_ddz_list_view.add(trian_ddz_bx_relative);
		initToStationView();
		train_seattype_check_list = new ArrayList<RelativeLayout>();
		train_seattype_check = (LinearLayout) findViewById(R.id.train_seattype_check);
		train_seattype_check_layout = (LinearLayout) findViewById(R.id.train_seattype_check_layout);
		train_seattype_check_value = (TextView) findViewById(R.id.train_seattype_check_value);
		train_zx_list_view = new ArrayList<View>();
		trian_zx_bx_relative = (RelativeLayout) findViewById(R.id.trian_zx_bx_relative);
		train_seattype_check.setOnClickListener(this);
		// The seat no-limit row has its own listener rather than going through onClick; it resets
		// the label, closes panels and marks row 0.
		trian_zx_bx_relative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				train_seattype_check_value.setText(getResources().getString(
						R.string.vip_no_limit));
				setLinearGone();
				checkableView(train_zx_list_view, 0);
			}
		});
		trian_zx_bx_relative.setTag(getResources().getString(
				R.string.vip_no_limit));
		train_zx_list_view.add(trian_zx_bx_relative);
		// With a no-seat entry, slot 0 gets the key "-1" and the zxMap keys fill from index 1;
		// otherwise they fill from index 0.
		int tempCount = 0;
		if (isExitsNoSeat) {
			tempCount = 1;
		}
		if (isExitsNoSeat) {
			zxKeys[0] = "-1";
		}
		for (Iterator<String> ii = zxMap.keySet().iterator(); ii.hasNext();) {
			String key = ii.next();
			zxKeys[tempCount++] = key;
		}

		// Sorted as strings, so the order follows the characters of the keys, not any numeric
		// value they may hold.
		Arrays.sort(zxKeys);
		for (int i = 0; i < zxKeys.length; i++) {
			System.err.println(zxKeys[i]);
		}
		for (int i = 0; i < zxKeys.length; i++) {

			View view = LayoutInflater.from(this).inflate(
					R.layout.train_fliter_item, null);
			// When isExitsNoSeat is set, index 0 after sorting becomes the no-seat row; every
			// other row looks its key up in zxMap and shows the formatted seat type name.
			if (isExitsNoSeat&&i==0) {
				((TextView) view.findViewById(R.id.addview_text)).setText("无座");
				view.setTag("无座");
			}else {
				TrainZw tzModel = zxMap.get(zxKeys[i]);
				((TextView) view.findViewById(R.id.addview_text))
						.setText(FormatUtils.getTrainSeatType(tzModel.getZwc()));
				view.setTag(FormatUtils.getTrainSeatType(tzModel.getZwc()));
			}
			// Id i + 1 equals the row's index in train_zx_list_view because the no-limit row is at
			// index 0.
			view.setId(i + 1);
			view.setOnClickListener(new zxItemListener());
			train_zx_list_view.add(view);
			train_seattype_check_layout.addView(view);
		}
		train_trc_check_list = new ArrayList<RelativeLayout>();
		train_trc_check = (LinearLayout) findViewById(R.id.train_trc_check);
		train_trc_check_layout = (LinearLayout) findViewById(R.id.train_trc_check_layout);
		train_trc_check_item0 = (RelativeLayout) findViewById(R.id.train_trc_check_item0);
		train_trc_check_item1 = (RelativeLayout) findViewById(R.id.train_trc_check_item1);
		train_trc_check_item2 = (RelativeLayout) findViewById(R.id.train_trc_check_item2);
		train_trc_check_list.add(train_trc_check_item0);
		train_trc_check_list.add(train_trc_check_item1);
		train_trc_check_list.add(train_trc_check_item2);

		train_dep_time_check_list = new ArrayList<RelativeLayout>();
		train_dep_time_check = (LinearLayout) findViewById(R.id.train_dep_time_check);
		train_dep_time_check_layout = (LinearLayout) findViewById(R.id.train_dep_time_check_layout);
		train_dep_time_check_item0 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item0);
		train_dep_time_check_item1 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item1);
		train_dep_time_check_item2 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item2);
		train_dep_time_check_item3 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item3);
		train_dep_time_check_item4 = (RelativeLayout) findViewById(R.id.train_dep_time_check_item4);
		train_dep_time_check_list.add(train_dep_time_check_item0);
		train_dep_time_check_list.add(train_dep_time_check_item1);
		train_dep_time_check_list.add(train_dep_time_check_item2);
		train_dep_time_check_list.add(train_dep_time_check_item3);
		train_dep_time_check_list.add(train_dep_time_check_item4);

		train_arr_time_check_list = new ArrayList<RelativeLayout>();
		train_arr_time_check = (LinearLayout) findViewById(R.id.train_arr_time_check);
		train_arr_time_check_layout = (LinearLayout) findViewById(R.id.train_arr_time_check_layout);
		train_arr_time_check_item0 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item0);
		train_arr_time_check_item1 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item1);
		train_arr_time_check_item2 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item2);
		train_arr_time_check_item3 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item3);
		train_arr_time_check_item4 = (RelativeLayout) findViewById(R.id.train_arr_time_check_item4);
		train_arr_time_check_list.add(train_arr_time_check_item0);
		train_arr_time_check_list.add(train_arr_time_check_item1);
		train_arr_time_check_list.add(train_arr_time_check_item2);
		train_arr_time_check_list.add(train_arr_time_check_item3);
		train_arr_time_check_list.add(train_arr_time_check_item4);

		default_set_button = (SubmitButton) findViewById(R.id.default_set_button);
		topview = (TopView) findViewById(R.id.topview);
		topview.setTitle(getResources().getString(R.string.train_screen));
		topview.setRightButtontext(getResources()
				.getString(R.string.vip_sure));
		// The top bar's right button confirms the choices: goBack writes the labels into the
		// filter and closes the screen.
		topview.setDobutton(new TopView.Dobutton() {

			@Override
			public void execute() {
				goBack();
			}
		});
		train_trc_check_value = (TextView) findViewById(R.id.train_trc_check_value);
		train_dep_time_check_value = (TextView) findViewById(R.id.train_dep_time_check_value);
		train_arr_time_check_value = (TextView) findViewById(R.id.train_arr_time_check_value);
		train_trc_check.setOnClickListener(this);
		train_trc_check_item0.setOnClickListener(this);
		train_trc_check_item1.setOnClickListener(this);
		train_trc_check_item2.setOnClickListener(this);
		train_dep_time_check.setOnClickListener(this);
		train_dep_time_check_item0.setOnClickListener(this);
		train_dep_time_check_item1.setOnClickListener(this);
		train_dep_time_check_item2.setOnClickListener(this);
		train_dep_time_check_item3.setOnClickListener(this);
		train_dep_time_check_item4.setOnClickListener(this);
		train_arr_time_check.setOnClickListener(this);
		train_arr_time_check_item0.setOnClickListener(this);
		train_arr_time_check_item1.setOnClickListener(this);
		train_arr_time_check_item2.setOnClickListener(this);
		train_arr_time_check_item3.setOnClickListener(this);
		train_arr_time_check_item4.setOnClickListener(this);
		default_set_button.setOnClickListener(this);
	}

	private void init_setValue() {
		// A blank saved value means no limit and marks row 0; otherwise setinit_check looks the
		// text up in the matching option array.
		if (StringUtils.isBlank(trainFliterContent.getTraintype())) {
			train_trc_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_trc_check_list, 0);
		} else {
			setinit_check(trainFliterContent.getTraintype(), trcs,
					train_trc_check_list, train_trc_check_value);
		}
		if (StringUtils.isBlank(trainFliterContent.getDeptime())) {
			train_dep_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_dep_time_check_list, 0);
		} else {
			setinit_check(trainFliterContent.getDeptime(), depts,
					train_dep_time_check_list, train_dep_time_check_value);
		}
		if (StringUtils.isBlank(trainFliterContent.getArrtime())) {
			train_arr_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_arr_time_check_list, 0);
		} else {
			setinit_check(trainFliterContent.getArrtime(), arrs,
					train_arr_time_check_list, train_arr_time_check_value);
		}
		// If this changes the box, the listener set in init_view fires and writes the same value
		// back into the filter.
		train_zksf_check.setChecked(trainFliterContent.isZksf());

		// With exactly one departure station, neither branch marks a row or sets the label.
		// Otherwise a saved name is matched against the row tags, and when nothing matches, no row
		// is marked and the label keeps its layout text.
		if (StringUtils.isBlank(trainFliterContent.getCfz())
				&& cfzMap.size() != 1) {
			train_ccz_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkableView(train_cfzf_list_view, 0);
		} else {
			if (cfzMap.size() != 1) {
				for (int i = 0; i < train_cfzf_list_view.size(); i++) {
					if (trainFliterContent.getCfz().equals(
							train_cfzf_list_view.get(i).getTag())) {
						train_ccz_value.setText(trainFliterContent.getCfz());
						checkableView(train_cfzf_list_view, i);
					}
				}
			}
		}
		// The single-station test here uses TrainDataCache.ddzSet rather than ddzMap, so this
		// branch depends on that shared set's size.
		if (StringUtils.isBlank(trainFliterContent.getDdz())
				&& TrainDataCache.ddzSet.size() != 1) {
			train_ddz_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkableView(train_ddz_list_view, 0);
		} else {
			if (TrainDataCache.ddzSet.size() != 1) {
				for (int i = 0; i < train_ddz_list_view.size(); i++) {
					if (trainFliterContent.getDdz().equals(
							train_ddz_list_view.get(i).getTag())) {
						train_ddz_value.setText(trainFliterContent.getDdz());
						checkableView(train_ddz_list_view, i);
					}
				}
			}
		}
		// zxMap.size() counts the seat keys only, not the extra no-seat row that isExitsNoSeat
		// adds.
		if (StringUtils.isBlank(trainFliterContent.getSeattype())
				&& zxMap.size() != 1) {
			train_seattype_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkableView(train_zx_list_view, 0);
		} else {
			if (zxMap.size() != 1) {
				for (int i = 0; i < train_zx_list_view.size(); i++) {
					if (trainFliterContent.getSeattype().equals(
							train_zx_list_view.get(i).getTag())) {
						train_seattype_check_value.setText(trainFliterContent
								.getSeattype());
						checkableView(train_zx_list_view, i);
					}
				}
			}
		}
	}

	/**
	 * Marks the row whose option text equals value; with no match, no row is marked and valueView
	 * is left as it is. Callers reach this only after an isBlank check, so value is non-null here.
	 */
	private void setinit_check(String value, String[] options,
			List<RelativeLayout> layout, TextView valueView) {
		for (int i = 0; i < options.length; i++) {
			if (value.equals(options[i])) {
				valueView.setText(value);
				checkable(layout, i);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets every group to no limit and clears the stop-over box; the station and seat groups
		// are skipped when they hold exactly one choice, as in init_setValue.
		case R.id.default_set_button:
			train_trc_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_trc_check_list, 0);
			train_dep_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_dep_time_check_list, 0);
			train_arr_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_arr_time_check_list, 0);
			train_zksf_check.setChecked(false);
			if (cfzMap.size() != 1) {
				train_ccz_value.setText(getResources().getString(
						R.string.vip_no_limit));
				checkableView(train_cfzf_list_view, 0);
			}
			if (TrainDataCache.ddzSet.size() != 1) {
				train_ddz_value.setText(getResources().getString(
						R.string.vip_no_limit));
				checkableView(train_ddz_list_view, 0);
			}
			if (zxMap.size() != 1) {
				train_seattype_check_value.setText(getResources().getString(
						R.string.vip_no_limit));
				checkableView(train_zx_list_view, 0);
			}
			break;
		// Header rows toggle their panel; item rows set the label and move the check icon, which
		// also closes every panel.
		case R.id.train_trc_check:
			control_check_layout(train_trc_check_layout);
			break;
		case R.id.train_trc_check_item0:
			train_trc_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_trc_check_list, 0);
			break;
		case R.id.train_trc_check_item1:
			// The label text comes from string resources; for init_setValue to restore this choice
			// later, the text must equal the matching trcs entry.
			train_trc_check_value.setText(getResources().getString(
					R.string.train_screening_a));
			checkable(train_trc_check_list, 1);
			break;
		case R.id.train_trc_check_item2:
			train_trc_check_value.setText(getResources().getString(
					R.string.train_screening_b));
			checkable(train_trc_check_list, 2);
			break;
		case R.id.train_seattype_check:
			control_check_layout(train_seattype_check_layout);
			break;
		case R.id.train_dep_time_check:
			control_check_layout(train_dep_time_check_layout);
			break;
		case R.id.train_dep_time_check_item0:
			train_dep_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_dep_time_check_list, 0);
			break;
		case R.id.train_dep_time_check_item1:
			// The literal must match depts[1] exactly, or setinit_check cannot find the row again
			// when the screen is reopened.
			train_dep_time_check_value.setText("00:00-06:00");
			checkable(train_dep_time_check_list, 1);
			break;
		case R.id.train_dep_time_check_item2:
			train_dep_time_check_value.setText("06:00-12:00");
			checkable(train_dep_time_check_list, 2);
			break;
		case R.id.train_dep_time_check_item3:
			train_dep_time_check_value.setText("12:00-18:00");
			checkable(train_dep_time_check_list, 3);
			break;
		case R.id.train_dep_time_check_item4:
			train_dep_time_check_value.setText("18:00-24:00");
			checkable(train_dep_time_check_list, 4);
			break;
		case R.id.train_arr_time_check:
			control_check_layout(train_arr_time_check_layout);
			break;
		case R.id.train_arr_time_check_item0:
			train_arr_time_check_value.setText(getResources().getString(
					R.string.vip_no_limit));
			checkable(train_arr_time_check_list, 0);
			break;
		case R.id.train_arr_time_check_item1:
			train_arr_time_check_value.setText("00:00-06:00");
			checkable(train_arr_time_check_list, 1);
			break;
		case R.id.train_arr_time_check_item2:
			train_arr_time_check_value.setText("06:00-12:00");
			checkable(train_arr_time_check_list, 2);
			break;
		case R.id.train_arr_time_check_item3:
			train_arr_time_check_value.setText("12:00-18:00");
			checkable(train_arr_time_check_list, 3);
			break;
		case R.id.train_arr_time_check_item4:
			train_arr_time_check_value.setText("18:00-24:00");
			checkable(train_arr_time_check_list, 4);
			break;
		}
	}

	/**
	 * Toggles one panel; opening it first hides every other panel, so opening a group closes any
	 * other that was open.
	 */
	private void control_check_layout(LinearLayout layout) {
		if (layout.getVisibility() == View.VISIBLE) {
			layout.setVisibility(View.GONE);
		} else {
			setLinearGone();
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the image on every row, then sets the check icon on row index, so one row in the
	 * group shows it; an index outside the list throws IndexOutOfBoundsException. The final
	 * setLinearGone closes the open panel once a choice is made.
	 */
	private void checkable(List<RelativeLayout> layout, int index) {
		for (RelativeLayout relativeLayout : layout) {
			((ImageView) relativeLayout.findViewById(R.id.image))
					.setBackgroundDrawable(null);
		}
		((ImageView) layout.get(index).findViewById(R.id.image))
				.setBackgroundResource(R.drawable.icon_check);
		setLinearGone();
	}

	/**
	 * Same as checkable for rows inflated from train_fliter_item, whose check image has the id
	 * addview_image.
	 */
	private void checkableView(List<View> layout, int index) {
		for (View relativeLayout : layout) {
			((ImageView) relativeLayout.findViewById(R.id.addview_image))
					.setBackgroundDrawable(null);
		}
		((ImageView) layout.get(index).findViewById(R.id.addview_image))
				.setBackgroundResource(R.drawable.icon_check);
		setLinearGone();
	}

	/**
	 * 返回筛选条件
	 */
	private void goBack() {
		// The filter receives label text, so each no-limit choice is saved as the vip_no_limit
		// string rather than left blank.
		Intent intent = new Intent();
		trainFliterContent.setTraintype(train_trc_check_value.getText()
				.toString());
		trainFliterContent.setSeattype(train_seattype_check_value.getText()
				.toString());
		trainFliterContent.setDeptime(train_dep_time_check_value.getText()
				.toString());
		trainFliterContent.setArrtime(train_arr_time_check_value.getText()
				.toString());
		trainFliterContent.setCfz(train_ccz_value.getText().toString());
		trainFliterContent.setDdz(train_ddz_value.getText().toString());
		intent.putExtra("trainFliterContent", trainFliterContent);
		// The caller gets result code 100 together with the updated filter in its activity-result
		// callback.
		setResult(100, intent);
		finish();
	}

	/**
	 * Hides every option panel, including both station panels; the check and toggle helpers call
	 * it so that a choice or a newly opened panel closes the others.
	 */
	public void setLinearGone() {
		train_trc_check_layout.setVisibility(View.GONE);
		train_seattype_check_layout.setVisibility(View.GONE);
		train_dep_time_check_layout.setVisibility(View.GONE);
		train_arr_time_check_layout.setVisibility(View.GONE);
		train_ccz_select_linear.setVisibility(View.GONE);
		train_ddz_select_linear.setVisibility(View.GONE);
	}

	/**
	 * Handles seat rows: the row id is also its index in train_zx_list_view, and the row's text
	 * becomes the seat label that goBack saves.
	 */
	class zxItemListener implements OnClickListener {

		public void onClick(View v) {
			checkableView(train_zx_list_view, v.getId());
			train_seattype_check_value.setText(((TextView) v
					.findViewById(R.id.addview_text)).getText());

		}
	}

	/**
	 * Departure-station rows: marks the row at index v.getId() and copies its text into the
	 * departure label.
	 */
	class cfzItemListener implements OnClickListener {

		public void onClick(View v) {
			checkableView(train_cfzf_list_view, v.getId());
			train_ccz_value.setText(((TextView) v
					.findViewById(R.id.addview_text)).getText());
		}
	}

	/**
	 * Arrival-station rows: marks the row at index v.getId() and copies its text into the arrival
	 * label.
	 */
	class ddzItemListener implements OnClickListener {

		public void onClick(View v) {
			checkableView(train_ddz_list_view, v.getId());
			train_ddz_value.setText(((TextView) v
					.findViewById(R.id.addview_text)).getText());
		}
	}

	/**
	 * Shared by both station panel headers and both station no-limit rows; it dispatches on view
	 * id, and any other id falls to default with no effect.
	 */
	class zksfItemListener implements OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			// The header only toggles its panel; the choice itself is made by a row listener.
			case R.id.train_ccz_linear:
				control_check_layout(train_ccz_select_linear);
				break;
			// Resets the departure label to no limit, closes the panels and marks row 0.
			case R.id.trian_cfz_bx_relative:
				train_ccz_value.setText(getResources().getString(
						R.string.vip_no_limit));
				setLinearGone();
				checkableView(train_cfzf_list_view, 0);
				break;
			case R.id.train_ddz_linear:
				control_check_layout(train_ddz_select_linear);
				break;
			case R.id.train_ddz_bx_relative:
				train_ddz_value.setText(getResources().getString(
						R.string.vip_no_limit));
				setLinearGone();
				checkableView(train_ddz_list_view, 0);
				break;
			default:
				break;
			}

		}

	}
}
