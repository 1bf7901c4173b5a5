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
import cn.fenritor.vip.checkin.ui.CheckInOrderListActivity;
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
    public static Activity tile(Activity home, String tag) {
        // The tile is matched by its tag; with no match find gives null and the tap fails.
        View tile = find(home.getWindow().getDecorView(), tag);
        // Down and up share one timestamp at (10, 10) inside the tile, so the tile's touch
        // handling sees a complete tap instead of a performClick.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            tile.dispatchTouchEvent(event);
            event.recycle();
        }
        // Waits up to 10 s for the screen the tap starts.
        return Launcher.next(10000);
    }

    /**
     * Depth-first over the view tree; the first tile with the tag wins.
     */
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
        // Orders are keyed by order number in the server state; an unknown number gives null.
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
        // Only the newest dialog is searched, and its list must have the id listview.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listview);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A fresh row is built from the adapter and clicked, so the choice must come from the
            // row's own click listener.
            View row = adapter.getView(i, null, list);
            if (Launcher.texts(row).toString().contains(text)) {
                row.performClick();
                return;
            }
        }
        // The failure lists the texts of the open dialogs.
        throw new AssertionError("no row " + text + " in " + Launcher.dialogTexts());
    }

    /** The query screen, its airline list loaded. */
    static Activity queryScreen() throws Exception {
        Activity query = tile(StartJobsTestAccess.home(), "online");
        assertTrue(String.valueOf(query), query instanceof CheckInQueryActivity);
        // Ready only once the loading dialog is gone and the airline list has been requested;
        // either alone can be too early.
        assertTrue(Launcher.await(() -> !ShadowDialog.getLatestDialog().isShowing()
                && B2GServer.current().calls.contains("getAirwaysData"), 10000));
        return query;
    }

    /** Picks the departure city in the airline's city list (by name and airport) and hands the result back. */
    static void pickCity(Activity query, String name) {
        query.findViewById(R.id.relative_cfcs).performClick();
        Activity cities = Launcher.next(5000);
        assertTrue(String.valueOf(cities), cities instanceof CheckInCityListActivity);
        // The search runs over the loaded cities, so the grouped list must be filled first.
        assertTrue(Launcher.await(() -> ((ViewGroup) cities.findViewById(R.id.cityLayout)).getChildCount() > 0, 10000));
        ((EditText) cities.findViewById(R.id.editText1)).setText(name);
        ListView found = (ListView) cities.findViewById(R.id.search_listview);
        assertTrue(found.getAdapter().getCount() > 0);
        // The first match is taken.
        found.getAdapter().getView(0, null, found).performClick();
        // Choosing a city finishes the list screen with a result.
        assertTrue(cities.isFinishing());
        // The result is handed back by hand, as if the query screen had returned from the city
        // list.
        shadowOf(query).receiveResult(cities.getIntent(), shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    static void fill(Activity query, String passenger, String id, String mobile) {
        ((EditText) query.findViewById(R.id.editText_cjr)).setText(passenger);
        EditText number = (EditText) query.findViewById(R.id.editText_cjrhm);
        // The number is typed one character at a time, so the field's spacing runs as it would on
        // a keyboard; setText would change the text only once.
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
        // A null city skips the city screen.
        if (city != null) {
            pickCity(query, city);
        }
        fill(query, passenger, id, "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        Activity range = Launcher.next(5000);
        assertTrue(String.valueOf(range), range instanceof CheckInSelectRangeActivity);
        // Done when flight rows appear or the nothing-found view shows, so an empty result does
        // not run into the timeout.
        assertTrue(Launcher.await(() -> ((ViewGroup) range.findViewById(R.id.linear_add)).getChildCount() > 0
                || range.findViewById(R.id.linear_find).getVisibility() == View.VISIBLE, 10000));
        return range;
    }

    @Test
    public void airlineCityAndPassengerFindTheFlightsAndEachMissingFieldShowsItsMessage() throws Exception {
        Activity query = queryScreen();
        // An empty form first asks for the airline.
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("请选择航空公司", ShadowToast.getTextOfLatestToast());
        // The city list opens only after an airline is chosen.
        query.findViewById(R.id.relative_cfcs).performClick();
        assertEquals("请先选择航空公司", ShadowToast.getTextOfLatestToast());

        query.findViewById(R.id.relative_hkgs).performClick();
        dialogRow("CA中国国航");
        assertEquals("CA中国国航", text(query, R.id.text_hkgs));
        pickCity(query, "首都");
        assertEquals("北京", text(query, R.id.text_cfcs));

        // The empty passenger name is reported before the ID number is checked.
        fill(query, "", "61010219880315001x", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("请填写乘机人", ShadowToast.getTextOfLatestToast());
        // A final 7 fails the ID checksum where x passes.
        fill(query, "张伟", "610102198803150017", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        assertEquals("身份证号码不合法", ShadowToast.getTextOfLatestToast());

        // A lowercase x check character is accepted.
        fill(query, "张伟", "61010219880315001x", "13800138000");
        query.findViewById(R.id.submitbtn).performClick();
        Activity range = Launcher.next(5000);
        assertTrue(String.valueOf(range), range instanceof CheckInSelectRangeActivity);
        // This passenger has two flights: one open for check-in and one not yet open.
        assertTrue(Launcher.await(() -> ((ViewGroup) range.findViewById(R.id.linear_add)).getChildCount() == 2, 10000));
        String shown = texts(range);
        assertTrue(shown, shown.contains("CA1501") && shown.contains("该航段在线值机已开放") && shown.contains("张伟"));
        assertTrue(shown, shown.contains("CA1858") && shown.contains("未到办理时间："));
    }

    /** Checks the passenger in on the first flight in the given seat (cell index on the map); the success screen. */
    static Activity checkIn(Activity range, int cellIndex) {
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        Activity seat = Launcher.next(10000);
        assertTrue(String.valueOf(seat), seat instanceof CheckInSelectSeatActivity);
        GridView grid = (GridView) seat.findViewById(R.id.gridView);
        // Position and id are both the cell index.
        grid.performItemClick(grid.getAdapter().getView(cellIndex, null, grid), cellIndex, cellIndex);
        // linear_right submits the chosen seat.
        seat.findViewById(R.id.linear_right).performClick();
        Activity success = Launcher.next(10000);
        assertTrue(String.valueOf(success), success instanceof CheckInSuccessActivity);
        return success;
    }

    /** The personal center's "值机订单" list, loaded. */
    static Activity orderList() throws Exception {
        // The personal centre is the home tile tagged "person".
        Activity center = tile(StartJobsTestAccess.home(), "person");
        center.findViewById(R.id.flight_zj_list).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof CheckInOrderListActivity);
        assertTrue(Launcher.await(() -> ((ViewGroup) list.findViewById(R.id.linear_add)).getChildCount() > 0, 10000));
        return list;
    }

    static void dialogButton(int id) {
        // The id names a view in the newest dialog; R.id.right confirms.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void aSeatPickedOnTheMapIsCheckedInAndTakenOnTheServer() throws Exception {
        // No city is picked, so the flights come from the airline and passenger alone.
        Activity range = flights(queryScreen(), "CA中国国航", null, "张伟", "61010219880315001X");
        ((ViewGroup) range.findViewById(R.id.linear_add)).getChildAt(0).performClick();
        Activity seat = Launcher.next(10000);
        assertTrue(String.valueOf(seat), seat instanceof CheckInSelectSeatActivity);
        assertEquals("CA1501", text(seat, R.id.plane_xh));
        seat.findViewById(R.id.linear_right).performClick();
        // Submitting without a seat is refused locally.
        assertEquals("请选择座位号", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) seat.findViewById(R.id.gridView);
        // 42 cells are 6 rows by 7 columns, the aisle counted as a column.
        assertEquals(42, grid.getAdapter().getCount());
        // Cell 1 is row 1, column B.
        View cell = grid.getAdapter().getView(1, null, grid);
        grid.performItemClick(cell, 1, 1);
        assertEquals("您选的座位号为:1B", text(seat, R.id.text_zxh));
        seat.findViewById(R.id.linear_right).performClick();
        Activity success = Launcher.next(10000);
        assertTrue(String.valueOf(success), success instanceof CheckInSuccessActivity);
        String shown = texts(success);
        assertTrue(shown, shown.contains("值机成功后可将电子登机牌发送至您的邮箱"));
        // The server stores the seat; state 2 is what the order list shows as checked in, and
        // cancelling turns it into 4.
        assertEquals("1B", order(CheckInSuccessActivity.orderId).get("stNo").getAsString());
        assertEquals("2", order(CheckInSuccessActivity.orderId).get("ckSt").getAsString());
        // The mobile typed on the query screen is stored on the order.
        assertEquals("13800138000", order(CheckInSuccessActivity.orderId).get("cMob").getAsString());
    }

    @Test
    public void theBoardingPassIsMailedFromTheSuccessScreen() throws Exception {
        // Cell 4 is seat 1D.
        Activity success = checkIn(flights(queryScreen(), "CA中国国航", null, "张伟", "61010219880315001X"), 4);
        EditText mail = (EditText) success.findViewById(R.id.textview_email);
        // An address with nothing after '@' is refused.
        mail.setText("zhangwei@");
        success.findViewById(R.id.submitbtn).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        mail.setText("zhangwei@yuanhang.com");
        success.findViewById(R.id.submitbtn).performClick();
        assertTrue(Launcher.await(() -> "发送邮件成功,请注意查收".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Every address a boarding pass went to is kept on the order.
        assertEquals("[\"zhangwei@yuanhang.com\"]", order(CheckInSuccessActivity.orderId).get("mails").toString());
    }

    @Test
    public void myCheckInIsCancelledWithTheSmsCodeAndAWrongCodeIsRefused() throws Exception {
        // The server holds one checked-in order, CK20260007, for this user.
        Activity list = orderList();
        String shown = texts(list);
        assertTrue(shown, shown.contains("共1条") && shown.contains("MU5138") && shown.contains("已办理") && shown.contains("4D"));
        View row = ((ViewGroup) list.findViewById(R.id.linear_add)).getChildAt(0);

        // Cancelling asks for confirmation, then sends an SMS code and opens a code dialog.
        row.findViewById(R.id.button_cancel).performClick();
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("是否确定取消值机？"));
        dialogButton(R.id.right);
        assertTrue(Launcher.await(() -> "验证码已成功发送至手机，请注意查收！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_yzm)).setText("abc");
        dialogButton(R.id.right);
        // A wrong code leaves the order checked in.
        assertTrue(Launcher.await(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("2", order("CK20260007").get("ckSt").getAsString());

        // A second cancel asks for a new code; the server keeps it under "sms:" plus the phone
        // number.
        row.findViewById(R.id.button_cancel).performClick();
        dialogButton(R.id.right);
        // The code dialog shows only after the code request returns.
        assertTrue(Launcher.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edit_yzm) != null, 10000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_yzm)).setText((String) B2GServer.current().state.get("sms:13900139000"));
        dialogButton(R.id.right);
        assertTrue(Launcher.await(() -> "取消值机成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The list reloads and shows the order as cancelled.
        assertTrue(Launcher.await(() -> texts(list).contains("已取消"), 10000));
        assertEquals("4", order("CK20260007").get("ckSt").getAsString());
    }

    @Test
    public void anAirlineWithoutOnlineCheckInOpensItsOwnCheckInPage() throws Exception {
        // This airline offers no online check-in, so the range screen shows a link instead of
        // flights.
        Activity range = flights(queryScreen(), "HU海南航空", null, "张伟", "61010219880315001X");
        TextView link = (TextView) range.findViewById(R.id.text_hkgs);
        assertEquals("温馨提示：前往海南航空官网办理值机(大新华在海航官网办理值机)", link.getText().toString());
        link.performClick();
        // The link opens the airline page with ACTION_VIEW.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://m.hnair.com/channel/run?id=hnair_check_in_html5&o=w", browser.getDataString());
    }
}
