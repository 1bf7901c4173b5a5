/*
 * Stand-in for the third-party date/time picker widget com.solok.datetime.TimePicker: a dialog of number wheels
 * (year, month, day, hour, minute, as asked) that hands the chosen value as text to a TimePickerResult when "确定" is
 * pressed. showDateTimePicker gives "yyyy-MM-dd" (plus " HH:mm" with the time); showDateTimePickerYZM gives the card
 * expiry style "yyyy-MM" (plus "-dd" with the day).
 */
package com.solok.datetime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

public final class TimePicker {

    private TimePicker() {
    }

    public interface TimePickerResult {
        void onResult(String value);
    }

    /** A date picker; withDate shows year/month/day, withTime hour/minute. */
    public static void showDateTimePicker(Activity activity, TimePickerResult result, boolean withDate, boolean withTime) {
        show(activity, result, withDate, withDate, withDate, withTime);
    }

    /** A year-month picker (card expiry); withDay adds the day, withMonth the month. */
    public static void showDateTimePickerYZM(Activity activity, TimePickerResult result, boolean withDay, boolean withMonth) {
        show(activity, result, true, withMonth, withDay, false);
    }

    private static void show(Activity activity, final TimePickerResult result, boolean year, boolean month, boolean day,
            boolean time) {
        Calendar now = Calendar.getInstance();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        final NumberPicker yearPicker = year ? wheel(layout, now.get(Calendar.YEAR) - 50, now.get(Calendar.YEAR) + 50, now.get(Calendar.YEAR)) : null;
        final NumberPicker monthPicker = month ? wheel(layout, 1, 12, now.get(Calendar.MONTH) + 1) : null;
        final NumberPicker dayPicker = day ? wheel(layout, 1, 31, now.get(Calendar.DAY_OF_MONTH)) : null;
        final NumberPicker hourPicker = time ? wheel(layout, 0, 23, now.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minutePicker = time ? wheel(layout, 0, 59, now.get(Calendar.MINUTE)) : null;
        new AlertDialog.Builder(activity).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StringBuilder value = new StringBuilder();
                if (yearPicker != null) {
                    value.append(yearPicker.getValue());
                }
                if (monthPicker != null) {
                    value.append(value.length() > 0 ? "-" : "").append(two(monthPicker.getValue()));
                }
                if (dayPicker != null) {
                    int days = 31;
                    if (yearPicker != null && monthPicker != null) {
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
                        days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    }
                    value.append(value.length() > 0 ? "-" : "").append(two(Math.min(dayPicker.getValue(), days)));
                }
                if (hourPicker != null) {
                    value.append(value.length() > 0 ? " " : "").append(two(hourPicker.getValue())).append(":")
                            .append(two(minutePicker.getValue()));
                }
                result.onResult(value.toString());
            }
        }).setNegativeButton("取消", null).show();
    }

    private static NumberPicker wheel(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker);
        return picker;
    }

    private static String two(int n) {
        return String.format(Locale.US, "%02d", n);
    }
}
