/*
 * Static helpers for an Android booking app. They turn date strings into Chinese month, day and
 * weekday labels, tidy phone numbers, prices and ID numbers, and check booking deadlines. They
 * also read network state and contacts, look up drawable ids, and build simple text views. The
 * class holds no mutable state, so every method works only on its arguments and the services it
 * calls. Most date formatters split "yyyy-MM-dd" on hyphens and drop a leading zero from each
 * part. They then append DateUtils.getWeekz output, plus a relative-day word when the input equals
 * DateUtils.getStringDateShort() or getNextDay of it with "1" or "2". The airline, airport and
 * city lookups query FlightCityDao and keep only the first match.
 */
package cn.fenritor.vip.common.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fenritor.common.entity.AirPort;
import cn.fenritor.common.entity.FlightLogoInfo;
import cn.fenritor.common.utils.ScreenUtils;
import cn.fenritor.common.utils.SetViewUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.core.dao.FlightCityDao;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.utils.SpannableUtils;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.shhbsl.R;

import java.lang.reflect.Field;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang.StringUtils;

public class CommonUtil {
	private static final CommonLog log = LogFactory.createLog();

	/**
	 * 当前手机是否有SD卡.
	 * 
	 * @return boolean
	 */
	public static boolean hasSDCard() {
		// Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only
		// (MEDIA_MOUNTED_READ_ONLY) yields false.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Keeps the last 11 characters of longer input and drops any leading prefix. For example,
	 * "008612345678901" (15 chars) becomes "12345678901". Null, blank and shorter values come back
	 * unchanged.
	 */
	public static String checkPhone(String phone) {
		if (StringUtils.isNotBlank(phone) && phone.length() > 11) {
			phone = phone.substring(phone.length() - 11);
		}
		return phone;
	}

	/**
	 * 判断日期是否在过去
	 * 
	 * @param akdate_date
	 *            日期 yyyy-MM-dd HH:mm
	 * @return BOOLEAN true:过去 false:正常日期
	 */
	public static boolean checkOrderDate(String akdate_date) {
		// 判断关键字
		if (StringUtils.isBlank(akdate_date)) {
			return false;
		}
		// Only the date part before the first space goes to getDays here. A negative result means
		// the day lies before the DateUtils.getStringDateShort() value, so the date counts as
		// past.
		if (DateUtils.getDays(akdate_date.split(" ")[0], DateUtils.getStringDateShort()) < 0) {
			// 早于当前日期排除
			return true;
		} else if (DateUtils.getDays(akdate_date, DateUtils.getStringDateShort()) == 0) {
			// 等于当前日期 判断时间
			int two = 1;
			// two starts at 1 so that, unless the time comparison yields zero or less, the
			// same-day case falls through to false.
			if (akdate_date.split(" ")[1] != null) {
				// Compares the time part with the HH:mm string from DateUtils.getUserDate. A
				// result of zero or less marks the date as past.
				two = DateUtils.getTwoHourInt(akdate_date.split(" ")[1], DateUtils.getUserDate("HH:mm"));
			}
			if (two <= 0) {
				// 当前时间小于舱位关闭时间则跳过
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取根文件目录.
	 * 
	 * @return 根目录
	 */
	public static String getRootFilePath() {
		// Both branches end with "/", so callers can append a file name directly.
		if (hasSDCard()) { // SD卡根目录
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
		} else { // 系统下载缓存根目录
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}

	/**
	 * 判断网络
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkNetState(Context context) {
		boolean netstate = false;
		// Returns true as soon as any network reports CONNECTED. A missing ConnectivityManager or
		// a null info array leaves the result false.
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						netstate = true;
						return netstate;
					}
				}
			}
		}
		return netstate;
	}

	/**
	 * 提示
	 * 
	 * @param context
	 * @param tip
	 */
	public static void showToask(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 得到屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// Display.getWidth is deprecated; it reports the default display width in pixels.
		return display.getWidth();
	}

	/**
	 * 得到屏幕高度
	 * 
	 * @param context
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}

	/**
	 * 格式化日期。
	 * 
	 * @param in_date_value
	 * @return
	 */
	public static String getDate(String in_date_value) {
		// Input that already holds 天 or 周 is returned untouched, so a label that was formatted
		// once is not formatted again.
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {
			StringBuffer sb = new StringBuffer();
			sb.append(in_date_value + " ");
			// The space is appended before the delete so the date keeps a separator. Deleting five
			// characters drops "yyyy-", so "yyyy-03-05" becomes "03-05 " before the label is
			// added.
			sb.delete(0, 5);
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "2"))) {
				sb.append("后天 " + DateUtils.getWeekz(in_date_value));
			} else {
				sb.append( DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}
		return in_date_value;
	}

	/**
	 * 格式化日期。
	 * 
	 * @param in_date_value
	 * @return
	 */
	public static String getDateFlight(String in_date_value) {
		// Unlike getDate, the output holds only the relative-day word and the weekday, with no
		// month or day digits.
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {
			StringBuffer sb = new StringBuffer();
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天 " + DateUtils.getWeekz(in_date_value));
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "2"))) {
				sb.append("后天 " + DateUtils.getWeekz(in_date_value));
			} else {
				sb.append(DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}
		return in_date_value;
	}

	/**
	 * 格式化年月日
	 * 
	 * @param in_date_value
	 * @param isyear
	 * @return
	 */
	public static String getHotelDate(String in_date_value, boolean isyear) {
		StringBuffer sb = new StringBuffer();
		if (StringUtils.isNotBlank(in_date_value)) {
			String year;// 年
			String month;// 月
			String day;// 日
			String[] temp = in_date_value.split("-");
			// Each part must be at least two characters when it starts with '0', because charAt(1)
			// is read. For example, "03" becomes "3" while "12" stays as it is. The input needs
			// three hyphen-separated parts, or temp[1] or temp[2] throws.
			if (temp[0].charAt(0) == '0') {
				year = new StringBuilder(String.valueOf(temp[0].charAt(1))).toString();
			} else {
				year = temp[0];
			}
			if (temp[1].charAt(0) == '0') {
				month = new StringBuilder(String.valueOf(temp[1].charAt(1))).toString();
			} else {
				month = temp[1];
			}
			if (temp[2].charAt(0) == '0') {
				day = new StringBuilder(String.valueOf(temp[2].charAt(1))).toString();
			} else {
				day = temp[2];
			}
			if (isyear) {
				sb.append(year + "年" + month + "月" + day + "日 ");
			} else {
				sb.append(month + "月" + day + "日 ");
			}
			// The result reads like "3月5日 " + weekday + " ", then one relative-day word if the
			// date matches. Blank input returns "".
			sb.append(DateUtils.getWeekz(in_date_value) + " ");
			if (in_date_value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天");
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天");
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "2"))) {
				sb.append("后天");
			}
		}
		return sb.toString();
	}

	/**
	 * 格式化入住日期。
	 * 
	 * @param date
	 * @return
	 */
	public static String getCheckinDate(String date) {
		// The input must be at least 10 characters long. The first 10 are treated as "yyyy-MM-dd",
		// and whatever follows, such as a time, is appended after the label at the end. The year
		// does not appear in the output.
		String in_date_value = date.substring(0, 10);
		StringBuffer sb = new StringBuffer();
		String month;// 月
		String day;// 日
		String[] temp = in_date_value.split("-");
		if (temp[0].charAt(0) == '0') {
			new StringBuilder(String.valueOf(temp[0].charAt(1))).toString();
		} else {
			String year = temp[0];
		}
		if (temp[1].charAt(0) == '0') {
			month = new StringBuilder(String.valueOf(temp[1].charAt(1))).toString();
		} else {
			month = temp[1];
		}
		if (temp[2].charAt(0) == '0') {
			day = new StringBuilder(String.valueOf(temp[2].charAt(1))).toString();
		} else {
			day = temp[2];
		}
		sb.append(month + "月" + day + "日 ");
		sb.append(DateUtils.getWeekz(in_date_value) + " ");
		if (in_date_value.equals(DateUtils.getStringDateShort())) {
			sb.append("今天");
		} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"))) {
			sb.append("明天");
		} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "2"))) {
			sb.append("后天");
		}
		sb.append(date.substring(10, date.length()));
		return sb.toString();
	}

	/**
	 * 格式化日期
	 * 
	 * @param value
	 * @param isyear
	 * @param isweek
	 * @return
	 */
	public static String getFlightDate(String value, boolean isyear, boolean isweek) {
		StringBuffer sb = new StringBuffer();
		String year;// 年
		String month;// 月
		String day;// 日
		// There is no blank check here, so null input throws NullPointerException. The weekday and
		// relative-day word appear only when isweek is true.
		String[] temp = value.split("-");
		if (temp[0].charAt(0) == '0') {
			year = new StringBuilder(String.valueOf(temp[0].charAt(1))).toString();
		} else {
			year = temp[0];
		}
		if (temp[1].charAt(0) == '0') {
			month = new StringBuilder(String.valueOf(temp[1].charAt(1))).toString();
		} else {
			month = temp[1];
		}
		if (temp[2].charAt(0) == '0') {
			day = new StringBuilder(String.valueOf(temp[2].charAt(1))).toString();
		} else {
			day = temp[2];
		}
		if (isyear) {
			sb.append(year + "年" + month + "月" + day + "日 ");
		} else {
			sb.append(month + "月" + day + "日 ");
		}
		if (isweek) {
			sb.append(DateUtils.getWeekz(value) + " ");
			if (value.equals(DateUtils.getStringDateShort())) {
				sb.append("今天");
			} else if (value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "1"))) {
				sb.append("明天");
			} else if (value.equals(DateUtils.getNextDay(DateUtils.getStringDateShort(), "2"))) {
				sb.append("后天");
			}
		}
		return sb.toString();
	}

	/**
	 * 格式化年月日时
	 * 
	 * @param in_date_value
	 * @return
	 */
	public static String getOrderListDate(String in_date_value) {
		// Expects "yyyy-MM-dd HH:mm:ss": cutting 5 chars from the front and 3 from the end leaves
		// "MM-dd HH:mm". For example, "yyyy-03-05 14:30:00" becomes "03-05 14:30", then "03月05日
		// 14:30".
		String str = in_date_value.substring(5, in_date_value.length() - 3).replaceFirst("-", "月").replace(" ", "日  ");
		str += "  " + DateUtils.getWeekz(in_date_value);
		// A leading '0' in the month is removed first. After that the day's first digit sits at
		// index 2 ("3月05…"), and replaceFirst removes it when it is '0', giving "3月5日". For a
		// two-digit month such as "12月05日", the day's first digit is at index 3 and is cut by
		// substring.
		if (str.charAt(0) == '0') {
			str = str.replaceFirst("0", "");
			if (str.charAt(2) == '0') {
				str = str.replaceFirst("0", "");
			}
		} else {
			if (str.charAt(3) == '0') {
				str = str.substring(0, 3) + str.substring(4);
			}
		}
		return str;
	}

	/**
	 * 格式化年月日时
	 * 
	 * @param in_date_value
	 * @param lateDay
	 * @return
	 */
	public static String getOrderEditeDate(String in_date_value, String lateDay) {
		if (lateDay != null) {
			// When lateDay is given, the date is first shifted with DateUtils.getNextDay, so a
			// caller can display a date a given number of days later.
			in_date_value = DateUtils.getNextDay(in_date_value, lateDay);
		}
		// Input is "yyyy-MM-dd": substring(5) leaves "MM-dd", which becomes "MM月dd日". The same
		// zero-stripping as getOrderListDate follows.
		String str = in_date_value.substring(5, in_date_value.length()).replaceFirst("-", "月") + "日";
		str += "  " + DateUtils.getWeekz(in_date_value);
		if (str.charAt(0) == '0') {
			str = str.replaceFirst("0", "");
			if (str.charAt(2) == '0') {
				str = str.replaceFirst("0", "");
			}
		} else {
			if (str.charAt(3) == '0') {
				str = str.substring(0, 3) + str.substring(4);
			}
		}
		return str;
	}

	/**
	 * 格式化时分秒日期。
	 * 
	 * @param in_date_value
	 * @return
	 * 
	 */
	public static String getDateHms(String in_date_value) {
		if (!in_date_value.contains("天") && !in_date_value.contains("周")) {
			StringBuffer sb = new StringBuffer();
			sb.append(in_date_value + " ");
			// Compares against DateUtils.getStringDate rather than getStringDateShort, so the
			// input must match that value's full format for a relative-day word to appear.
			// Otherwise the weekday is appended.
			if (in_date_value.equals(DateUtils.getStringDate())) {
				sb.append("今天");
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDate(), "1"))) {
				sb.append("明天");
			} else if (in_date_value.equals(DateUtils.getNextDay(DateUtils.getStringDate(), "2"))) {
				sb.append("后天");
			} else {
				sb.append(DateUtils.getWeekz(in_date_value));
			}
			in_date_value = sb.toString();
		}
		return in_date_value;
	}

	/**
	 * 处理价格
	 * 
	 * @param str
	 */
	public static String dealWithPrice(String str) {
		// Drops a trailing ".0": "120.0" becomes "120" and "5.0" becomes "5". A bare ".0" (length
		// 2) and values like "12.50" are returned as they are.
		if (StringUtils.isNotBlank(str) && str.length() > 2 && str.substring(str.length() - 2, str.length()).equals(".0")) {
			return str.substring(0, str.length() - 2);
		}
		return str;
	}

	/**
	 * 将18位的身份证号码进行分割
	 * 
	 * @param str
	 * @return
	 */
	public static String dearl18IdCard(String str) {
		// Groups an 18-character ID as 6, 8 and 4 characters separated by spaces. Null and other
		// lengths pass through unchanged.
		if (str != null && str.length() == 18) {
			String str1 = str.substring(0, 6);
			String str2 = str.substring(6, 14);
			String str3 = str.substring(14, 18);
			str = str1 + " " + str2 + " " + str3;
		}
		return str;

	}

	/**
	 * 将时间转换为时分秒
	 * 
	 * @param dateStr
	 *            时间
	 * @param format
	 *            时间格式化类型
	 * @param isShowWeek
	 *            是否显示星期
	 * @return
	 */
	public static String format_order_date(String dateStr, String format, boolean isShowWeek) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, SimpleDateFormat.parse returns null instead of throwing when the
		// text does not match format. A null here makes the next format call throw
		// NullPointerException.
		Date strtodate = formatter.parse(dateStr, pos);
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter1.format(strtodate);
		int hour = strtodate.getHours();
		int min = strtodate.getMinutes();
		String week = " " + DateUtils.getWeekz(dateString);
		if (DateUtils.getStringDateShort().equals(dateString)
				|| DateUtils.getNextDay(DateUtils.getStringDateShort(), "1").equals(dateString)
				|| DateUtils.getNextDay(DateUtils.getStringDateShort(), "2").equals(dateString)) {
		}
		// Date.getYear counts from 1900 and getMonth from 0, hence the +1900 and +1. Month, day,
		// hour and minute are zero-padded to two digits, giving "yyyy年MM月dd日[ 周…] HH:mm".
		int year = strtodate.getYear() + 1900;
		String month = "";
		if (strtodate.getMonth() + 1 > 9) {
			month = String.valueOf(strtodate.getMonth() + 1);
		} else {
			month = "0" + (strtodate.getMonth() + 1);
		}
		String monthDay = "";
		if (strtodate.getDate() > 9) {
			monthDay = String.valueOf(strtodate.getDate());
		} else {
			monthDay = "0" + strtodate.getDate();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(year + "年" + month + "月" + monthDay + "日");
		if (isShowWeek) {
			sb.append(week);
		}
		sb.append(" " + (hour >= 10 ? hour : ("0" + hour)) + ":" + (min >= 10 ? min : ("0" + min)));

		return sb.toString();
	}

	/**
	 * 将时间转换为时分秒
	 * 
	 * @param dateStr
	 *            时间
	 * @param format
	 *            时间格式化类型
	 * @param isShowWeek
	 *            是否显示星期
	 * @return
	 */
	public static String getOrderDate(String dateStr, String format, boolean isShowWeek) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		ParsePosition pos = new ParsePosition(0);
		Date strtodate = formatter.parse(dateStr, pos);
		// Text that fails to parse yields "" here, so callers get an empty label rather than an
		// exception.
		if (strtodate == null) {
			return "";
		}
		SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = formatter1.format(strtodate);
		int hour = strtodate.getHours();
		int min = strtodate.getMinutes();
		String week = " " + DateUtils.getWeekz(dateString);
		if (DateUtils.getStringDateShort().equals(dateString)
				|| DateUtils.getNextDay(DateUtils.getStringDateShort(), "1").equals(dateString)
				|| DateUtils.getNextDay(DateUtils.getStringDateShort(), "2").equals(dateString)) {
		}
		String month = "";// 月
		if (strtodate.getMonth() + 1 > 9) {
			month = String.valueOf(strtodate.getMonth() + 1);
		} else {
			month = "0" + (strtodate.getMonth() + 1);
		}
		String monthDay = "";// 日
		if (strtodate.getDate() > 9) {
			monthDay = String.valueOf(strtodate.getDate());
		} else {
			monthDay = "0" + strtodate.getDate();
		}
		StringBuffer sb = new StringBuffer();
		// Same layout as format_order_date but without the year: "MM月dd日", an optional weekday,
		// then " HH:mm".
		sb.append(month + "月" + monthDay + "日");
		if (isShowWeek) {
			sb.append(week);
		}
		sb.append(" " + (hour >= 10 ? hour : ("0" + hour)) + ":" + (min >= 10 ? min : ("0" + min)));

		return sb.toString();
	}

	/**
	 * 设置航空公司图标（当前不做处理）
	 * 
	 * @param context
	 * @param airlogo
	 * @param airways
	 */
	public static void set_flight_air_icon(Context context, ImageView airlogo, String airways) {
	}

	/**
	 * textview显示内容
	 * 
	 * @param textview
	 * @param content
	 */
	public static void set_textview_show(TextView textview, String content) {
		// Every "null" substring is removed and the text is trimmed before display. Blank content,
		// a null view, or content that trims to "null" leaves the view's current text unchanged.
		if (StringUtils.isNotBlank(content) && textview != null && !"null".equals(StringUtils.trim(content))) {
			textview.setText(StringUtils.trim(content.replaceAll("null", "")));
		}
	}

	/**
	 * textview显示内容
	 * 
	 * @param textview
	 * @param content
	 */
	public static void setTextValue(TextView textview, String content) {
		// Same filtering as set_textview_show, except rejected content clears the view instead of
		// leaving its old text.
		if (StringUtils.isNotBlank(content) && textview != null && !"null".equals(StringUtils.trim(content))) {
			textview.setText(StringUtils.trim(content.replaceAll("null", "")));
		} else {
			textview.setText("");
		}
	}

	/**
	 * 根据退改签说明创建显示视图
	 * 
	 * @param tgq
	 * @param context
	 */
	@SuppressWarnings("deprecation")
	public static View createTGQ(String tgq, Context context) {
		// The container is screen width minus getDimenT(20) wide, with getDimenT(5) padding on
		// every side.
		LinearLayout linearLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - ScreenUtils.getDimenT(20),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params);
		linearLayout.setPadding(ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5), ScreenUtils.getDimenT(5));
		try {
			// 解析tgq的格式 创建textview
			HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
			HashMap<Integer, String> hashMaps = new HashMap<Integer, String>();
			// tgq is read as "title:body;title:body". Each segment is split at its first colon,
			// and both maps are keyed by segment position, so the later loop over 0..size-1 pairs
			// each title with its body.
			String[] str = tgq.split(";");
			for (int i = 0; i < str.length; i++) {
				if (str.length > 0) {
					// A segment without a colon gives index -1, and substring(0, -1) throws. The
					// catch then shows the whole raw tgq string in one three-line TextView.
					int index = str[i].indexOf(":");
					hashMap.put(i, str[i].substring(index + 1));
					hashMaps.put(i, str[i].substring(0, index));
				}
			}
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			for (int j = 0; j < hashMap.size(); j++) {
				TextView tv = new TextView(context);
				tv.setTextColor(context.getResources().getColor(R.color.royalblue));
				tv.setLayoutParams(layoutParams);
				tv.setTextSize(12);
				tv.setText(hashMaps.get(j));
				TextView tvs = new TextView(context);
				tvs.setTextColor(Color.BLACK);
				tvs.setText(hashMap.get(j));
				tvs.setTextSize(10);
				tvs.setLines(3);
				tvs.setEllipsize(TextUtils.TruncateAt.END);
				// Only entries whose title does not contain "EI" get a blue 12sp title view and a
				// black 10sp body view. Each body view is capped at three lines and ends with an
				// ellipsis.
				if (!hashMaps.get(j).contains("EI")) {
					// 跳过标题包含EI的条目
					linearLayout.addView(tv, layoutParams);
					linearLayout.addView(tvs, layoutParams);
				}
			}
			return linearLayout;
		} catch (Exception e) {
			TextView tvs = new TextView(context);
			tvs.setTextColor(Color.BLACK);
			tvs.setText(tgq);
			tvs.setLines(3);
			tvs.setEllipsize(TextUtils.TruncateAt.END);
			tvs.setTextSize(10);
			linearLayout.addView(tvs);
		}
		return linearLayout;
	}

	/**
	 * 读取获得联系人联系方式 姓名与电话号码
	 * 
	 * @param context
	 * @param contactId
	 * @return
	 */
	public static String[] getPhoneContacts(Context context, String contactId) {
		Cursor cursor = null;
		String name = "";
		String phone = "";
		try {
			Uri uri = ContactsContract.Contacts.CONTENT_URI;
			// Looks up the contact by _ID. If the resolver returns a null cursor, the moveToFirst
			// call throws, the exception is printed, and empty strings are returned.
			cursor = context.getContentResolver().query(uri, null, ContactsContract.Contacts._ID + "=?", new String[] { contactId }, null);

			if (cursor.moveToFirst()) // 若该联系人存在
			{
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				// 查看该联系人有多少个电话号码。如果没有这返回值为0
				int phoneCount = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
				if (phoneCount > 0) {
					// 获得联系人的电话号码的cursor;
					Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
					if (phones.moveToFirst()) {
						// 遍历所有的电话号码
						int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						do {
							// Every number is collected with a trailing comma, and only the first
							// is kept afterwards. Spaces and hyphens are stripped from it in the
							// return statement, so "138 0000-0000" comes back as "13800000000".
							phone += phones.getString(index) + ",";
						} while (phones.moveToNext());
					}
					phones.close();
				}
				phone = phone.split(",")[0];
			} else {
				// Reached only when no contact matches the id. The returned name and phone are
				// then both "".
				Toast.makeText(context, "该联系人未设置手机号码", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return new String[] { name, phone.replaceAll(" ", "").replaceAll("-", "") };
	}

	/**
	 * 检测预订时间限制
	 * 
	 * @return true:正常可以预订返回 false:超出预定时间限制
	 */
	public static boolean check_order_time(String day, String time) {
		if (StringUtils.isNotBlank(day)) {
			// 检测预定日期
			try {
				// VeDate.getTwoDay returns the day difference as a string, which is parsed as a
				// double. A positive value means the booking day is still ahead, and zero means
				// the same day.
				String destance = VeDate.getTwoDay(day, VeDate.getStringDateShort());
				if (StringUtils.isNotBlank(destance)) {
					double poor = Double.parseDouble(StringUtils.trimToEmpty(destance));
					if (poor > 0) {
						// 日期正常返回
						return true;
					} else if (poor == 0) {
						// 如果是当天 判断预定时间
						if (StringUtils.isNotBlank(time)) {
							// 等于当前日期 判断时间
							double poor2 = VeDate.getTwoHourD(time, VeDate.getTimeHourMin());
							// On the same day, booking stays open only while the given time is
							// later than the current hour and minute from VeDate.getTimeHourMin.
							if (poor2 > 0) {
								// 当前时间小于舱位关闭时间则跳过
								return true;
							} else {
								// 已经超过预订时间 参数过期
								return false;
							}
						} else {
							// 刷新数据
							return true;
						}
					} else {
						// 已经超过预订日期刷新数据
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, such as a difference string that is not a number, allows the
				// booking rather than blocking it.
				return true;
			}
		}
		// A blank day or a blank difference string counts as outside the booking limit.
		return false;
	}

	/**
	 * 生成随机字符串
	 * 
	 * @param len
	 * @return
	 */
	public static String getRandomStr(int len) {
		String result = "";
		String base = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		String reg = "[0-9]+";
		Random random = new Random();
		while (true) {
			result = "";
			for (int i = 0; i < len; i++) {
				String rand = null;
				// random.nextInt(100) % 2 is odd for 50 of the 100 values, so each position is a
				// digit or an uppercase letter with equal chance.
				if ((random.nextInt(100) % 2) > 0) {
					rand = String.valueOf(random.nextInt(10));
				} else {
					int t_num = random.nextInt(26);
					rand = String.valueOf(base.charAt(t_num));
				}
				result += rand;
			}
			// The whole string is redrawn until it is not made only of digits, so a digits-only
			// result is retried with probability 0.5 to the power len. For len 0 the empty string
			// fails "[0-9]+", so "" is returned at once. The length check always holds, since each
			// step appends exactly one character.
			if (result.length() == len && !result.matches(reg))
				break;
		}
		return result;
	}

	/**
	 * 设置字符串颜色。
	 * 
	 * @param text
	 *            内容
	 * @param start
	 *            开始下标
	 * @param end
	 *            结束下标
	 * @return
	 */
	public static SpannableString getSpanString(final String text, final int color, int start, int end) {
		SpannableString s = new SpannableString(text);
		// 采用匿名内部类处理
		s.setSpan(new CharacterStyle() {
			@Override
			public void updateDrawState(TextPaint tp) {
				tp.setColor(color);
			}
		}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return s;
	}

	/**
	 * 从drawable中根据图片名称查找图片的ID
	 * 
	 * @param imageName
	 * @return
	 */
	public static int getResourceNameByReflect(String imageName) {
		Class drawable = R.drawable.class;
		Field field;
		int r_id = R.drawable.icon;
		try {
			// Looks up the lower-cased name as a static field of R.drawable. getInt ignores its
			// argument for static fields. Any failure, including a null name or a missing field,
			// returns R.drawable.icon.
			field = drawable.getField(imageName.toLowerCase());
			r_id = field.getInt(field.getName());

		} catch (Exception e) {
			return r_id;
		}
		return r_id;
	}

	/**
	 * 从drawable中根据图片名称查找图片的ID
	 * 
	 * @param imageName
	 * @return
	 */
	public static int getResourceName(String imageName) {
		try {
			// getIdentifier returns 0 when no drawable has the lower-cased name. A thrown
			// exception also returns 0, so callers must treat 0 as "not found".
			int resId = CrashApplication.getinstance().getResources().getIdentifier(imageName.toLowerCase(), "drawable", CrashApplication.getinstance().getPackageName());
			return resId;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 根据航空公司代码找到航空公司名称
	 * 
	 * @param code
	 *            航空公司代码
	 * @return
	 */
	public static String getAirCompanyName(String code) {
		String result = "";
		// Only the first matching row is used. No match, or a null list, returns "".
		List<FlightLogoInfo> aircompanyList = FlightCityDao.queryLogoInfo(code);
		if (aircompanyList != null && aircompanyList.size() > 0) {
			result = aircompanyList.get(0).getName();
		}

		return result;
	}

	/**
	 * 根据机场三字代码查到机场名称
	 * 
	 * @param code
	 *            机场三字代码
	 * @return
	 */
	public static String getAirPortName(String code) {
		String result = "";
		// A matched airport with a blank name still yields "".
		List<AirPort> departairList = FlightCityDao.queryAirport(code);
		if (departairList != null && departairList.size() > 0) {
			String depart_airport = departairList.get(0).getName();
			if (StringUtils.isNotBlank(depart_airport)) {
				result += depart_airport;
			}
		}

		return result;
	}

	public static String getCityName(String code) {
		String result = "";
		// Resolves a city by FlightCityDao.findCityByWord, taking the first match's city name, or
		// "" when nothing matches or the name is blank.
		List<CityContent> departairList = FlightCityDao.findCityByWord(code);
		if (departairList != null && departairList.size() > 0) {
			String depart_airport = departairList.get(0).getCityName();
			if (StringUtils.isNotBlank(depart_airport)) {
				result += depart_airport;
			}
		}

		return result;
	}

	/**
	 * 返回true,是判断是数字元素
	 * 
	 * @param number
	 * @return
	 */
	public static boolean isNumeric(String number) {
		boolean value = false;
		// Splits at the first dot only, so "1.2.3" fails because "2.3" is not numeric.
		// commons-lang StringUtils.isNumeric treats "" as numeric, so "12.", ".5" and "." all
		// return true. A sign such as "-1" returns false, and null input throws at indexOf.
		int index = number.indexOf(".");
		if (index < 0) {
			value = StringUtils.isNumeric(number);
		} else {
			String num1 = number.substring(0, index);
			String num2 = number.substring(index + 1);
			if (StringUtils.isNumeric(num1) && StringUtils.isNumeric(num2)) {
				value = true;
			}
		}
		return value;
	}

	/**
	 * 设置入住日期和退房日期
	 * 
	 * @param indate
	 * @param outdate
	 * @param view
	 */
	public static void setCheckDate(String indate, String outdate, TextView view) {
		// Both dates are formatted without the year as "M月d日 " + weekday, plus a relative-day word
		// for the matching days.
		String checkin_date = CommonUtil.getHotelDate(indate, false);
		String checkout_date = CommonUtil.getHotelDate(outdate, false);
		SpannableString in;
		SpannableString out;
		String[] tempin = checkin_date.split(" ");
		String[] tempout = checkout_date.split(" ");
		// More than two space-separated parts means a relative-day word follows the weekday (when
		// getWeekz output holds no space). Only then is the text passed through
		// SpannableUtils.format_color.
		if (tempin.length > 2) {
			in = SpannableUtils.format_color(checkin_date);
		} else {
			in = new SpannableString(checkin_date);
		}
		if (tempout.length > 2) {
			out = SpannableUtils.format_color(checkout_date);
		} else {
			out = new SpannableString(checkout_date);
		}
		// Check-in and check-out text are joined as "in/out" before being handed to
		// SetViewUtils.setView.
		SetViewUtils.setView(view, in + "/" + out);
	}

	/**
	 * 返回年月日，年月可控制
	 * 
	 * @param dayvalue
	 * @param isyear
	 * @return
	 */
	public static String formact_month_and_day(String dayvalue, boolean isyear) {
		StringBuffer sb = new StringBuffer();
		if (StringUtils.isNotBlank(dayvalue)) {
			String year;// 年
			String month;// 月
			String day;// 日
			String[] temp = dayvalue.split("-");
			// Same part parsing as getHotelDate, with no weekday or relative-day word. Blank input
			// returns "", and the output ends with a space, for example "3月5日 ".
			if (temp[0].charAt(0) == '0') {
				year = new StringBuilder(String.valueOf(temp[0].charAt(1))).toString();
			} else {
				year = temp[0];
			}
			if (temp[1].charAt(0) == '0') {
				month = new StringBuilder(String.valueOf(temp[1].charAt(1))).toString();
			} else {
				month = temp[1];
			}
			if (temp[2].charAt(0) == '0') {
				day = new StringBuilder(String.valueOf(temp[2].charAt(1))).toString();
			} else {
				day = temp[2];
			}
			if (isyear) {
				sb.append(year + "年" + month + "月" + day + "日 ");
			} else {
				sb.append(month + "月" + day + "日 ");
			}
		}
		return sb.toString();
	}
}
