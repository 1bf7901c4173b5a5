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
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightCabinListActivity;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightScreeningActivity;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;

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

    private static List<String> flightNos(FlightListActivity list) {
        List<String> out = new ArrayList<String>();
        ListView flights = (ListView) list.findViewById(R.id.flight_listView);
        for (int i = 0; i < flights.getAdapter().getCount(); i++) {
            out.add(row(list, i).getFln());
        }
        return out;
    }

    private static void tab(Activity activity, int toolButton, int tab) {
        ((ToolButton) activity.findViewById(toolButton)).getChildAt(tab).performClick();
    }

    /** Opens the filter, picks the given item of each of its lists (time, cabin, airline; -1 leaves one) and confirms. */
    static void filter(FlightListActivity list, int time, int cabin, int airline) {
        tab(list, R.id.flight_list_toolbutton, 3);
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        Activity screening = Launcher.next(3000);
        assertTrue(String.valueOf(screening), screening instanceof FlightScreeningActivity);
        LinearLayout items = (LinearLayout) screening.findViewById(R.id.flight_screening_item);
        int[] picks = {time, cabin, airline};
        for (int i = 0; i < picks.length; i++) {
            if (picks[i] >= 0) {
                ListView lv = (ListView) items.getChildAt(i).findViewById(R.id.listView);
                lv.performItemClick(lv.getAdapter().getView(picks[i], null, lv), picks[i], picks[i]);
            }
        }
        screening.findViewById(R.id.linear_right).performClick();
        assertTrue(screening.isFinishing());
        shadowOf(list).receiveResult(started.intent, shadowOf(screening).getResultCode(), shadowOf(screening).getResultIntent());
        Launcher.run(300);
    }

    @Test
    public void oneWaySearchListsTheRoutesFlightsForTheDateSortsAndPagesTheDate() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        assertTrue(FlightScreens.texts(search) + " " + DataCache.recommentType,
                Launcher.await(() -> FlightScreens.texts(search).contains("经济舱8折及以下，选全天最低价"), 5000));
        FlightListActivity list = FlightScreens.list(search);
        assertTrue(FlightScreens.texts(list).contains("武汉→北京"));
        assertTrue(FlightScreens.texts(list).contains("共4条"));
        assertEquals(day(3), row(list, 0).getDpd());
        assertTrue(Launcher.await(() -> FlightScreens.texts(list).contains("准点率:92%"), 5000));
        assertEquals("[CA8204, MU2451, CZ3117, HU7182]", flightNos(list).toString());
        tab(list, R.id.flight_list_toolbutton, 1);
        assertEquals("[HU7182, MU2451, CA8204, CZ3117]", flightNos(list).toString());
        tab(list, R.id.flight_list_toolbutton, 2);
        assertEquals("[CA8204, CZ3117, MU2451, HU7182]", flightNos(list).toString());
        tab(list, R.id.flight_list_bottom_toolbutton, 2);
        assertTrue(Launcher.await(() -> FlightScreens.texts(list).contains(day(4)) && day(4).equals(row(list, 0).getDpd()), 5000));
        tab(list, R.id.flight_list_bottom_toolbutton, 0);
        assertTrue(Launcher.await(() -> day(3).equals(row(list, 0).getDpd()), 5000));
        assertEquals("武汉→北京", ((android.widget.TextView) list.findViewById(R.id.top_view_title)).getText().toString());
    }

    @Test
    public void roundTripListsTheOutboundThenTheReturnLegAndTheOutboundKeepsItsRoute() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        tab(search, R.id.flight_search_toolbutton, 1);
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightScreens.answer(search, search.findViewById(R.id.flight_search_to_date), Activity.RESULT_OK, FlightScreens.date(day(5)));
        FlightListActivity outbound = FlightScreens.list(search);
        assertTrue(FlightScreens.texts(outbound).contains("武汉→北京(去程)"));
        FlightCabinListActivity cabins = FlightScreens.cabins(outbound, "CZ3117");
        FlightScreens.tapCabin(cabins, "V");
        Activity back = Launcher.next(5000);
        assertTrue(String.valueOf(back), back instanceof FlightListActivity);
        final FlightListActivity ret = (FlightListActivity) back;
        assertTrue(Launcher.await(() -> ((ListView) ret.findViewById(R.id.flight_listView)).getAdapter().getCount() > 0, 8000));
        assertTrue(FlightScreens.texts(ret).contains("北京→武汉(回程)"));
        assertEquals("[CA8211, CZ3118, MU2452]", flightNos(ret).toString());
        assertEquals(day(5), row(ret, 0).getDpd());
        assertEquals("PEK", row(ret, 0).getDpc());
        // back on the outbound list, the next day is searched on the outbound route
        ret.finish();
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(outbound, "onResume");
        tab(outbound, R.id.flight_list_bottom_toolbutton, 2);
        assertTrue(Launcher.await(() -> day(4).equals(row(outbound, 0).getDpd()), 5000));
        assertEquals("WUH", row(outbound, 0).getDpc());
    }

    @Test
    public void filterByTimeBandCabinClassAndAirline() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightListActivity list = FlightScreens.list(search);
        filter(list, 1, -1, -1);
        assertEquals("[CA8204, MU2451]", flightNos(list).toString());
        assertTrue(FlightScreens.texts(list).contains("共2条"));
        filter(list, 0, -1, 2);
        assertEquals("[MU2451]", flightNos(list).toString());
        filter(list, -1, 2, -1);
        assertTrue(Launcher.await(() -> flightNos(list).toString().equals("[MU2451]") && row(list, 0).getCad().getCab().equals("C"), 5000));
    }

    @Test
    public void cabinsOfAFlightWithTheRulesDialogAndTheStopOverDialog() throws Exception {
        FlightSearchActivity search = FlightScreens.searchScreen();
        FlightScreens.route(search, "WUH", "武汉", "PEK", "北京", day(3));
        FlightCabinListActivity cabins = FlightScreens.cabins(FlightScreens.list(search), "CZ3117");
        ExpandableListView groups = (ExpandableListView) cabins.findViewById(R.id.cabin_listView);
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        List<String> v = Launcher.texts(FlightScreens.cabinRow(cabins, "V"));
        assertTrue(v.toString(), v.contains("特价") && v.contains("¥540+20") && v.contains("不得退改签"));
        assertTrue(Launcher.texts(FlightScreens.cabinRow(cabins, "B")).contains("¥1090"));
        FlightScreens.cabinRow(cabins, "V").findViewById(R.id.flight_cabin_rule).performClick();
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().toString().contains("CZ3117 V舱 特价舱：不得退票，不得改期，不得签转。"), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        cabins.findViewById(R.id.stopover).performClick();
        assertTrue(Launcher.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null, 5000));
        ListView stops = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(1, stops.getAdapter().getCount());
        assertEquals("[1.郑州, 14:45, 15:25, 40分钟]", Launcher.texts(stops.getAdapter().getView(0, null, stops)).toString());
    }
}
