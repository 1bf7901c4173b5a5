package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.shhbsl.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The date picker (CalendarActivity) as the search forms open it, and the bounds they give it. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPickerTest {

    /**
     * Relative to today at run time, formatted with Locale.ROOT so the digits do not follow the
     * device locale. Calendar.add rolls across month and year ends.
     */
    static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
    }

    /** The day's cell in the picker's month list (null when its month is not listed). */
    static View cell(Activity picker, String date) {
        String[] ymd = date.split("-");
        // Month titles have no leading zero: month "03" gives "3月".
        String title = ymd[0] + "年" + Integer.parseInt(ymd[1]) + "月";
        ListView months = (ListView) picker.findViewById(R.id.calendar_picker_view);
        ListAdapter adapter = months.getAdapter();
        for (int m = 0; m < adapter.getCount(); m++) {
            // The adapter builds each month view anew, so months off screen are found too.
            View month = adapter.getView(m, null, months);
            if (title.equals(((TextView) month.findViewById(R.id.month_title)).getText().toString())) {
                return dayCell((ViewGroup) month.findViewById(R.id.month_grid), String.valueOf(Integer.parseInt(ymd[2])));
            }
        }
        return null;
    }

    private static View dayCell(ViewGroup grid, String number) {
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                View cell = row.getChildAt(c);
                // Hidden cells are skipped, so only a visible cell with that day number matches.
                if (cell.getVisibility() == View.VISIBLE
                        && number.equals(((TextView) cell.findViewById(R.id.calendar_cell_day_n)).getText().toString())) {
                    return cell;
                }
            }
        }
        return null;
    }

    static boolean pickable(Activity picker, String date) {
        View cell = cell(picker, date);
        // A day is pickable only if its month is listed and its cell has a click listener.
        return cell != null && cell.hasOnClickListeners();
    }

    static String shown(String date) {
        String[] ymd = date.split("-");
        // The form's text has no leading zeros, e.g. "03-05" gives "3月5日".
        return Integer.parseInt(ymd[1]) + "月" + Integer.parseInt(ymd[2]) + "日";
    }

    @Test
    public void aDepartureDatePickedShowsOnTheFlightSearchForm() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity picker = Pickers.open(search, R.id.flight_search_from_date);
        assertEquals("出发日期", Launcher.texts(picker.findViewById(R.id.calendar_topview)).get(0));
        cell(picker, day(3)).performClick();
        Pickers.answer(picker);
        assertEquals(day(3), DataCache.getStartDate());
        assertTrue(Launcher.texts(search.findViewById(R.id.flight_search_from_date)).toString(),
                Launcher.texts(search.findViewById(R.id.flight_search_from_date)).get(1).startsWith(shown(day(3))));
    }

    @Test
    public void aFlightDynamicsDateWithinItsBoundsShowsOnItsForm() throws Exception {
        Activity search = Pickers.fromHome("flight");
        Activity picker = Pickers.open(search, R.id.temp_date);
        // Flight dynamics allows today and yesterday but not tomorrow.
        assertFalse(pickable(picker, day(1)));
        assertTrue(pickable(picker, day(0)));
        cell(picker, day(-1)).performClick();
        Pickers.answer(picker);
        assertTrue(((TextView) search.findViewById(R.id.date)).getText().toString().startsWith(shown(day(-1))));
    }

    @Test
    public void eachFormsBoundsLimitTheDaysOnePicks() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity flight = Pickers.open(search, R.id.flight_search_from_date);
        assertFalse(pickable(flight, day(-1)));
        assertTrue(pickable(flight, day(0)));
        // The last day of the fifth month after this one: first of this month, plus six months,
        // minus a day. From any day in March this gives the last day of August.
        Calendar sixMonths = Calendar.getInstance();
        sixMonths.set(Calendar.DAY_OF_MONTH, 1);
        sixMonths.add(Calendar.MONTH, 6);
        sixMonths.add(Calendar.DAY_OF_MONTH, -1);
        assertTrue(pickable(flight, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(sixMonths.getTime())));
        // Two hundred days ahead lies past that range, so its month is not listed at all.
        assertEquals(null, cell(flight, day(200)));
        flight.finish();

        Activity train = Pickers.fromHome("train");
        Activity picker = Pickers.open(train, R.id.trainSearch_date_start);
        // The train range comes from the cached count n: days 0 to n−1 are pickable, day n is not.
        // For example, n = 30 allows day(29).
        int days = Integer.parseInt(DataCache.getTrainDateCount());
        assertTrue(pickable(picker, day(days - 1)));
        assertFalse(pickable(picker, day(days)));
    }
}
