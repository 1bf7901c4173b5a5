/*
 * Robolectric tests of the rules under the flight flow. They cover the search form's checks and
 * messages, the offer of a cheaper flight when the chosen cabin breaks the travel standard, and
 * what the order form checks and adds up before booking. They also cover editing a passenger after
 * an earlier one is deleted, and the price check on a return-leg cabin. Every test starts from
 * FlightScreens.searchScreen or an order-form helper, and the edit helper taps a cabin and insists
 * the order form is what opens.
 */
package cn.fenritor.vip.flight;

import static cn.fenritor.vip.flight.FlightScreens.day;
import static cn.fenritor.vip.flight.FlightScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightOrderEditActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the flight-booking jobs rest on: search messages, the travel standard, the form's checks and sums. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingRulesTest {

    private static Activity edit(FlightCabinListActivity cabins, String cab) {
        FlightScreens.tapCabin(cabins, cab);
        Activity edit = Launcher.next(5000);
        assertTrue(String.valueOf(edit), edit instanceof FlightOrderEditActivity);
        Launcher.run(200);
        return edit;
    }

    @Test
    public void theSameCityTwiceARouteWithNoFlightsAndADayBeforeTodayEachShowTheirMessage() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "WUH", "武汉", day(2));
        search.findViewById(R.id.submit).performClick();
        // Identical cities are refused on the spot with a toast, and no screen is started.
        assertEquals("出发城市不能与到达城市相同", FlightScreens.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Changing only the destination to KMG gives a route with no flights: the list opens but
        // stays empty and a toast explains why.
        FlightScreens.answer(search, search.findViewById(R.id.flight_search_to_city), Activity.RESULT_OK, FlightScreens.city("KMG", "昆明"));
        search.findViewById(R.id.submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(Launcher.await(() -> "抱歉，本次航线没有查询到航班".equals(FlightScreens.lastToast()), 5000));
        assertEquals(0, ((ListView) list.findViewById(R.id.flight_listView)).getAdapter().getCount());
        list.finish();

        FlightScreens.route(search, "PEK", "北京", "SHA", "上海", day(0));
        FlightListActivity today = FlightScreens.list(search);
        ((ToolButton) today.findViewById(R.id.flight_list_bottom_toolbutton)).getChildAt(0).performClick();
        // Paging back from today is refused, and the list keeps today's date.
        assertEquals("查询日期不能小于今天", FlightScreens.lastToast());
        assertEquals(day(0), row(today, 0).getDpd());
    }

    @Test
    public void decliningTheCheaperFlightBooksTheChosenCabinWithTheViolationAndItsReason() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        assertTrue(DataCache.recommentType + " " + DataCache.travelSwitch + " " + b2g.B2GServer.current().calls,
                Launcher.await(() -> DataCache.recommentType == 2, 5000));
        FlightCabinListActivity cabins = FlightScreens.cabins(FlightScreens.list(search), "CA8204");
        FlightScreens.tapCabin(cabins, "Y");
        List<String> offer = Launcher.dialogTexts();
        // The offer lists the violations and the cheaper flight with its ¥540 fare.
        assertTrue(offer.toString(), offer.contains("违背全天最低价;超出差旅标准：经济舱8折及以下，选全天最低价") && offer.contains("CZ3117") && offer.contains("¥540"));
        // Declining the offer books the cabin first chosen, which the cached flight and cabin must
        // show.
        FlightScreens.dialog().findViewById(R.id.recommend_cancel).performClick();
        Activity edit = Launcher.next(5000);
        assertTrue(String.valueOf(edit), edit instanceof FlightOrderEditActivity);
        assertEquals("CA8204", DataCache.getFlightData().getFln());
        assertEquals("Y", DataCache.getFlightData().getCad().getCab());
        // the form asks for the reason at once, as the reason picker returns it
        Rea rea = new Rea();
        rea.setNo("R03");
        rea.setRna("会议时间安排");
        DataCache.setRea(rea);
        // The form has already started its reason picker, so that request is answered with result
        // code 100 and the reason.
        FlightScreens.answer(edit, 100, new Intent().putExtra("Rea", rea));
        assertTrue(FlightScreens.texts(edit).contains("会议时间安排"));
        // The chosen reason shows on the form, and the total shown for the Y cabin is ¥1320.
        assertTrue(FlightScreens.texts(edit).contains("订单合计：¥1320"));
        FlightScreens.book(edit, "CC01", "市场部");
        List<JsonObject> orders = FlightScreens.serverOrders();
        JsonObject order = orders.get(orders.size() - 1);
        JsonObject leg = order.getAsJsonArray("legs").get(0).getAsJsonObject();
        assertEquals("CA8204", leg.get("fln").getAsString());
        assertEquals("Y", leg.get("cab").getAsString());
        // The order stores the violation without the "违背" prefix the dialog shows, along with the
        // reason's text.
        assertEquals("全天最低价;超出差旅标准：经济舱8折及以下，选全天最低价", order.get("violation").getAsString());
        assertEquals("会议时间安排", order.get("reason").getAsString());
    }

    @Test
    public void theOrderFormChecksPassengersAndPhoneAndSumsFareTaxesAndInsurance() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "PEK", "北京", "SHA", "上海", day(2));
        Activity edit = edit(FlightScreens.cabins(FlightScreens.list(search), "HO1252"), "V");
        // 500 fare + 50 airport fund + 60 fuel + one insurance the cabin forces
        assertTrue(FlightScreens.texts(edit).toString(), FlightScreens.texts(edit).contains("¥20x1人x1份") && FlightScreens.texts(edit).contains("订单合计：¥630"));
        edit.findViewById(R.id.flight_order_edit_add).performClick();
        edit.findViewById(R.id.flight_order_edit_add).performClick();
        // After two taps on add the form shows two shares, and the total grows by one ¥20 share
        // from ¥630 to ¥650.
        assertTrue(FlightScreens.texts(edit).contains("¥20x1人x2份") && FlightScreens.texts(edit).contains("订单合计：¥650"));
        edit.findViewById(R.id.flight_order_edit_red).performClick();
        assertTrue(FlightScreens.texts(edit).contains("¥20x1人x1份"));
        edit.findViewById(R.id.flight_order_edit_red).performClick();
        // Two taps on reduce leave one share, the one the cabin forces, and the total is back to
        // ¥630.
        assertTrue(FlightScreens.texts(edit).contains("¥20x1人x1份") && FlightScreens.texts(edit).contains("订单合计：¥630"));

        ((android.widget.EditText) edit.findViewById(R.id.contact_item_phone_edit)).setText("1380013");
        edit.findViewById(R.id.flight_order_submit).performClick();
        // A seven-digit phone number is rejected before anything else is checked.
        assertEquals("请输入正确的联系电话", FlightScreens.lastToast());
        ((android.widget.EditText) edit.findViewById(R.id.contact_item_phone_edit)).setText("13800138000");
        edit.findViewById(R.id.flight_order_person_layout).findViewById(R.id.flight_order_edit_del_passenger).performClick();
        // With the phone fixed but no passenger left, submitting is refused and no screen is
        // started.
        edit.findViewById(R.id.flight_order_submit).performClick();
        assertEquals("请添加乘机人", FlightScreens.lastToast());
        Launcher.run(300);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anIdEditedAfterAnEarlierPassengerIsDeletedChangesThatPassenger() throws Exception {
        Activity edit = FlightScreens.twoTravellersOrderForm();
        android.view.ViewGroup rows = (android.view.ViewGroup) edit.findViewById(R.id.flight_order_person_layout);
        // The second row's view is held before the first row is deleted, so the tap reaches the
        // passenger that was second.
        View lina = rows.getChildAt(1);
        rows.getChildAt(0).findViewById(R.id.flight_order_edit_del_passenger).performClick();
        lina.performClick();
        ((android.widget.EditText) FlightScreens.dialog().findViewById(R.id.ed_id)).setText("610103197905210036");
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        // The remaining row shows that passenger with the new certificate number.
        assertEquals("[李娜, 610103197905210036]", Launcher.texts(rows).toString());
    }

    @Test
    public void theReturnLegsPriceCheckAsksAboutTheReturnFlight() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        ((ToolButton) search.findViewById(R.id.flight_search_toolbutton)).getChildAt(1).performClick();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        // Return date day 4 on a round trip, so choosing the outbound V cabin opens the return
        // list.
        FlightScreens.answer(search, search.findViewById(R.id.flight_search_to_date), Activity.RESULT_OK, FlightScreens.date(day(4)));
        FlightScreens.tapCabin(FlightScreens.cabins(FlightScreens.list(search), "CZ3117"), "V");
        final FlightListActivity ret = (FlightListActivity) Launcher.next(5000);
        assertTrue(Launcher.await(() -> ((ListView) ret.findViewById(R.id.flight_listView)).getAdapter().getCount() > 0, 8000));
        FlightCabinListActivity cabins = FlightScreens.cabins(ret, "CZ3118");
        View k = FlightScreens.cabinRow(cabins, "K");
        // The return flight's K cabin shows a price-check button instead of a price.
        assertTrue(Launcher.texts(k).toString(), Launcher.texts(k).contains("查价"));
        k.findViewById(R.id.sub_tj).performClick();
        // Tapping the button fills the same row view with the price, ¥790; the server's calls are
        // printed if it never shows.
        assertTrue(b2g.B2GServer.current().calls.toString(), Launcher.await(() -> Launcher.texts(k).contains("¥790"), 5000));
    }
}
