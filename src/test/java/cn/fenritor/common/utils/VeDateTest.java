package cn.fenritor.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VeDateTest {

    @Test
    public void getNextDayCrossesMonthAndYearEnds() {
        // The offset is a day count given as a string, and a negative count goes back; an
        // unparsable date gives an empty string.
        assertEquals("2026-02-01", VeDate.getNextDay("2026-01-31", "1"));
        // 2024 is a leap year, so the day after Feb 28 is Feb 29.
        assertEquals("2024-02-29", VeDate.getNextDay("2024-02-28", "1"));
        assertEquals("2026-02-28", VeDate.getNextDay("2026-03-01", "-1"));
        assertEquals("2027-01-14", VeDate.getNextDay("2026-12-31", "14"));
        assertEquals("", VeDate.getNextDay("not a date", "1"));
    }

    @Test
    public void getTwoDayAndGetDaysCountDaysFromSecondToFirst() {
        // The result is first minus second in days: Mar 1 minus Feb 27, 2026 is 2.
        assertEquals("2", VeDate.getTwoDay("2026-03-01", "2026-02-27"));
        assertEquals("-8", VeDate.getTwoDay("2026-01-01", "2026-01-09"));
        assertEquals("", VeDate.getTwoDay("", "2026-01-09"));
        assertEquals(28, VeDate.getDays("2026-03-01", "2026-02-01"));
        // The span covers all of leap year 2024, hence 366.
        assertEquals(366, VeDate.getDays("2025-01-01", "2024-01-01"));
        assertEquals(0, VeDate.getDays("", "2024-01-01"));
    }

    @Test
    public void getWeekzNamesTheWeekday() {
        assertEquals("周四", VeDate.getWeekz("2026-12-10"));
        assertEquals("周日", VeDate.getWeekz("2026-03-01"));
    }

    @Test
    public void getTwoHourDIsHoursLaterOrZero() {
        // 14:30 minus 12:00 is 2.5 hours; a second time that is later or equal gives 0, never a
        // negative.
        assertEquals(2.5, VeDate.getTwoHourD("14:30", "12:00"), 1e-9);
        assertEquals(0, VeDate.getTwoHourD("12:00", "14:00"), 1e-9);
        assertEquals(0, VeDate.getTwoHourD("12:00", "12:00"), 1e-9);
    }

    @Test
    public void checkDateInScopeIncludesBothEnds() {
        assertEquals(true, VeDate.checkDateInScope("2026-02-01", "2026-03-13", "2026-02-01"));
        assertEquals(true, VeDate.checkDateInScope("2026-02-01", "2026-03-13", "2026-03-13"));
        assertEquals(false, VeDate.checkDateInScope("2026-02-01", "2026-03-13", "2026-03-14"));
    }
}
