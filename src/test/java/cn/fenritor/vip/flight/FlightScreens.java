package cn.fenritor.vip.flight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import b2g.B2GServer;
import b2g.Launcher;
import com.google.gson.JsonObject;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.index.SexangleImageView;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.entity.FlightN;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.Cad;
import cn.fenritor.vip.flight.bean.FlightSearchResponse.FlightData;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.flight.ui.FlightOrderEditActivity;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flight.ui.adapter.FlightEndorseOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightNormalOrderAdapter;
import cn.fenritor.vip.flight.ui.adapter.FlightReturnOrderAdapter;
import cn.fenritor.vip.flight.ui.FlightOrderItineraryActivity;
import cn.fenritor.vip.ui.response.CostMx;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Reaches and drives the flight screens the way a user does. */
class FlightScreens {

    static String day(int days) {
        return LocalDate.now().plusDays(days).toString();
    }

    /** The flight flow's static state as a new app process has it (tests share one process). */
    static void freshProcess() {
        DataCache.cws = "";
        DataCache.rangType = 0;
        DataCache.types = 0;
        DataCache.searchType = 0;
        DataCache.endorse = false;
        DataCache.flightStr = new ArrayList<FlightN>();
        DataCache.flightData = null;
        DataCache.flightDatas = null;
        DataCache.cad = null;
        DataCache.cads = null;
        DataCache.rea = null;
        DataCache.reas = null;
        DataCache.viiForOrderEdit = "";
        DataCache.viiForOrderEdits = "";
        DataCache.flightContacts = new ArrayList<Contact>();
        DataCache.recommentType = 0;
        DataCache.HOUR = 0;
        FlightComms.normalReSet = false;
        FlightComms.refundReSet = false;
        FlightComms.endorseReSet = false;
    }

    /** Home, then the tile with this tag: the screen it opens. */
    static Activity tileScreen(String tag) throws Exception {
        freshProcess();
        Activity home = StartJobsTestAccess.home();
        Launcher.run(300);
        View tile = tile(home.getWindow().getDecorView(), tag);
        assertNotNull(tile);
        touch(tile, MotionEvent.ACTION_DOWN);
        touch(tile, MotionEvent.ACTION_UP);
        Activity screen = Launcher.next(5000);
        assertNotNull(screen);
        Launcher.run(200);
        return screen;
    }

    /** Home, then the "机票" tile. */
    static FlightSearchActivity searchScreen() throws Exception {
        Activity search = tileScreen("plane");
        assertTrue(String.valueOf(search), search instanceof FlightSearchActivity);
        return (FlightSearchActivity) search;
    }

    private static View tile(View root, final String tag) {
        return find(root, v -> v instanceof SexangleImageView && tag.equals(((SexangleImageView) v).getTags()));
    }

    /** The first visible view of a tree that passes the test, or null. */
    static View find(View root, java.util.function.Predicate<View> test) {
        return cn.fenritor.vip.hotel.HotelTestAccess.first(root, test);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Taps a view that starts a picker and answers the picker with the given result. */
    static Intent answer(Activity activity, View tap, int resultCode, Intent data) {
        tap.performClick();
        return answer(activity, resultCode, data);
    }

    /** Answers the picker the activity has started with the given result. */
    static Intent answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker started", started);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.intent;
    }

    static Intent city(String code, String name) {
        CityContent city = new CityContent();
        city.setCityCode(code);
        city.setCityName(name);
        return new Intent().putExtra("cityContent", city);
    }

    static Intent date(String date) {
        return new Intent().putExtra("BACK_DATE_DEPART", date);
    }

    /** Picks the cities and departure date on the search form. */
    static void route(FlightSearchActivity search, String from, String fromName, String to, String toName, String date) {
        answer(search, search.findViewById(R.id.flight_search_from_city), Activity.RESULT_OK, city(from, fromName));
        answer(search, search.findViewById(R.id.flight_search_to_city), Activity.RESULT_OK, city(to, toName));
        answer(search, search.findViewById(R.id.flight_search_from_date), Activity.RESULT_OK, date(date));
        Launcher.run(200);
    }

    /** Taps search and waits for the flight list to show its flights. */
    static FlightListActivity list(FlightSearchActivity search) {
        search.findViewById(R.id.submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(list + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), list instanceof FlightListActivity);
        final ListView flights = (ListView) list.findViewById(R.id.flight_listView);
        assertTrue(Launcher.await(() -> flights.getAdapter().getCount() > 0, 8000));
        return (FlightListActivity) list;
    }

    static List<String> texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    static Contact person(String name, String empId, String certNo, String phone, String rank) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setEmpId(empId);
        contact.setCertType("1");
        contact.setCertNo(certNo);
        contact.setPhone(phone);
        contact.setErk(rank);
        contact.setCct("8800123");
        contact.setCmc("西安远航科技有限公司");
        return contact;
    }

    /** Answers the traveller picker of the search form with the given people. */
    static void travellers(FlightSearchActivity search, Contact... people) {
        ArrayList<Contact> contacts = new ArrayList<Contact>(Arrays.asList(people));
        answer(search, search.findViewById(R.id.h_destination_travel_person_layout), 100,
                new Intent().putExtra("contacts", contacts).putExtra("minCon", people[0]));
        Launcher.run(200);
    }

    /** The order form of CZ3117's V cabin, Wuhan to Beijing in three days, for 张伟 and 李娜. */
    static Activity twoTravellersOrderForm() throws Exception {
        FlightSearchActivity search = searchScreen();
        travellers(search, person("张伟", "E3001", "610102198803150017", "13800138000", "2"),
                person("李娜", "E3002", "610103197905210028", "13900139000", "1"));
        route(search, "WUH", "武汉", "PEK", "北京", day(3));
        tapCabin(cabins(list(search), "CZ3117"), "V");
        Activity edit = Launcher.next(5000);
        assertTrue(String.valueOf(edit), edit instanceof FlightOrderEditActivity);
        Launcher.run(200);
        return edit;
    }

    static FlightData row(FlightListActivity list, int i) {
        return (FlightData) ((ListView) list.findViewById(R.id.flight_listView)).getAdapter().getItem(i);
    }

    /** Taps the row of a flight in the list and gives back the cabin screen. */
    static FlightCabinListActivity cabins(FlightListActivity list, String flightNo) {
        ListView flights = (ListView) list.findViewById(R.id.flight_listView);
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            if (flightNo.equals(row(list, i).getFln())) {
                flights.getAdapter().getView(i, null, flights).performClick();
                Activity cabins = Launcher.next(5000);
                assertTrue(String.valueOf(cabins), cabins instanceof FlightCabinListActivity);
                final ExpandableListView groups = (ExpandableListView) cabins.findViewById(R.id.cabin_listView);
                assertTrue(Launcher.await(() -> groups.getExpandableListAdapter().getGroupCount() > 0, 8000));
                return (FlightCabinListActivity) cabins;
            }
        }
        throw new AssertionError("no flight " + flightNo);
    }

    /** The row view of a cabin (a group's first cabin or a child), as the cabin list shows it. */
    static View cabinRow(FlightCabinListActivity cabins, String cab) {
        ExpandableListView groups = (ExpandableListView) cabins.findViewById(R.id.cabin_listView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            if (cab.equals(((Cad) adapter.getGroup(g)).getCab())) {
                return adapter.getGroupView(g, false, null, groups);
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (cab.equals(((Cad) adapter.getChild(g, c)).getCab())) {
                    return adapter.getChildView(g, c, false, null, groups);
                }
            }
        }
        throw new AssertionError("no cabin " + cab);
    }

    static void tapCabin(FlightCabinListActivity cabins, String cab) {
        cabinRow(cabins, cab).findViewById(R.id.sub_layout).performClick();
        Launcher.run(200);
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible view showing exactly this text, or null. */
    static View byText(View root, final String text) {
        return find(root, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString()));
    }

    /** From the order form: books, fills the travel information and gives back the order detail ("订单核对"). */
    static Activity book(Activity edit, String costCode, String costName) {
        edit.findViewById(R.id.flight_order_submit).performClick();
        Activity itinerary = Launcher.next(8000);
        assertTrue(itinerary + " " + lastToast(), itinerary instanceof FlightOrderItineraryActivity);
        CostMx cost = new CostMx();
        cost.setCtn(costCode);
        cost.setCnm(costName);
        answer(itinerary, itinerary.findViewById(R.id.cost_layout), Activity.RESULT_OK, new Intent().putExtra("costMx", cost));
        Launcher.run(300);
        ((android.widget.TextView) itinerary.findViewById(R.id.company_approve_num)).setText("SP20261201");
        byText(itinerary.getWindow().getDecorView(), "提  交").performClick();
        Activity detail = Launcher.next(8000);
        assertTrue(detail + " " + lastToast(), detail instanceof FlightOrderDetailActivity);
        return detail;
    }

    /** The flight orders the stand-in server holds, in the order they were made. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> serverOrders() {
        List<JsonObject> out = new ArrayList<JsonObject>();
        Map<String, JsonObject> orders = (Map<String, JsonObject>) B2GServer.current().state.get("orders");
        if (orders != null) {
            for (JsonObject order : orders.values()) {
                if ("flight".equals(order.get("orderType").getAsString())) {
                    out.add(order);
                }
            }
        }
        return out;
    }

    /** Books the cheapest cabin (V) of CZ3117 from Wuhan to Beijing for the default traveller; the order detail. */
    static Activity bookedDetail(int days) throws Exception {
        FlightSearchActivity search = searchScreen();
        route(search, "WUH", "武汉", "PEK", "北京", day(days));
        tapCabin(cabins(list(search), "CZ3117"), "V");
        Activity edit = Launcher.next(5000);
        assertTrue(String.valueOf(edit), edit instanceof FlightOrderEditActivity);
        Activity detail = book(edit, "CC01", "市场部");
        Launcher.run(800);
        assertTrue(Launcher.await(() -> texts(detail).contains("CZ3117") || texts(detail).contains("|CZ3117"), 8000));
        return detail;
    }

    /** The order number an order screen shows ("订单号：..."). */
    static String orderNo(Activity detail) {
        for (String text : texts(detail)) {
            if (text.startsWith("订单号：")) {
                return text.substring(4);
            }
        }
        throw new AssertionError("no order number on " + texts(detail));
    }

    /** The latest dialog still showing. */
    static android.app.Dialog dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Home, the "个人中心" tile, then its "机票订单" row: the order list with its normal orders loaded. */
    static FlightOrderListActivity ordersScreen() throws Exception {
        Activity center = tileScreen("person");
        center.findViewById(R.id.flight_order_list).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof FlightOrderListActivity);
        return loaded((FlightOrderListActivity) list);
    }

    static FlightOrderListActivity loaded(final FlightOrderListActivity list) {
        assertTrue(Launcher.await(() -> adapter(list, 0).getCount() > 0, 8000));
        return list;
    }

    /** The list of a tab of the order list (0 normal, 1 refund, 2 change). */
    static ListView rows(Activity list, int tab) {
        Class<?>[] adapters = {FlightNormalOrderAdapter.class, FlightReturnOrderAdapter.class, FlightEndorseOrderAdapter.class};
        for (View v : all(list.getWindow().getDecorView())) {
            if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
                android.widget.ListAdapter adapter = ((ListView) v).getAdapter();
                if (adapter instanceof android.widget.HeaderViewListAdapter) {
                    adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                if (adapters[tab].isInstance(adapter)) {
                    return (ListView) v;
                }
            }
        }
        throw new AssertionError("no list of tab " + tab);
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<View>();
        out.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The adapter of a tab's list, without the list's header and footer. */
    static android.widget.ListAdapter adapter(Activity list, int tab) {
        android.widget.ListAdapter adapter = rows(list, tab).getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The texts of each row of a tab's list. */
    static List<List<String>> rowTexts(Activity list, int tab) {
        android.widget.ListAdapter adapter = adapter(list, tab);
        List<List<String>> out = new ArrayList<List<String>>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(Launcher.texts(adapter.getView(i, null, rows(list, tab))));
        }
        return out;
    }

    /** Taps the first row of a tab showing the given texts and gives back the screen it opens, loaded. */
    static Activity open(Activity list, int tab, String... texts) {
        android.widget.ListAdapter adapter = adapter(list, tab);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, rows(list, tab));
            if (Launcher.texts(row).containsAll(Arrays.asList(texts))) {
                row.performClick();
                Activity opened = Launcher.next(5000);
                assertNotNull(opened);
                Launcher.run(800);
                return opened;
            }
        }
        throw new AssertionError("no row " + Arrays.asList(texts) + " in " + rowTexts(list, tab));
    }

    static void tab(Activity list, int tab) {
        ViewGroup strip = (ViewGroup) list.findViewById(R.id.pagerTabs);
        View found = all(strip).get(0);
        for (View v : all(strip)) {
            if (v instanceof android.widget.TextView && v.isClickable()) {
                if (tab-- == 0) {
                    found = v;
                    break;
                }
            }
        }
        found.performClick();
        Launcher.run(300);
    }

    /** One flight order the stand-in server holds. */
    static JsonObject serverOrder(String orderNo) {
        for (JsonObject order : serverOrders()) {
            if (orderNo.equals(order.get("orderNo").getAsString())) {
                return order;
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    /** Opens the order of the list's row with these texts, taps a button of its detail and gives back the screen it starts. */
    static Activity fromDetail(Activity list, final int button, String... row) {
        final Activity detail = open(list, 0, row);
        assertTrue(Launcher.await(() -> detail.findViewById(button).getVisibility() == View.VISIBLE, 5000));
        detail.findViewById(button).performClick();
        Activity next = Launcher.next(5000);
        assertNotNull(next);
        return next;
    }

    /** An order's detail opened for approval, as the approver's pending list opens it (fromWhere 2), loaded. */
    static Activity approvalDetail(String orderNo) throws Exception {
        StartJobsTestAccess.home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightOrderDetailActivity.class);
        intent.putExtra("orderId", orderNo);
        intent.putExtra("fromWhere", 2);
        intent.putExtra("currentFlag", 0);
        final Activity detail = Launcher.start(intent);
        Launcher.run(800);
        assertTrue(Launcher.await(() -> texts(detail).contains("审批中"), 5000));
        return detail;
    }

    /** On the refund or change screen: ticks the first passenger, then the first leg. */
    static void firstPassengerAndLeg(Activity screen) {
        ((android.widget.LinearLayout) screen.findViewById(R.id.passenger_layout)).getChildAt(0).performClick();
        ((android.widget.LinearLayout) screen.findViewById(R.id.hd_layout)).getChildAt(0).performClick();
    }
}
