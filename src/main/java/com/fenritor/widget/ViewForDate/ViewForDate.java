/*
 * Inflates a three-text layout and fills it once, at construction, with the formatted date, its
 * weekday and a near-day label. The long and String constructors both lead to the Date one. A
 * string not in yyyy-MM-dd form raises IllegalArgumentException. daysFromToday counts calendar
 * days in the default time zone. Only offsets 0, 1 and 2 show a label; otherwise that view is
 * hidden.
 */
package com.fenritor.widget.ViewForDate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fenritor.android.widget.libary.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期控件: 日期, 星期, 以及"今天/明天/后天"
 */
public class ViewForDate extends LinearLayout {
	private static final String[] WEEKS = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
	private static final String[] NEAR_DAYS = { "今天", "明天", "后天" };
	private TextView date;
	private TextView week;
	private TextView today;

	/** @param showYear 日期是否带年份 */
	public ViewForDate(Context context, Date day, boolean showYear) {
		super(context);
		init(day, showYear);
	}

	public ViewForDate(Context context, long millis, boolean showYear) {
		this(context, new Date(millis), showYear);
	}

	/** @param day yyyy-MM-dd */
	public ViewForDate(Context context, String day, boolean showYear) {
		this(context, parse(day), showYear);
	}

	private static Date parse(String day) {
		try {
			// SimpleDateFormat parses leniently by default, so out-of-range parts roll over
			// instead of failing, and text after the date is ignored.
			return new SimpleDateFormat("yyyy-MM-dd").parse(day);
		} catch (ParseException e) {
			throw new IllegalArgumentException("not yyyy-MM-dd: " + day, e);
		}
	}

	private void init(Date day, boolean showYear) {
		LayoutInflater.from(getContext()).inflate(R.layout.view_for_date, this, true);
		date = (TextView) findViewById(R.id.date);
		week = (TextView) findViewById(R.id.week);
		today = (TextView) findViewById(R.id.today);

		date.setText(new SimpleDateFormat(showYear ? "yyyy年MM月dd日" : "MM月dd日").format(day));
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS,
		// which starts at Sunday.
		week.setText(WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1]);
		int offset = daysFromToday(c);
		if (offset >= 0 && offset < NEAR_DAYS.length) {
			today.setText(NEAR_DAYS[offset]);
			today.setVisibility(View.VISIBLE);
		} else {
			today.setVisibility(View.GONE);
		}
	}

	private static int daysFromToday(Calendar day) {
		Calendar now = Calendar.getInstance();
		Calendar d = (Calendar) day.clone();
		for (Calendar x : new Calendar[] { now, d }) {
			// Both calendars are set to noon so the gap stays close to whole days even across a
			// daylight-saving shift; the rounding below absorbs the hour.
			x.set(Calendar.HOUR_OF_DAY, 12);
			x.set(Calendar.MINUTE, 0);
			x.set(Calendar.SECOND, 0);
			x.set(Calendar.MILLISECOND, 0);
		}
		// Example: noon tomorrow minus noon today is 86400000 ms, giving 1 and the second
		// NEAR_DAYS entry. A past day gives a negative value and hides the label.
		return (int) Math.round((d.getTimeInMillis() - now.getTimeInMillis()) / 86400000.0);
	}

	public TextView getDate() {
		return date;
	}

	public TextView getWeek() {
		return week;
	}

	public TextView getToday() {
		return today;
	}
}
