package cn.fenritor.vip.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void dayArithmeticCrossesMonthEnds() {
        assertEquals("2026-05-01", DateUtils.getNextDay("2026-04-30", "1"));
        // A positive count goes back: one day before Mar 1, 2026 is Feb 28, and -1 goes forward.
        assertEquals("2026-02-28", DateUtils.getYesterdayDate("2026-03-01", 1));
        assertEquals("2026-03-01", DateUtils.getYesterdayDate("2026-02-28", -1));
        // First minus second: Feb 28 minus Mar 1 is -1.
        assertEquals(-1, DateUtils.getDays("2026-02-28", "2026-03-01"));
        // Jul 3 to Dec 31, 2026: 28 + 31 + 30 + 31 + 30 + 31 = 181 days.
        assertEquals(181, DateUtils.getTwoDay1("2026-12-31", "2026-07-03"));
        assertEquals("周二", DateUtils.getWeekz("2026-06-30"));
    }

    @Test
    public void returnDateMayNotBeBeforeDepartureDate() {
        assertTrue(DateUtils.CheckDates("2026-05-01", "2026-05-03"));
        assertTrue(DateUtils.CheckDates("2026-05-01", "2026-05-01"));
        assertFalse(DateUtils.CheckDates("2026-05-01", "2026-04-30"));
    }

    @Test
    public void voiceDatesMustExist() {
        // Month and day may lack leading zeros, but the date must exist: Feb 29 only in a leap
        // year such as 2028.
        assertTrue(DateUtils.isDateFormat("2028-2-29"));
        assertFalse(DateUtils.isDateFormat("2026-2-29"));
        assertFalse(DateUtils.isDateFormat("2026-13-1"));
        assertTrue(DateUtils.isDateDie(DateUtils.strToDate("2000-01-01")));
        // Today does not count as past.
        assertFalse(DateUtils.isDateDie(DateUtils.strToDate(DateUtils.getStringDateShort())));
    }

    @Test
    public void timeDifferences() {
        // Minutes, first minus second: 13:40 minus 12:05 is 95; an earlier first time gives a
        // negative.
        assertEquals(95, DateUtils.getTwoHourInt("13:40", "12:05"));
        assertEquals(-15, DateUtils.getTwoHourInt("08:00", "08:15"));
        // Crosses midnight: 23:00 to 01:05 the next day is 125 minutes.
        long millis = DateUtils.getTwoMil("2026-03-02 01:05", "2026-03-01 23:00");
        assertEquals((2 * 60 + 5) * 60000L, millis);
        // Hours and zero-padded minutes: 125 minutes is 2:05.
        assertEquals("2:05", DateUtils.getTimes(millis));
        // True only when the first time is before the second.
        assertTrue(DateUtils.getDaysCheckIn("2026-03-01 10:00:00", "2026-03-01 12:30"));
        assertFalse(DateUtils.getDaysCheckIn("2026-03-01 13:00:00", "2026-03-01 12:30"));
    }

    @Test
    public void springFestivalComesFromTheLunarCalendar() {
        // Lunar month 1, day 1, the new year, mapped to its solar date.
        assertEquals("2026-02-17", LundarAndSolar.sCalendarLundarToSolar(2026, 1, 1));
        assertEquals("2027-02-06", LundarAndSolar.sCalendarLundarToSolar(2027, 1, 1));
        // 2023 has a leap 2nd month, so the 3rd month starts 88 days after new year
        assertEquals("2023-04-20", LundarAndSolar.sCalendarLundarToSolar(2023, 3, 1));
    }
}
