package cn.fenritor.vip.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechRecognizer;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.checkin.CheckInJobsTest;
import cn.fenritor.vip.common.utils.CommonUtil;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleDetailActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleListActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleScreenActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Flight dynamics, from the home tile "航班动态" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FlightDynamicJobsTest {

    /** The search screen, past its opening tab switch. */
    static Activity searchScreen() throws Exception {
        // Opens the search screen from the home tile keyed "flight".
        Activity search = CheckInJobsTest.tile(StartJobsTestAccess.home(), "flight");
        assertTrue(String.valueOf(search), search instanceof FlightScheduleSearchActivity);
        // Idling for a second lets the screen's opening tab switch finish before any tab is
        // touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return search;
    }

    /** The tab's page of the search screen (0 route, 1 flight number, 2 followed). */
    static View page(Activity search, int tab) {
        // getChildAt(tab) assumes the pager holds all three pages attached and in tab order.
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab);
        return pager.getChildAt(tab);
    }

    /**
     * Depth-first search for the first ListView under root; returns null when there is none.
     */
    static ListView list(View root) {
        if (root instanceof ListView) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each row's visible texts, as the list's adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        // Header and footer rows are skipped, so index 0 of the result is the first data row; each
        // row is inflated fresh, with no recycled view.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(Launcher.texts(adapter.getView(i, null, list)).toString());
        }
        return out;
    }

    static String texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Submits the route tab and gives back the loaded result list. */
    static Activity routeList(Activity search) {
        // Searches with whatever cities and date the route tab holds; the tests rely on its
        // defaults giving 北京→上海.
        page(search, 0).findViewById(R.id.submitbtn).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof FlightScheduleListActivity);
        // The list counts as loaded only once the server has seen the schedule call and the
        // loading dialog is closed.
        assertTrue(Launcher.await(() -> B2GServer.current().calls.contains("getB2GFlightSchedule")
                && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        return list;
    }

    /**
     * Searches on tab 1 and waits for both the flight rows and a ℃ reading, so the weather has
     * loaded as well.
     */
    static Activity detail(Activity search, String flightNo) {
        View page = page(search, 1);
        ((EditText) page.findViewById(R.id.ed_flight_number)).setText(flightNo);
        page.findViewById(R.id.submitbtn).performClick();
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof FlightScheduleDetailActivity);
        assertTrue(Launcher.await(() -> ((ViewGroup) detail.findViewById(R.id.hb_layout)).getChildCount() > 0
                && texts(detail).contains("℃"), 10000));
        return detail;
    }

    /** The followed tab's list, refreshed as the tab comes to rest, with at least the given rows. */
    static ListView followedList(Activity search, int atLeast) {
        ViewPager pager = (ViewPager) search.findViewById(R.id.viewPager);
        ((ViewGroup) search.findViewById(R.id.pagerTabs)).getChildAt(2).performClick();
        ListView followed = list(pager.getChildAt(2));
        boolean loaded = Launcher.await(() -> {
            // No frames are drawn in the test, so each poll advances the main looper and runs
            // computeScroll by hand; the pager only comes to rest through these calls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pager.computeScroll(); // as each drawn frame does
            return rows(followed).size() >= atLeast;
        }, 10000);
        // The failure message carries the server calls, the rows and the screen texts, to show
        // where loading stopped.
        assertTrue(B2GServer.current().calls + " " + rows(followed) + Launcher.texts(search.getWindow().getDecorView()), loaded);
        return followed;
    }

    @SuppressWarnings("unchecked")
    static List<JsonObject> follows() {
        // The server keeps follows in its state map; the cast relies on it storing a list of
        // JsonObject there.
        return (List<JsonObject>) B2GServer.current().state.get("schedule:follows");
    }

    @Test
    public void aRouteSearchListsTheDaysFlightsWithStatusesAndTheDateCanBeChanged() throws Exception {
        Activity search = searchScreen();
        Activity list = routeList(search);
        assertEquals("北京→上海", ((TextView) list.findViewById(R.id.top_view_title)).getText().toString());
        List<String> rows = rows(list(list.getWindow().getDecorView()));
        // The default day has six flights on this route.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("CA1501") && rows.get(0).contains("已到达") && rows.get(0).contains("(准点)")
                && rows.get(0).contains("首都国际机场") && rows.get(0).contains("08:30/08:41"));
        assertTrue(rows.get(2), rows.get(2).contains("MU5101") && rows.get(2).contains("飞行中") && rows.get(2).contains("(延误)"));
        assertTrue(rows.get(5), rows.get(5).contains("MU5109") && rows.get(5).contains("已取消"));

        View route = page(search, 0);
        route.findViewById(R.id.temp_date).performClick();
        // The date field starts the calendar for a result; answering with code 300 and
        // BACK_DATE_DEPART plays the calendar's reply.
        ShadowActivity.IntentForResult calendar = shadowOf(search).getNextStartedActivityForResult();
        assertEquals("cn.fenritor.vip.ui.CalendarActivity", calendar.intent.getComponent().getClassName());
        String tomorrow = LocalDate.now().plusDays(1).toString();
        shadowOf(search).receiveResult(calendar.intent, 300, new Intent().putExtra("BACK_DATE_DEPART", tomorrow));
        assertEquals(CommonUtil.getHotelDate(tomorrow, false), ((TextView) route.findViewById(R.id.date)).getText().toString());
        Activity next = routeList(search);
        // The new list's heading carries the chosen date and the count.
        assertTrue(texts(next), texts(next).contains(CommonUtil.getHotelDate(tomorrow, false) + "(共6个结果)"));
        for (String row : rows(list(next.getWindow().getDecorView()))) {
            // On the next day no flight has left yet.
            assertTrue(row, row.contains("未起飞"));
        }
    }

    /** Opens the filter screen from the result list, picks the rows (by text) of the given lists and confirms. */
    static List<String> filter(Activity list, int[] heads, int[] lists, String[] picks) {
        // The right button of the result list's top bar opens the filter screen.
        list.findViewById(R.id.linear_right).performClick();
        Activity screen = Launcher.next(5000);
        assertTrue(String.valueOf(screen), screen instanceof FlightScheduleScreenActivity);
        for (int i = 0; i < picks.length; i++) {
            screen.findViewById(heads[i]).performClick();
            ListView options = (ListView) screen.findViewById(lists[i]);
            // Row texts print as bracketed lists, hence the brackets around the pick.
            int at = rows(options).indexOf("[" + picks[i] + "]");
            assertTrue(picks[i] + " in " + rows(options), at >= 0);
            // A freshly inflated row stands as the clicked view; both the position and the id are
            // the index.
            options.performItemClick(options.getAdapter().getView(at, null, options), at, at);
        }
        screen.findViewById(R.id.linear_right).performClick();
        // Robolectric does not pass a finished activity's result back to its caller, so it is
        // handed to the list here.
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return rows(list(list.getWindow().getDecorView()));
    }

    @Test
    public void theListIsFilteredByAirlineWithCodeSharesAndByStatus() throws Exception {
        Activity list = routeList(searchScreen());
        // Only the code-share *ZH1501 is listed under this airline.
        List<String> shown = filter(list, new int[] {R.id.temp_hkgs_value}, new int[] {R.id.hkgsListView}, new String[] {"深圳航空"});
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("*ZH1501"));
        // 不限 clears the earlier airline choice, so only the status choice narrows the list.
        shown = filter(list, new int[] {R.id.temp_hkgs_value, R.id.temp_state_value}, new int[] {R.id.hkgsListView, R.id.stateListView},
                new String[] {"不限", "待起飞"});
        assertEquals(1, shown.size());
        assertTrue(shown.get(0), shown.get(0).contains("HU7605"));
        assertTrue(texts(list), texts(list).contains("(共1个结果)"));
    }

    @Test
    public void aFlightNumberSearchShowsTheFlightWithBothAirportsWeather() throws Exception {
        Activity search = searchScreen();
        View page = page(search, 1);
        // Empty input and a too-short number are both refused with a toast before any search.
        page.findViewById(R.id.submitbtn).performClick();
        assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.ed_flight_number)).setText("MU5");
        page.findViewById(R.id.submitbtn).performClick();
        assertEquals("输入的航班号有误", ShadowToast.getTextOfLatestToast());

        // Lower-case input is accepted and shown as MU5101.
        Activity detail = detail(search, "mu5101");
        // detail() waits for only one ℃ reading; both airports' lines are awaited here.
        assertTrue(Launcher.await(() -> texts(detail).contains("上海:13 ~ 6℃") && texts(detail).contains("北京:8 ~ -2℃"), 10000));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("东方航空|MU5101") && shown.contains("飞行中") && shown.contains("(延误)")
                && shown.contains("准点率:78.0%") && shown.contains("北京:8 ~ -2℃") && shown.contains("12:05"));
        assertEquals("关注该航班", ((TextView) detail.findViewById(R.id.submitbtn)).getText().toString());
    }

    @Test
    public void aFollowedFlightIsListedOpensItsDetailAndCanBeUnfollowed() throws Exception {
        Activity search = searchScreen();
        Activity detail = detail(search, "MU5101");
        detail.findViewById(R.id.submitbtn).performClick();
        // The phone field comes prefilled, but the name must be typed before the follow is sent.
        assertEquals("13800138000", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_phone_number)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ed_name)).setText("张伟");
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The server starts with one follow, so this makes two.
        assertEquals(2, follows().size());

        ListView followed = followedList(search, 2);
        List<String> rows = rows(followed);
        String tomorrow = CommonUtil.getHotelDate(LocalDate.now().plusDays(1).toString(), false);
        // The earlier follow is a planned flight tomorrow and is listed first.
        assertTrue(rows.toString(), rows.get(0).contains("CA1519") && rows.get(0).contains("计划") && rows.get(0).contains(tomorrow));
        assertTrue(rows.toString(), rows.get(1).contains("MU5101") && rows.get(1).contains("飞行中"));

        // Row indexes are offset by the header count; row 1 is the flight just followed.
        followed.getAdapter().getView(followed.getHeaderViewsCount() + 1, null, followed).performClick();
        Activity mine = Launcher.next(5000);
        assertTrue(Launcher.await(() -> "取消关注航班".equals(((TextView) mine.findViewById(R.id.submitbtn)).getText().toString()), 10000));
        mine.findViewById(R.id.submitbtn).performClick();
        assertTrue(Launcher.dialogTexts().contains("是否取消关注该航班?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.left).performClick();
        // The detail screen closes itself once unfollowing succeeds.
        assertTrue(Launcher.await(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()) && mine.isFinishing(), 10000));
        assertEquals(1, follows().size());

        followed.getAdapter().getView(followed.getHeaderViewsCount(), null, followed).performClick();
        Activity planned = Launcher.next(5000);
        // Gives the detail time to load before its texts are read.
        Launcher.run(300);
        String shown = texts(planned);
        assertTrue(shown, shown.contains("计划起飞") && shown.contains("19:00") && shown.contains("|CA1519"));
    }

    @Test
    public void aSpokenRouteFillsTheCitiesAndSearches() throws Exception {
        Activity search = searchScreen();
        page(search, 0).findViewById(R.id.city_search_voice).performClick();
        android.app.Dialog voice = ShadowDialog.getLatestDialog();
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().toString().contains("请说出发城市和到达城市"));
        // Set before the touch, so the recognizer yields this phrase when the button is released.
        SpeechRecognizer.setResultText("从 上海 到 北京");
        View talk = voice.findViewById(R.id.start);
        long now = android.os.SystemClock.uptimeMillis();
        // A down then an up on the talk button, the way a held press is released.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
            talk.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The spoken route fills both cities and starts the search by itself.
        assertEquals("上海", ((TextView) page(search, 0).findViewById(R.id.from_city)).getText().toString());
        assertEquals("北京", ((TextView) page(search, 0).findViewById(R.id.to_city)).getText().toString());
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof FlightScheduleListActivity);
        // The reverse route has three flights.
        assertTrue(Launcher.await(() -> rows(list(list.getWindow().getDecorView())).size() == 3, 10000));
        assertEquals("上海→北京", ((TextView) list.findViewById(R.id.top_view_title)).getText().toString());
    }
}
