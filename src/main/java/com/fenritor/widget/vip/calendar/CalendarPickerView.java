/*
 * ListView of months, set up by init_data. init_data cuts the bounds, today and the selected dates
 * down to whole days, so that equals and before compare days. It then lists the first day of each
 * month, from minDate's month up to the month of the day before maxDate. MonthAdapter draws each
 * month as rows of seven cells starting on Sunday, and only days in [minDate, maxDate) can be
 * clicked. A click replaces the selection with that single day, redraws, and reports the day to
 * the callback in two forms. init_data must run before the view has an adapter.
 */
package com.fenritor.widget.vip.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.AndroidUtils;
import cn.fenritor.android.widget.libary.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按月排列的日历: 从最小日期所在月到最大日期(不含)所在月, 只有 [minDate, maxDate) 内的日子可选;
 * 选中一天后通过 CallBackDate 返回
 */
public class CalendarPickerView extends ListView {

	/**
	 * Both methods are called on each pick: the list form first, then year, 1-based month and day
	 * as strings.
	 */
	public interface CallBackDate {
		void exceut(List<Calendar> choosed);

		void exceut(String year, String month, String day);
	}

	private static final int COLOR_NORMAL = Color.parseColor("#333333");
	private static final int COLOR_DISABLED = Color.parseColor("#cccccc");
	private static final int COLOR_SELECTED_BG = Color.parseColor("#FB9C2D");

	/**
	 * First day of each listed month, in order; each entry is one list row.
	 */
	private final List<Calendar> months = new ArrayList<Calendar>();
	/**
	 * Selected days at midnight; after any click it holds exactly that one day.
	 */
	private final List<Calendar> selected = new ArrayList<Calendar>();
	private Calendar minDate;
	private Calendar maxDate;
	private Calendar today;
	private CallBackDate callBack;
	private MonthAdapter adapter;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
		setDividerHeight(0);
		setCacheColorHint(0);
	}

	/**
	 * @param min 最早可选日期
	 * @param max 最晚可选日期(不含)
	 * @param selectedDates 已选日期
	 */
	public void init_data(Calendar min, Calendar max, List<Calendar> selectedDates, CallBackDate callBack) {
		this.callBack = callBack;
		// dayStart builds new calendars, so later changes to the caller's objects do not reach the
		// view.
		minDate = dayStart(min);
		maxDate = dayStart(max);
		today = dayStart(Calendar.getInstance());
		selected.clear();
		for (Calendar c : selectedDates) {
			selected.add(dayStart(c));
		}
		months.clear();
		// Walks from the 1st of minDate's month while that 1st is still before maxDate. Example:
		// min on the 20th of month 1 and max on the 1st of month 3 lists months 1 and 2, because
		// month 3's 1st is not before max.
		Calendar month = (Calendar) minDate.clone();
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (month.before(maxDate)) {
			months.add((Calendar) month.clone());
			month.add(Calendar.MONTH, 1);
		}
		adapter = new MonthAdapter();
		setAdapter(adapter);
		// Scrolls to the month of the first selected day; there is no scroll when that day falls
		// outside the listed months.
		if (!selected.isEmpty()) {
			for (int i = 0; i < months.size(); i++) {
				if (sameMonth(months.get(i), selected.get(0))) {
					setSelection(i);
					break;
				}
			}
		}
	}

	/**
	 * clear zeroes the time fields, so equal days give equal calendars. equals also compares the
	 * calendar settings, which match because every calendar here starts from getInstance.
	 */
	private static Calendar dayStart(Calendar c) {
		Calendar d = Calendar.getInstance();
		d.clear();
		d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		return d;
	}

	private static boolean sameMonth(Calendar a, Calendar b) {
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
	}

	private boolean isSelected(Calendar day) {
		for (Calendar c : selected) {
			if (c.equals(day)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Single selection: any earlier pick is dropped.
	 */
	private void choose(Calendar day) {
		selected.clear();
		selected.add(day);
		adapter.notifyDataSetChanged();
		// The list is a copy, but the Calendar in it is the same object the view keeps in
		// selected.
		callBack.exceut(new ArrayList<Calendar>(selected));
		// Calendar months are 0-based, hence the +1.
		callBack.exceut(String.valueOf(day.get(Calendar.YEAR)), String.valueOf(day.get(Calendar.MONTH) + 1),
				String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
	}

	private class MonthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return months.size();
		}

		@Override
		public Object getItem(int position) {
			return months.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.vip_calendar_month, parent, false);
			}
			Calendar month = months.get(position);
			((TextView) convertView.findViewById(R.id.month_title)).setText(month.get(Calendar.YEAR) + "年"
					+ (month.get(Calendar.MONTH) + 1) + "月");
			LinearLayout grid = (LinearLayout) convertView.findViewById(R.id.month_grid);
			// A recycled row still holds the old month's cells, so they are removed before
			// rebuilding.
			grid.removeAllViews();

			Calendar day = (Calendar) month.clone();
			// Steps back to the Sunday on or before the 1st. DAY_OF_WEEK is 1 for Sunday, so a
			// month starting on a Wednesday (4) moves back 3 days.
			day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
			int cellHeight = AndroidUtils.dip2px(getContext(), 48);
			// Rows continue until the next row would start in the following month, giving four to
			// six rows per month.
			do {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < 7; i++) {
					View cell = inflater.inflate(R.layout.vip_calendar_day, row, false);
					bindCell(cell, (Calendar) day.clone(), month);
					row.addView(cell, new LinearLayout.LayoutParams(0, cellHeight, 1));
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				grid.addView(row);
			} while (sameMonth(day, month));
			return convertView;
		}

		private void bindCell(View cell, final Calendar day, Calendar month) {
			TextView number = (TextView) cell.findViewById(R.id.calendar_cell_day_n);
			TextView remark = (TextView) cell.findViewById(R.id.calendar_cell_day_r);
			// Days from neighbouring months stay as invisible spacers, which keeps every row at
			// seven columns.
			if (!sameMonth(day, month)) {
				cell.setVisibility(View.INVISIBLE);
				return;
			}
			number.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
			remark.setText(day.equals(today) ? "今天" : "");
			// Half-open range: minDate can be picked and maxDate cannot.
			boolean selectable = !day.before(minDate) && day.before(maxDate);
			// A selected day outside the range is drawn as disabled, not highlighted.
			if (selectable && isSelected(day)) {
				cell.setBackgroundColor(COLOR_SELECTED_BG);
				number.setTextColor(Color.WHITE);
				remark.setTextColor(Color.WHITE);
			} else {
				int color = selectable ? COLOR_NORMAL : COLOR_DISABLED;
				number.setTextColor(color);
				remark.setTextColor(color);
			}
			// Cells are inflated fresh on each getView, so disabled cells carry no leftover click
			// listener.
			if (selectable) {
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						choose(day);
					}
				});
			}
		}
	}
}
