package cn.fenritor.vip.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.checkin.ui.CheckInCityListActivity;
import cn.fenritor.vip.checkin.ui.CheckInQueryActivity;
import cn.fenritor.vip.checkin.ui.CheckInSelectRangeActivity;
import cn.fenritor.vip.checkin.ui.CheckInSelectSeatActivity;
import cn.fenritor.vip.checkin.ui.CheckInSuccessActivity;
import cn.fenritor.vip.index.SexangleImageView;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online check-in, from the home tile "网上值机" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobsTest {

    /** Taps a home tile (by its tag) and gives back the screen it starts. */
    static Activity tile(Activity home, String tag) {
        View tile = find(home.getWindow().getDecorView(), tag);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            tile.dispatchTouchEvent(event);
            event.recycle();
        }
        return Launcher.next(10000);
    }

    private static View find(View view, String tag) {
        if (view instanceof SexangleImageView && tag.equals(((SexangleImageView) view).getTags())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A check-in order as the stand-in holds it. */
    @SuppressWarnings("unchecked")
    static JsonObject order(String orderNo) {
        return ((Map<String, JsonObject>) B2GServer.current().state.get("orders")).get(orderNo);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView()).toString();
    }

    /** Taps the row of the newest dialog's list whose text contains the given text. */
    static void dialogRow(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (Launcher.texts(row).toString().contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + Launcher.dialogTexts());
    }

    /** The query screen, its airline list loaded. */
    static Activity queryScreen() throws Exception {
        Activity query = tile(StartJobsTestAccess.home(), "online");
        assertTrue(String.valueOf(query), query instanceof CheckInQueryActivity);
        assertTrue(Launcher.await(() -> !ShadowDialog.getLatestDialog().isShowing()
                && B2GServer.current().calls.contains("getAirwaysData"), 10000));
        return query;
    }

    /** Picks the departure city in the airline's city list (by name and airport) and hands the result back. */
    static void pickCity(Activity query, String name) {
        query.findViewById(R.id.relative_cfcs).performClick();
        Activity cities = Launcher.next(5000);
        assertTrue(String.valueOf(cities), cities instanceof CheckInCityListActivity);
        assertTrue(Launcher.await(() -> ((ViewGroup) cities.findViewById(R.id.cityLayout)).getChildCount() > 0, 10000));
        ((EditText) cities.findViewById(R.id.editText1)).setText(name);
        ListView found = (ListView) cities.findViewById(R.id.search_listview);
        assertTrue(found.getAdapter().getCount() > 0);
        found.getAdapter().getView(0, null, found).performClick();
        assertTrue(cities.isFinishing());
        shadowOf(query).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    static void fill(Activity query, String passenger, String id, String mobile) {
        ((EditText) query.findViewById(R.id.editText_cjr)).setText(passenger);
        EditText number = (EditText) query.findViewById(R.id.editText_cjrhm);
        number.setText("");
        for (char c : id.toCharArray()) {
            number.append(String.valueOf(c));
        }
        ((EditText) query.findViewById(R.id.editText_sjh)).setText(mobile);
    }

    /** The passenger's flights for an airline, from the query screen. */
    static Activity flights(Activity query, String airline, String city, String passenger, String id) {
        query.findViewById(R.id.relative_hkgs).performClick();
        dialogRow(airline);
        if (city != null) {
            pickCity(query, city);
        }
        fill(query, passenger, id, "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        Activity range = Launcher.next(5000);
        assertTrue(String.valueOf(range), range instanceof CheckInSelectRangeActivity);
        assertTrue(Launcher.await(() -> ((ViewGroup) range.findViewById(R.id.linear_add)).getChildCount() > 0
                || range.findViewById(R.id.linear_find).getVisibility() == View.VISIBLE, 10000));
        return range;
    }

    @Test
    public void airlineCityAndPassengerFindTheFlightsAndEachMissingFieldShowsItsMessage() throws Exception {
        Activity query = queryScreen();
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("请选择航空公司", ShadowToast.getTextOfLatestToast());
        query.findViewById(R.id.relative_cfcs).performClick();
        assertEquals("请先选择航空公司", ShadowToast.getTextOfLatestToast());

        query.findViewById(R.id.relative_hkgs).performClick();
        dialogRow("CA中国国航");
        assertEquals("CA中国国航", text(query, R.id.text_hkgs));
        pickCity(query, "首都");
        assertEquals("北京", text(query, R.id.text_cfcs));

        fill(query, "", "61010219880315001x", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("请填写乘机人", ShadowToast.getTextOfLatestToast());
        fill(query, "张伟", "610102198803150017", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("身份证号码不合法", ShadowToast.getTextOfLatestToast());

        fill(query, "张伟", "61010219880315001x", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        Activity range = Launcher.next(5000);
        assertTrue(String.valueOf(range), range instanceof CheckInSelectRangeActivity);
        assertTrue(Launcher.await(() -> ((ViewGroup) range.findViewById(R.id.linear_add)).getChildCount() == 2, 10000));
        String shown = texts(range);
        assertTrue(shown, shown.contains("CA1501") && shown.contains("该航段在线值机已开放") && shown.contains("张伟"));
        assertTrue(shown, shown.contains("CA1858") && shown.contains("未到办理时间："));
    }

    @Test
    public void aSeatPickedOnTheMapIsCheckedInAndTakenOnTheServer() throws Exception {
        Activity range = flights(queryScreen(), "CA中国国航", null, "张伟", "61010219880315001X");
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        Activity seat = Launcher.next(10000);
        assertTrue(String.valueOf(seat), seat instanceof CheckInSelectSeatActivity);
        assertEquals("CA1501", text(seat, R.id.plane_xh));
        seat.findViewById(R.id.linear_right).performClick();
        assertEquals("请选择座位号", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) seat.findViewById(R.id.gridView);
        assertEquals(42, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        assertEquals("您选的座位号为:1B", text(seat, R.id.text_zxh));
        seat.findViewById(R.id.linear_right).performClick();
        Activity success = Launcher.next(10000);
        assertTrue(String.valueOf(success), success instanceof CheckInSuccessActivity);
        String shown = texts(success);
        assertTrue(shown, shown.contains("值机成功后可将电子登机牌发送至您的邮箱"));
        assertEquals("1B", order(CheckInSuccessActivity.orderId).get("stNo").getAsString());
        assertEquals("2", order(CheckInSuccessActivity.orderId).get("ckSt").getAsString());
    }
}
