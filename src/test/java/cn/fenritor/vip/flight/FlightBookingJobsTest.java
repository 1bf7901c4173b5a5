/*
 * Robolectric tests that walk the flight flow as a user does: search, flight list, sorting and
 * date paging, filtering, cabins and their dialogs, the order form, booking, approval and the
 * passenger picker. They then check the screen texts and the orders B2GServer holds. filter and
 * pickPassengers imitate a result round trip by hand. They capture the intent a screen starts, let
 * the child screen finish, then deliver its result code and intent back through receiveResult.
 * Each test begins at a FlightScreens entry point, which resets DataCache and FlightComms statics
 * first, so tests sharing one process start alike.
 */
package cn.fenritor.vip.flight;

import static cn.fenritor.vip.flight.FlightScreens.day;
import static cn.fenritor.vip.flight.FlightScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightScreeningActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The flight-booking jobs, from the home tile "机票" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingJobsTest {

    /**
     * Reads every row the list adapter holds, in adapter order, so a sort or filter result can be
     * compared as one string of flight numbers.
     */
    private static List<String> flightNos(FlightListActivity list) {
        List<String> out = new ArrayList<String>();
        ListView flights = (ListView) list.findViewById(R.id.flight_listView);
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            out.add(row(list, i).getFln());
        }
        return out;
    }

    /**
     * Clicks child tab of a ToolButton. On the list's top bar, 1 and 2 reorder the flights and 3
     * opens the filter. On the bottom bar, 0 moves to the previous day and 2 to the next.
     */
    private static void tab(Activity activity, int toolButton, int tab) {
        ((ToolButton) activity.findViewById(toolButton)).getChildAt(tab).performClick();
    }

    /** Opens the filter, picks the given item of each of its lists (time, cabin, airline; -1 leaves one) and confirms. */
    static void filter(FlightListActivity list, int time, int cabin, int airline) {
        tab(list, R.id.flight_list_toolbutton, 3);
        // The filter is started for a result, so its request intent is taken now to hand the
        // answer back later.
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity screening = Launcher.next(3000);
        assertTrue(String.valueOf(screening), screening instanceof FlightScreeningActivity);
        LinearLayout items = (LinearLayout) screening.findViewById(R.id.flight_screening_item);
        // The picks follow the order of the filter's child lists (time, cabin, airline). Index i
        // chooses child i of flight_screening_item, and a negative pick leaves that list
        // untouched.
        int[] picks = {time, cabin, airline};
        for (int i = 0; i < picks.length; i++) {
            if (picks[i] >= 0) {
                ListView lv = (ListView) items.getChildAt(i).findViewById(R.id.listView);
                // The row view is built fresh from the adapter; position and id are both the pick
                // index.
                lv.performItemClick(lv.getAdapter().getView(picks[i], null, lv), picks[i], picks[i]);
            }
        }
        screening.findViewById(R.id.linear_right).performClick();
        // linear_right confirms, and the filter must be finishing, otherwise its result code and
        // intent are not final.
        assertTrue(screening.isFinishing());
        // Robolectric does not route results between activities, so the filter's result is
        // delivered to the list with the original request intent.
        shadowOf(list).receiveResult(started.intent, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        Launcher.run(300);
    }

    @Test
    public void oneWaySearchListsTheRoutesFlightsForTheDateSortsAndPagesTheDate() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        // The search screen shows the travel-standard line once the standard has loaded;
        // recommentType is printed to help when it does not appear.
        assertTrue(FlightScreens.texts(search) + " " + DataCache.recommentType,
                Launcher.await(() -> FlightScreens.texts(search).contains("经济舱8折及以下，选全天最低价"), 5000));
        FlightListActivity list = FlightScreens.list(search);
        assertTrue(FlightScreens.texts(list).contains("武汉→北京"));
        // Four flights on this route and day; the count line must agree.
        assertTrue(FlightScreens.texts(list).contains("共4条"));
        assertEquals(day(3), row(list, 0).getDpd());
        assertTrue(Launcher.await(() -> FlightScreens.texts(list).contains("准点率:92%"), 5000));
        assertEquals("[CA8204, MU2451, CZ3117, HU7182]", flightNos(list).toString());
        tab(list, R.id.flight_list_toolbutton, 1);
        // Tabs 1 and 2 each give their own fixed order of the same four flights.
        assertEquals("[HU7182, MU2451, CA8204, CZ3117]", flightNos(list).toString());
        tab(list, R.id.flight_list_toolbutton, 2);
        assertEquals("[CA8204, CZ3117, MU2451, HU7182]", flightNos(list).toString());
        tab(list, R.id.flight_list_bottom_toolbutton, 2);
        // Paging to the next day must update both the date shown and the first row's departure
        // date.
        assertTrue(Launcher.await(() -> FlightScreens.texts(list).contains(day(4)) && day(4).equals(row(list, 0).getDpd()), 5000));
        tab(list, R.id.flight_list_bottom_toolbutton, 0);
        assertTrue(Launcher.await(() -> day(3).equals(row(list, 0).getDpd()), 5000));
        // Paging keeps the route in the title.
        assertEquals("武汉→北京", ((android.widget.TextView) list.findViewById(R.id.top_view_title)).getText().toString());
    }

    @Test
    public void roundTripListsTheOutboundThenTheReturnLegAndTheOutboundKeepsItsRoute() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        // Tab 1 of the search toolbar selects round trip, which makes the return date answered
        // below take effect.
        tab(search, R.id.flight_search_toolbutton, 1);
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightScreens.answer(search, search.findViewById(R.id.flight_search_to_date), Activity.RESULT_OK, FlightScreens.date(day(5)));
        FlightListActivity outbound = FlightScreens.list(search);
        assertTrue(FlightScreens.texts(outbound).contains("武汉→北京(去程)"));
        // On a round trip, choosing an outbound cabin opens the return-leg list instead of the
        // order form.
        FlightCabinListActivity cabins = FlightScreens.cabins(outbound, "CZ3117");
        FlightScreens.tapCabin(cabins, "V");
        Activity back = Launcher.next(5000);
        assertTrue(String.valueOf(back), back instanceof FlightListActivity);
        final FlightListActivity ret = (FlightListActivity) back;
        assertTrue(Launcher.await(() -> ((ListView) ret.findViewById(R.id.flight_listView)).getAdapter().getCount() > 0, 8000));
        assertTrue(FlightScreens.texts(ret).contains("北京→武汉(回程)"));
        // The return leg runs the reversed route (departing PEK) on the return date, day 5.
        assertEquals("[CA8211, CZ3118, MU2452]", flightNos(ret).toString());
        assertEquals(day(5), row(ret, 0).getDpd());
        assertEquals("PEK", row(ret, 0).getDpc());
        // back on the outbound list, the next day is searched on the outbound route
        ret.finish();
        // finish() alone does not bring the outbound list back to the foreground in Robolectric,
        // so its onResume is called by reflection before it is used again.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(outbound, "onResume");
        tab(outbound, R.id.flight_list_bottom_toolbutton, 2);
        assertTrue(Launcher.await(() -> day(4).equals(row(outbound, 0).getDpd()), 5000));
        // Paging on the outbound list must search WUH to PEK again, not the return route it last
        // saw.
        assertEquals("WUH", row(outbound, 0).getDpc());
    }

    @Test
    public void filterByTimeBandCabinClassAndAirline() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightListActivity list = FlightScreens.list(search);
        // Time band item 1 keeps two of the four flights, and the count line follows.
        filter(list, 1, -1, -1);
        assertEquals("[CA8204, MU2451]", flightNos(list).toString());
        assertTrue(FlightScreens.texts(list).contains("共2条"));
        // Time item 0 together with airline item 2 leaves a single flight.
        filter(list, 0, -1, 2);
        assertEquals("[MU2451]", flightNos(list).toString());
        filter(list, -1, 2, -1);
        // Cabin class item 2 changes the cabin shown for that flight to C, which may take a
        // reload, hence the wait.
        assertTrue(Launcher.await(() -> flightNos(list).toString().equals("[MU2451]") && row(list, 0).getCad().getCab().equals("C"), 5000));
    }

    @Test
    public void cabinsOfAFlightWithTheRulesDialogAndTheStopOverDialog() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightCabinListActivity cabins = FlightScreens.cabins(FlightScreens.list(search), "CZ3117");
        ExpandableListView groups = (ExpandableListView) cabins.findViewById(R.id.cabin_listView);
        // This flight's cabins fall into two groups; V and B are found either as a group head or
        // as a child.
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        List<String> v = Launcher.texts(FlightScreens.cabinRow(cabins, "V"));
        // The V row shows its special-fare label, fare plus tax as "¥540+20" and the no-refund
        // note.
        assertTrue(v.toString(), v.contains("特价") && v.contains("¥540+20") && v.contains("不得退改签"));
        assertTrue(Launcher.texts(FlightScreens.cabinRow(cabins, "B")).contains("¥1090"));
        FlightScreens.cabinRow(cabins, "V").findViewById(R.id.flight_cabin_rule).performClick();
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().toString().contains("CZ3117 V舱 特价舱：不得退票，不得改期，不得签转。"), 5000));
        // The rule dialog is dismissed so the next getLatestDialog check sees the stop-over dialog
        // rather than this one.
        ShadowDialog.getLatestDialog().dismiss();
        cabins.findViewById(R.id.stopover).performClick();
        assertTrue(Launcher.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null, 5000));
        ListView stops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, stops.getAdapter().getCount());
        // One stop, with arrival 14:45 and departure 15:25, so the row shows a 40-minute stay.
        assertEquals("[1.郑州, 14:45, 15:25, 40分钟]", Launcher.texts(stops.getAdapter().getView(0, null, stops)).toString());
    }

    @Test
    public void orderFormBooksForThePickedPassengersAndTheOrderIsOnTheServer() throws Exception {
        Activity edit = FlightScreens.twoTravellersOrderForm();
        List<String> texts = FlightScreens.texts(edit);
        // Two travellers each take one ¥20 share, and the total shown is ¥1340.
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("李娜") && texts.contains("¥20x2人x1份") && texts.contains("订单合计：¥1340"));
        Contact contact = FlightScreens.person("王敏", "", "", "13811112222", "");
        FlightScreens.answer(edit, edit.findViewById(R.id.contact_item_icon), Activity.RESULT_OK, new Intent().putExtra("contact", contact));
        // One more tap on add raises the total by two travellers × ¥20 = ¥40, from ¥1340 to ¥1380.
        edit.findViewById(R.id.flight_order_edit_add).performClick();
        assertTrue(FlightScreens.texts(edit).contains("订单合计：¥1380"));
        Activity detail = FlightScreens.book(edit, "CC02", "市场部");
        Launcher.run(800);
        assertTrue(FlightScreens.texts(detail).toString(), Launcher.await(() -> FlightScreens.texts(detail).contains("未审批"), 8000));
        List<String> shown = FlightScreens.texts(detail);
        // && binds tighter than ||, so this passes with both "订单核对" and "CZ3117", or with
        // "|CZ3117" alone.
        assertTrue(shown.toString(), shown.contains("订单核对") && shown.contains("CZ3117") || shown.contains("|CZ3117"));
        JsonObject order = null;
        // Keeps the last flight order serverOrders yields, which is read as the order just booked.
        for (JsonObject o : FlightScreens.serverOrders()) {
            order = o;
        }
        assertEquals("CZ3117", order.getAsJsonArray("legs").get(0).getAsJsonObject().get("fln").getAsString());
        assertEquals("V", order.getAsJsonArray("legs").get(0).getAsJsonObject().get("cab").getAsString());
        assertEquals(2, order.getAsJsonArray("passengers").size());
        assertEquals(2, order.get("insurance").getAsInt());
        assertEquals("王敏", order.get("contact").getAsString());
        assertEquals("CC02", order.get("cnm").getAsString());
        // bmh is the approval number book() typed on the itinerary screen, and cnm is the cost
        // centre it picked.
        assertEquals("SP20261201", order.get("bmh").getAsString());
        // The employee id is that of the first traveller on the form.
        assertEquals("E3001", order.get("employeeId").getAsString());
        // the booking's log, with the passengers' names and documents, stays in the app's own folder
        java.io.File log = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "VETRIP/FLIGHT_LOG.txt");
        // The log must hold the second traveller's certificate number and exist only under the
        // app's files directory, not on external storage.
        assertTrue(log.isFile() && new String(java.nio.file.Files.readAllBytes(log.toPath()), "UTF-8").contains("610103197905210028"));
        assertFalse(new java.io.File(android.os.Environment.getExternalStorageDirectory(), "VETRIP/FLIGHT_LOG.txt").exists());
    }

    @Test
    public void theNewOrderIsSentForApprovalWithItsApprovalRule() throws Exception {
        Activity detail = FlightScreens.bookedDetail(3);
        String orderNo = FlightScreens.orderNo(detail);
        // A fresh order is unapproved and offers the send-for-approval button.
        assertTrue(Launcher.await(() -> FlightScreens.texts(detail).contains("未审批") && FlightScreens.texts(detail).contains("送审"), 5000));
        detail.findViewById(R.id.sub_approve).performClick();
        // The confirmation dialog names the approval chain before anything is sent.
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().contains("订单由 李娜、赵强→王敏 审批"), 5000));
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().contains("送审成功,请耐心等待审核通过。"), 5000));
        JsonObject order = FlightScreens.serverOrder(orderNo);
        // The server order, found by the number shown on screen, is marked with approval "0", type
        // JP and rule R1.
        assertEquals("0", order.get("approval").getAsString());
        assertEquals("JP", order.get("approveType").getAsString());
        assertEquals("R1", order.get("rli").getAsString());
    }

    /** Opens the order form's passenger picker, lets the picker act, and hands its answer back to the form. */
    private static void pickPassengers(Activity edit, java.util.function.Consumer<Activity> act) {
        edit.findViewById(R.id.flight_order_edit_add_passenger).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        Activity picker = Launcher.next(5000);
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) picker.findViewById(R.id.contact_listView)).getRefreshableView();
        // Waits for more than three rows, so the picker's contact list has loaded before act uses
        // it.
        assertTrue(Launcher.await(() -> list.getAdapter().getCount() > 3, 8000));
        act.accept(picker);
        // act must end by confirming, so the picker finishes and has a result to hand back.
        assertTrue(Launcher.await(() -> picker.isFinishing(), 10000));
        shadowOf(edit).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Launcher.run(200);
    }

    @Test
    public void privateOrderFormKeepsItsPassengerBesideThoseTickedOrAddedInThePicker() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        // Switches the search to private travel before choosing the route.
        search.findViewById(R.id.h_destination_travel_type_layout).performClick();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightScreens.tapCabin(FlightScreens.cabins(FlightScreens.list(search), "CZ3117"), "V");
        Activity edit = Launcher.next(5000);
        Launcher.run(200);
        assertTrue(FlightScreens.texts(edit).toString(), FlightScreens.texts(edit).contains("张伟"));
        pickPassengers(edit, picker -> {
            ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) picker.findViewById(R.id.contact_listView)).getRefreshableView();
            for (String name : new String[] {"刘洋", "王芳"}) {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    // The picker's adapter can hold rows that are not Contacts, so each item is
                    // type-checked before its name is compared.
                    if (list.getAdapter().getItem(i) instanceof Contact && name.equals(((Contact) list.getAdapter().getItem(i)).getName())) {
                        // getChildAt counts only visible rows, so the adapter position is shifted
                        // by the first visible position.
                        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                    }
                }
            }
            picker.findViewById(R.id.linear_right).performClick();
        });
        List<String> texts = FlightScreens.texts(edit);
        // The default traveller plus the two ticked contacts make three insured people.
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("刘洋") && texts.contains("王芳") && texts.contains("¥20x3人x1份"));
        pickPassengers(edit, picker -> {
            // The picker's add form creates a new passenger from the typed name, certificate
            // number and phone.
            FlightScreens.byText(picker.getWindow().getDecorView(), "添加乘机人").performClick();
            ((android.widget.EditText) picker.findViewById(R.id.edit_name)).setText("孙丽");
            ((android.widget.EditText) picker.findViewById(R.id.edit_zjhm)).setText("61010219950612002X");
            ((android.widget.EditText) picker.findViewById(R.id.edit_phone)).setText("13600001111");
            picker.findViewById(R.id.linear_right).performClick();
        });
        texts = FlightScreens.texts(edit);
        // After the second pick the form insures four people.
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("刘洋") && texts.contains("孙丽") && texts.contains("¥20x4人x1份"));
    }
}
