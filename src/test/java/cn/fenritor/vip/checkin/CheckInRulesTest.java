package cn.fenritor.vip.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.checkin.ui.CheckInCityListActivity;
import cn.fenritor.vip.checkin.ui.CheckInSelectSeatActivity;
import cn.fenritor.vip.checkin.ui.CheckInSuccessActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules online check-in rests on: document numbers, the seat map, the city search and the boarding-pass branch. */
@RunWith(RobolectricTestRunner.class)
public class CheckInRulesTest {

    /**
     * The rendered text of each cell, in adapter order.
     */
    private static List<String> cells(GridView grid) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((TextView) adapter.getView(i, null, grid)).getText().toString());
        }
        return out;
    }

    /**
     * Position and id are both the index; the cell is returned so its tag can be checked.
     */
    private static View tap(GridView grid, int index) {
        View cell = grid.getAdapter().getView(index, null, grid);
        grid.performItemClick(cell, index, index);
        return cell;
    }

    /** Taps a taken seat (nothing is chosen), then a free one, and submits; the screen that follows. */
    private static Activity submit(Activity seat, int taken, int free) {
        GridView grid = (GridView) seat.findViewById(R.id.gridView);
        // A taken seat must leave the choice empty.
        tap(grid, taken);
        assertEquals("", CheckInJobsTest.text(seat, R.id.text_zxh));
        tap(grid, free);
        seat.findViewById(R.id.linear_right).performClick();
        return Launcher.next(10000);
    }

    @Test
    public void idNumbersAreSpacedAsTypedWhileOtherDocumentsAreTakenAsTheyAre() throws Exception {
        Activity query = CheckInJobsTest.queryScreen();
        CheckInJobsTest.fill(query, "张伟", "61010219880315001x", "13800138000");
        // ID numbers are spaced 6, 8 and 4 as typed: 610102 19880315 001x.
        assertEquals("610102 19880315 001x", CheckInJobsTest.text(query, R.id.editText_cjrhm));

        query.findViewById(R.id.text_sfz).performClick();
        CheckInJobsTest.dialogRow("护照");
        // The hint follows the chosen document type.
        assertEquals("乘机人护照号", ((EditText) query.findViewById(R.id.editText_cjrhm)).getHint().toString());
        Activity range = CheckInJobsTest.flights(query, "CA中国国航", null, "张伟", "E12345678");
        // Passport numbers are kept as typed, with no spacing.
        assertEquals("E12345678", CheckInJobsTest.text(query, R.id.editText_cjrhm));
        assertEquals(2, ((ViewGroup) range.findViewById(R.id.linear_add)).getChildCount());

        query.findViewById(R.id.text_sfz).performClick();
        CheckInJobsTest.dialogRow("票号");
        // A ticket number finds only the flight on that ticket.
        range = CheckInJobsTest.flights(query, "CA中国国航", null, "张伟", "9991234567891");
        String shown = CheckInJobsTest.texts(range);
        assertTrue(shown, shown.contains("CA1858") && !shown.contains("CA1501"));

        // A seven-digit mobile is refused before any request.
        CheckInJobsTest.fill(query, "张伟", "1234567890123", "1380013");
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSeatMapShowsColumnsRowsAndTakenSeatsAndHoldsOneChoice() throws Exception {
        Activity query = CheckInJobsTest.queryScreen();
        Activity range = CheckInJobsTest.flights(query, "CA中国国航", null, "张伟", "61010219880315001X");
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        Activity seat = Launcher.next(10000);
        assertTrue(String.valueOf(seat), seat instanceof CheckInSelectSeatActivity);
        // Seven header cells, six seat letters and the aisle marker, times six rows give the 42
        // seat cells.
        assertEquals("[A, B, C, 过, D, E, F]", cells((GridView) seat.findViewById(R.id.gridView_num)).toString());
        assertEquals("[1, 2, 3, 4, 5, 6]", cells((GridView) seat.findViewById(R.id.gridView_left)).toString());

        GridView grid = (GridView) seat.findViewById(R.id.gridView);
        // Cell 0 is a taken seat and cell 3 the aisle; neither becomes the choice.
        tap(grid, 0);
        assertEquals("", CheckInJobsTest.text(seat, R.id.text_zxh));
        tap(grid, 3);
        assertEquals("", CheckInJobsTest.text(seat, R.id.text_zxh));
        // Choosing 1D after 1B moves the single choice; the tag is true only on the chosen cell.
        View b = tap(grid, 1);
        View d = tap(grid, 4);
        assertEquals("您选的座位号为:1D", CheckInJobsTest.text(seat, R.id.text_zxh));
        assertEquals(false, b.getTag());
        assertEquals(true, d.getTag());
        // Tapping the chosen seat again clears it.
        grid.performItemClick(d, 4, 4);
        assertEquals("", CheckInJobsTest.text(seat, R.id.text_zxh));
        tap(grid, 4);
        seat.findViewById(R.id.linear_right).performClick();
        assertTrue(Launcher.next(10000) instanceof CheckInSuccessActivity);

        // the segment is now checked in: a second try on the old list is refused and lands on the failure screen
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        Activity again = Launcher.next(10000);
        GridView seats = (GridView) again.findViewById(R.id.gridView);
        // Cell 4 (1D) is now taken and cell 5 is free.
        Activity failed = submit(again, 4, 5);
        assertEquals("该航段已办理值机", ShadowToast.getTextOfLatestToast());
        // The server refuses the second check-in, so the failure screen follows.
        assertEquals("值机失败", CheckInJobsTest.text(failed, R.id.text_success));
        // A fresh query shows the segment as already checked in.
        Activity list = CheckInJobsTest.flights(query, "CA中国国航", null, "张伟", "61010219880315001X");
        assertTrue(CheckInJobsTest.texts(list), CheckInJobsTest.texts(list).contains("该航段在线值机已办理"));
    }

    @Test
    public void theCityListIsGroupedByLetterAndSearchedByNameAirportPinyinAndCode() throws Exception {
        Activity query = CheckInJobsTest.queryScreen();
        query.findViewById(R.id.relative_hkgs).performClick();
        CheckInJobsTest.dialogRow("MU东方航空");
        query.findViewById(R.id.relative_cfcs).performClick();
        Activity cities = Launcher.next(5000);
        assertTrue(String.valueOf(cities), cities instanceof CheckInCityListActivity);
        ViewGroup groups = (ViewGroup) cities.findViewById(R.id.cityLayout);
        assertTrue(Launcher.await(() -> groups.getChildCount() > 0, 10000));
        List<String> letters = new ArrayList<String>();
        for (int i = 0; i < groups.getChildCount(); i++) {
            letters.add(((TextView) groups.getChildAt(i).findViewById(R.id.hotel_city)).getText().toString());
        }
        // Cities are grouped by the first letter of their pinyin; this airline's cities fall under
        // four letters.
        assertEquals("[B, G, S, X]", letters.toString());

        EditText search = (EditText) cities.findViewById(R.id.editText1);
        ListView found = (ListView) cities.findViewById(R.id.search_listview);
        // Each case is a query and the expected first city; null means no match.
        String[][] cases = {{"bj", "北京"}, {"shanghai", "上海"}, {"xa", "西安"}, {"PVG", "上海"}, {"浦东", "上海"}, {"成都", null}};
        for (String[] c : cases) {
            search.setText(c[0]);
            // The message is the query; "shanghai" matches two entries, the other hits one, and a
            // miss none.
            assertEquals(c[0], c[1] == null ? 0 : c[0].equals("shanghai") ? 2 : 1, found.getAdapter().getCount());
            if (c[1] != null) {
                assertEquals(c[0], c[1], ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.title)).getText().toString());
            }
        }
        // Clearing the search brings back the grouped list.
        search.setText("");
        assertEquals(View.VISIBLE, cities.findViewById(R.id.city_scrollView).getVisibility());
    }

    @Test
    public void aCityWithoutElectronicBoardingPassesAsksFirstAndOffersNoMail() throws Exception {
        // The city is picked by airport name.
        Activity range = CheckInJobsTest.flights(CheckInJobsTest.queryScreen(), "CA中国国航", "双流", "张伟", "61010219880315001X");
        assertTrue(CheckInJobsTest.texts(range), CheckInJobsTest.texts(range).contains("CA4102"));
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        String asked = "该城市不支持电子登机牌，值机后请凭有效证件到机场值机柜台换取登机牌，是否继续办理？";
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().contains(asked), 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        // On this flight cell 2 is taken and cell 4 (1D) is free.
        Activity success = submit(Launcher.next(10000), 2, 4);
        assertEquals(asked, CheckInJobsTest.text(success, R.id.text_content));
        // Without electronic boarding passes the success screen repeats the notice and hides the
        // mail field.
        assertFalse(success.findViewById(R.id.relative_email).isShown());
        assertEquals("1D", CheckInJobsTest.order(CheckInSuccessActivity.orderId).get("stNo").getAsString());
    }
}
