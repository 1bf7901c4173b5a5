/*
 * Converts a lunar date to a Gregorian yyyy-MM-dd string by counting days forward from a fixed
 * anchor date. LUNAR_INFO holds one packed entry per lunar year starting at FIRST_YEAR, and
 * yearDays, monthDays and leapDays unpack it. sCalendarLundarToSolar adds the lengths of all whole
 * years before the target, then the whole months before the target month (including any leap month
 * among them), then the day within the month.
 */
package cn.fenritor.vip.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 农历转公历 (1950-2100 年).
 */
public class LundarAndSolar {

    private static final int FIRST_YEAR = 1950;

    /**
     * 每个农历年一项: 低 4 位为闰月 (0 表示无闰月); 0x8000 >> (m - 1) 置位表示 m 月是大月 (30 天);
     * 0x10000 置位表示闰月是大月. 农历 1950 年正月初一是公历 1950-02-17.
     */
    private static final int[] LUNAR_INFO = {
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520 }; // 2100

    /**
     * 农历 year 年 month 月 (非闰月) day 日对应的公历日期.
     *
     * @return yyyy-MM-dd
     */
    public static String sCalendarLundarToSolar(int year, int month, int day) {
        // There is one table entry per year, so the last accepted year is FIRST_YEAR +
        // LUNAR_INFO.length - 1. Anything outside that range throws instead of indexing past the
        // array.
        if (year < FIRST_YEAR || year >= FIRST_YEAR + LUNAR_INFO.length) {
            throw new IllegalArgumentException("农历年份超出范围: " + year);
        }
        int offset = 0;
        for (int y = FIRST_YEAR; y < year; y++) {
            offset += yearDays(y);
        }
        int info = LUNAR_INFO[year - FIRST_YEAR];
        // Adds each full month before the target. When m is the year's leap month, the leap month
        // that follows it is added too, so targets after the leap month land on the right day. The
        // target month itself is always treated as the regular month, never the leap one.
        for (int m = 1; m < month; m++) {
            offset += monthDays(info, m);
            if (m == (info & 0xf)) {
                offset += leapDays(info);
            }
        }
        Calendar c = Calendar.getInstance();
        // clear() removes the current time of day and other fields, so only the date set on the
        // next line takes part in the arithmetic.
        c.clear();
        c.set(1950, Calendar.FEBRUARY, 17);
        // Subtracts 1 because day 1 is the first day of its month. For example, year 1950, month
        // 1, day 1 gives offset 0 and returns the anchor date itself.
        c.add(Calendar.DAY_OF_MONTH, offset + day - 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * A year's length is its twelve regular months plus its leap month, if any. For example, seven
     * 30-day and five 29-day months with no leap month give 210 + 145 = 355 days.
     */
    private static int yearDays(int year) {
        int info = LUNAR_INFO[year - FIRST_YEAR];
        int days = leapDays(info);
        for (int m = 1; m <= 12; m++) {
            days += monthDays(info, m);
        }
        return days;
    }

    private static int monthDays(int info, int month) {
        // Month 1 tests bit 0x8000 and month 12 tests 0x8000 >> 11 = 0x10, so the twelve month
        // flags sit above the low 4 bits that hold the leap month number.
        return (info & (0x8000 >> (month - 1))) != 0 ? 30 : 29;
    }

    private static int leapDays(int info) {
        // A zero leap-month field yields 0 days, so callers can add leapDays unconditionally.
        if ((info & 0xf) == 0) {
            return 0;
        }
        return (info & 0x10000) != 0 ? 30 : 29;
    }
}
