package cn.fenritor.vip.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleScreenActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules flight dynamics rests on: status texts by code, the filter combinations, the search and follow checks. */
@RunWith(RobolectricTestRunner.class)
public class FlightDynamicRulesTest {

    /**
     * Header and list of the time-band filter, for filter().
     */
    private static final int[] TIME = {R.id.temp_time_value};
    private static final int[] TIME_LIST = {R.id.timeListView};

    @Test
    public void eachStatusCodeHasItsTextAndDelayMarkInTheListAndTheFilterScreen() throws Exception {
        Activity list = FlightDynamicJobsTest.routeList(FlightDynamicJobsTest.searchScreen());
        List<String> rows = FlightDynamicJobsTest.rows(FlightDynamicJobsTest.list(list.getWindow().getDecorView()));
        // Expected default-day rows in order: flight number, status text, and the delay mark, or
        // null where no mark is shown.
        String[][] expected = {{"CA1501", "已到达", "(准点)"}, {"*ZH1501", "已到达", "(准点)"}, {"MU5101", "飞行中", "(延误)"},
            {"HU7605", "待起飞", "(准点)"}, {"CA1519", "未起飞", null}, {"MU5109", "已取消", null}};
        for (int i = 0; i < expected.length; i++) {
            String row = rows.get(i);
            assertTrue(row, row.contains(expected[i][0]) && row.contains(expected[i][1]));
            // Only rows with an expected mark may show one; not-yet-departed and cancelled rows
            // carry neither.
            assertEquals(row, expected[i][2] != null, row.contains("(延误)") || row.contains("(准点)"));
            if (expected[i][2] != null) {
                assertTrue(row, row.contains(expected[i][2]));
            }
        }

        list.findViewById(R.id.linear_right).performClick();
        Activity screen = Launcher.next(5000);
        assertTrue(String.valueOf(screen), screen instanceof FlightScheduleScreenActivity);
        // 不限 comes first in each option list.
        assertEquals("[[不限], [已到达], [飞行中], [待起飞], [未起飞], [已取消]]",
                FlightDynamicJobsTest.rows((ListView) screen.findViewById(R.id.stateListView)).toString());
        assertEquals("[[不限], [中国国际航空], [深圳航空], [东方航空], [海南航空]]",
                FlightDynamicJobsTest.rows((ListView) screen.findViewById(R.id.hkgsListView)).toString());
    }

    @Test
    public void filtersCombineAndAnEmptyResultOffersTheWholeListBack() throws Exception {
        Activity search = FlightDynamicJobsTest.searchScreen();
        Activity list = FlightDynamicJobsTest.routeList(search);
        // The evening band holds the last two flights.
        List<String> shown = FlightDynamicJobsTest.filter(list, TIME, TIME_LIST, new String[] {"晚上(18:00-24:00)"});
        assertEquals(2, shown.size());
        assertTrue(shown.toString(), shown.get(0).contains("CA1519") && shown.get(1).contains("MU5109"));
        // Filters combine: a row must match both the morning band and the airline.
        shown = FlightDynamicJobsTest.filter(list, new int[] {R.id.temp_time_value, R.id.temp_hkgs_value},
                new int[] {R.id.timeListView, R.id.hkgsListView}, new String[] {"上午(00:00-12:00)", "东方航空"});
        assertEquals(1, shown.size());
        assertTrue(shown.toString(), shown.get(0).contains("MU5101"));

        // the other way: a delayed flight is not counted under its plain status
        View route = FlightDynamicJobsTest.page(search, 0);
        // Swaps the two cities; the run gives the swap time to settle before searching.
        route.findViewById(R.id.city_change).performClick();
        Launcher.run(600);
        Activity back = FlightDynamicJobsTest.routeList(search);
        assertEquals(3, FlightDynamicJobsTest.rows(FlightDynamicJobsTest.list(back.getWindow().getDecorView())).size());
        shown = FlightDynamicJobsTest.filter(back, new int[] {R.id.temp_time_value, R.id.temp_state_value},
                new int[] {R.id.timeListView, R.id.stateListView}, new String[] {"不限", "待起飞"});
        // Nothing matches, so the empty-result prompt shows.
        assertEquals(0, shown.size());
        assertTrue(FlightDynamicJobsTest.texts(back), FlightDynamicJobsTest.texts(back).contains("没有符合筛选条件的结果"));
        // The view with id 2 restores the unfiltered list.
        back.findViewById(2).performClick();
        assertEquals(3, FlightDynamicJobsTest.rows(FlightDynamicJobsTest.list(back.getWindow().getDecorView())).size());
    }

    @Test
    public void theSearchAndFollowChecksAndTheServersRefusals() throws Exception {
        Activity search = FlightDynamicJobsTest.searchScreen();
        View route = FlightDynamicJobsTest.page(search, 0);
        route.findViewById(R.id.temp_to_city).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(search).getNextStartedActivityForResult();
        CityContent beijing = new CityContent();
        beijing.setCityCode("PEK");
        beijing.setCityName("北京");
        // Picking 北京 as arrival while 北京 is already the departure makes both cities the same.
        shadowOf(search).receiveResult(picker.intent, 100, new Intent().putExtra("cityContent", beijing));
        route.findViewById(R.id.submitbtn).performClick();
        assertEquals("出发城市和到达城市不能相同", ShadowToast.getTextOfLatestToast());

        View number = FlightDynamicJobsTest.page(search, 1);
        ((EditText) number.findViewById(R.id.ed_flight_number)).setText("CZ3999");
        number.findViewById(R.id.submitbtn).performClick();
        // An unknown flight still opens the detail, which stays empty and shows a toast.
        Activity none = Launcher.next(5000);
        assertTrue(Launcher.await(() -> "没有符合条件的航班,请重新查询".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(0, ((android.view.ViewGroup) none.findViewById(R.id.hb_layout)).getChildCount());

        Activity arrived = FlightDynamicJobsTest.detail(search, "CA1501");
        // An arrived flight cannot be followed, so its button is hidden.
        assertFalse(arrived.findViewById(R.id.submitbtn).isShown());

        Activity detail = FlightDynamicJobsTest.detail(search, "CA1519");
        detail.findViewById(R.id.submitbtn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_name)).setText("张伟");
        EditText phone = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_phone_number);
        // Ten digits fails the phone check before any server call.
        phone.setText("1380013800");
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertEquals("请检查您的手机号是否正确", ShadowToast.getTextOfLatestToast());
        phone.setText("13900139000");
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The follow keeps the number typed in the dialog, not the prefilled one.
        assertEquals("13900139000", FlightDynamicJobsTest.follows().get(1).get("phone").getAsString());

        detail.findViewById(R.id.submitbtn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_name)).setText("张伟");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_phone_number)).setText("13900139000");
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        // Following the same flight again is refused by the server and adds nothing.
        assertTrue(Launcher.await(() -> "您已关注该航班".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(2, FlightDynamicJobsTest.follows().size());
    }

    @Test
    public void aFlightFollowedFromAnotherDaysListIsFollowedForThatDay() throws Exception {
        Activity search = FlightDynamicJobsTest.searchScreen();
        FlightDynamicJobsTest.page(search, 0).findViewById(R.id.temp_date).performClick();
        ShadowActivity.IntentForResult calendar = shadowOf(search).getNextStartedActivityForResult();
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        shadowOf(search).receiveResult(calendar.intent, 300, new Intent().putExtra("BACK_DATE_DEPART", tomorrow));
        Activity list = FlightDynamicJobsTest.routeList(search);
        ListView flights = FlightDynamicJobsTest.list(list.getWindow().getDecorView());
        // The third data row, MU5101, on tomorrow's list.
        int at = flights.getHeaderViewsCount() + 2;
        flights.performItemClick(flights.getAdapter().getView(at, null, flights), at, at);
        Activity detail = Launcher.next(5000);
        assertTrue(Launcher.await(() -> FlightDynamicJobsTest.texts(detail).contains("|MU5101"), 10000));
        detail.findViewById(R.id.submitbtn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_name)).setText("张伟");
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The follow carries the list's date, not today's.
        assertEquals(tomorrow, FlightDynamicJobsTest.follows().get(1).get("fda").getAsString());
    }
}
