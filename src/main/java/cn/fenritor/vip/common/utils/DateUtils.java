package cn.fenritor.vip.common.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import cn.fenritor.common.utils.VeDate;

/**
 * 日期工具: dates are "yyyy-MM-dd", times "HH:mm".
 */
public class DateUtils {

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public static String getStringDate() {
        return VeDate.getStringDate();
    }

    /** 当前日期 yyyy-MM-dd */
    public static String getStringDateShort() {
        return VeDate.getStringDateShort();
    }

    /** 当前时间按 pattern 格式化 */
    public static String getUserDate(String pattern) {
        // A new SimpleDateFormat is made per call because instances are not thread-safe.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** 当前小时 HH */
    public static String getHour() {
        return getUserDate("HH");
    }

    public static Date strToDate(String strDate) {
        return VeDate.strToDate(strDate);
    }

    public static String getNextDay(String nowdate, String delay) {
        return VeDate.getNextDay(nowdate, delay);
    }

    public static String getWeekz(String sdate) {
        return VeDate.getWeekz(sdate);
    }

    /** date1 - date2 的天数 */
    public static long getDays(String date1, String date2) {
        return VeDate.getDays(date1, date2);
    }

    /** date1 - date2 的天数 */
    public static long getTwoDay1(String date1, String date2) {
        return VeDate.getDays(date1, date2);
    }

    /** 今天往前 day 天 (负数往后) */
    public static String getYesterdayDate(int day) {
        return getYesterdayDate(getStringDateShort(), day);
    }

    /** date 往前 day 天 (负数往后) */
    public static String getYesterdayDate(String date, int day) {
        // The sign is flipped for getNextDay. For example, day 2 becomes "-2", two days earlier.
        return VeDate.getNextDay(date, String.valueOf(-day));
    }

    /** 往前 month 个月的今天 */
    public static String getPreMonthDate(int month) {
        Calendar c = Calendar.getInstance();
        // Calendar clamps to the month's length. On the 31st, going back 1 month into a 30-day
        // month gives the 30th.
        c.add(Calendar.MONTH, -month);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** 返回日期 backDate 不早于出发日期 startDate */
    public static boolean CheckDates(String startDate, String backDate) {
        // The same day counts as valid (0 days).
        return VeDate.getDays(backDate, startDate) >= 0;
    }

    /** date 早于今天 */
    public static boolean isDateDie(Date date) {
        return date.before(strToDate(getStringDateShort()));
    }

    /** "yyyy-M-d" 是否为存在的日期 */
    public static boolean isDateFormat(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        // Non-lenient parsing rejects dates such as month 2 day 30 instead of rolling them over.
        // The index check rejects trailing text. Two-digit months and days are still accepted.
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        return format.parse(date, pos) != null && pos.getIndex() == date.length();
    }

    /** 两个日期相差的月数 (end - start) */
    public static int getMonthBetween(Date start, Date end) {
        Calendar s = Calendar.getInstance();
        s.setTime(start);
        Calendar e = Calendar.getInstance();
        e.setTime(end);
        // Days are ignored. From the 31st of one month to the 1st of the next counts as 1.
        return (e.get(Calendar.YEAR) - s.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - s.get(Calendar.MONTH);
    }

    /** 时间 t1 - t2 的分钟数 (HH:mm) */
    public static int getTwoHourInt(String t1, String t2) {
        // The result can be negative. For example, "10:05" minus "08:30" is 605 - 510 = 95.
        return minutes(t1) - minutes(t2);
    }

    /** 时间 to - from 的毫秒数 (yyyy-MM-dd HH:mm), 无法解析时为 0 */
    public static long getTwoMil(String to, String from) {
        Date t = parseLong(to);
        Date f = parseLong(from);
        // Null or unparseable input gives 0, the same as two equal times.
        if (t == null || f == null) {
            return 0;
        }
        return t.getTime() - f.getTime();
    }

    /** 毫秒数转 "时:分", 如 2:05 */
    public static String getTimes(long millis) {
        // Seconds are truncated. For example, 7,500,000 ms is 125 min, shown as "2:05". Expects a
        // non-negative value.
        long minutes = millis / 60000;
        long m = minutes % 60;
        return minutes / 60 + ":" + (m < 10 ? "0" : "") + m;
    }

    /** 起飞时间 flightTime 还在 now 之后 (值机可取消) */
    public static boolean getDaysCheckIn(String now, String flightTime) {
        Date n = parseLong(now);
        Date f = parseLong(flightTime);
        // Equal times count as not after. Null or unparseable input gives false.
        return n != null && f != null && f.after(n);
    }

    private static int minutes(String time) {
        String[] hm = time.trim().split(":");
        // Expects "H:mm" with numeric parts. Otherwise this throws NumberFormatException or
        // ArrayIndexOutOfBoundsException.
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    private static Date parseLong(String date) {
        if (date == null) {
            return null;
        }
        // The ParsePosition form returns null on failure instead of throwing. Text after the
        // minutes is ignored.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date.trim(), new ParsePosition(0));
    }
}
