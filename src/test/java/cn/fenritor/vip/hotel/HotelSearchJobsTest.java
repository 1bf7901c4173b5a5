/*
 * Robolectric tests that drive the hotel booking screens end to end: the search form, paging,
 * sorting and filtering of the hotel list, the nearby and frequent-hotel tabs, the map, room plans
 * and hotel details. Each test starts from a HotelSearchActivity and clicks real views. Pickers
 * launched for a result are answered by hand through HotelTestAccess. Every asynchronous answer is
 * polled with Launcher.await under a time limit. Launcher.next returns the activity a click
 * started, and b2g.B2GServer.current().calls is counted to prove a request was sent again.
 */
package cn.fenritor.vip.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.ui.HotelKeyWordActivity;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.hotel.ui.HotelDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelListActivity;
import cn.fenritor.vip.hotel.ui.HotelMapActivity;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Hotel search jobs: the form, the list, nearby and frequent hotels, the map, rooms and details. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobsTest {

    @After
    public void noLocationForLaterTests() {
        // Runs after every test, so that a location given to search(here) does not carry into a
        // later test that expects none.
        HotelTestAccess.noLocation();
    }

    @Test
    public void searchFormWithCityDateNightsPrivateTripAndLandmarkListsTheHotelsNearIt() throws Exception {
        // The test fills the form in screen order: city, check-in date, nights, trip type and
        // landmark. It then submits and checks the hotels the list shows.
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_address_layout).performClick();
        // The city picker is never run; the test reads the intent the form started and answers it
        // as the picker would.
        Intent cityPicker = HotelTestAccess.startedForResult(search);
        assertEquals(CityListActivity.class.getName(), cityPicker.getComponent().getClassName());
        CityContent shanghai = new CityContent();
        shanghai.setCityCode("310000");
        shanghai.setCityName("上海");
        // Request code 100 with a CityContent under "cityContent" is the answer the form accepts
        // as a chosen city.
        HotelTestAccess.answer(search, cityPicker, 100, new Intent().putExtra("cityContent", shanghai));

        search.findViewById(R.id.h_destination_travel_checkin_layout).performClick();
        Intent calendar = HotelTestAccess.startedForResult(search);
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // LocalDate.toString gives the ISO yyyy-MM-dd form, which the calendar answer carries
        // under "BACK_DATE_DEPART" with request code 300.
        String checkIn = LocalDate.now().plusDays(3).toString();
        HotelTestAccess.answer(search, calendar, 300, new Intent().putExtra("BACK_DATE_DEPART", checkIn));
        // After two taps the form reads 3晚, so the night count starts at one.
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        // One tap on the trip type turns it to 因私.
        search.findViewById(R.id.h_destination_travel_type_layout).performClick();
        String form = HotelTestAccess.texts(search);
        assertTrue(form, form.contains("上海") && form.contains("3晚") && form.contains("因私"));
        // Check-out is check-in plus the nights, read back from the HotelDataCatchManager
        // singleton the form writes to: today+3 plus 3 nights gives today+6.
        assertEquals(LocalDate.now().plusDays(6).toString(), HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());

        search.findViewById(R.id.h_destination_travel_keyword_layout).performClick();
        Intent keywordIntent = HotelTestAccess.startedForResult(search);
        // Unlike the pickers, the keyword screen is really started, because its POI list comes
        // from a search.
        Activity keyword = Launcher.start(keywordIntent);
        assertTrue(keyword instanceof HotelKeyWordActivity);
        ((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("外滩");
        ListView pois = (ListView) keyword.findViewById(R.id.hotel_keyword_poi_list);
        assertTrue(Launcher.await(() -> pois.getChildCount() > 0, 10000));
        assertEquals("[外滩 上海市黄浦区中山东一路]", HotelTestAccess.items(pois).toString());
        // Picking the first POI finishes the keyword screen, and its result intent is then relayed
        // to the form with code 100.
        pois.getChildAt(0).performClick();
        assertTrue(keyword.isFinishing());
        HotelTestAccess.answer(search, keywordIntent, 100, org.robolectric.Shadows.shadowOf(keyword).getResultIntent());
        assertTrue(HotelTestAccess.texts(search).contains("外滩"));

        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelListActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains("共2家酒店"), 10000));
        String shown = HotelTestAccess.rows(list).toString();
        // Checking indexOf >= 0 first makes a missing Marriott fail. If the second name is
        // missing, indexOf returns -1 and the order check fails too.
        assertTrue(shown, shown.indexOf("上海外滩万豪酒店") >= 0 && shown.indexOf("上海外滩万豪酒店") < shown.indexOf("汉庭酒店(上海人民广场店)"));
        assertTrue(HotelTestAccess.texts(list), HotelTestAccess.texts(list).contains("上海"));
    }

    /**
     * Submits the form and requires that a HotelListActivity starts within 5000 ms. String.valueOf
     * prints "null" as the failure message when nothing started.
     */
    private static Activity list(HotelSearchActivity search) {
        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelListActivity);
        return list;
    }

    /**
     * True only when the rows hold every name in the given order and nothing else. Each name is
     * searched after the end of the previous match, so for "[A, B]" with names A and B, B is
     * searched from just past A.
     */
    private static boolean shows(Activity list, String... names) {
        String shown = HotelTestAccess.rows(list).toString();
        int at = -1;
        for (String name : names) {
            // An absent name returns -1, which is <= at even on the first pass where at is -1. A
            // name found at or before the last match also fails the order.
            if (shown.indexOf(name, at + 1) <= at) {
                return false;
            }
            at = shown.indexOf(name, at + 1);
        }
        // The substring checks cannot catch extra rows, so the row count must equal the number of
        // names.
        return HotelTestAccess.rows(list).size() == names.length;
    }

    @Test
    @Config(qualifiers = "w360dp-h1000dp") // a screen tall enough to show the whole list, so it can be pulled up again
    public void hotelListPagesSortsFromTheFirstPageAndFiltersWithAWayBackToAll() throws Exception {
        // The first page shows 2 of 3 hotels, so a pull is needed to load the third.
        Activity list = list(HotelTestAccess.search());
        assertTrue(HotelTestAccess.texts(list), Launcher.await(() -> HotelTestAccess.texts(list).contains("共3家酒店") && HotelTestAccess.rows(list).size() == 2, 10000));
        PullToRefreshListView pull = HotelTestAccess.find(list.getWindow().getDecorView(), PullToRefreshListView.class);
        // The first pull loads the last hotel. The second finds no more and only raises the
        // "数据已经加载完成" toast.
        HotelTestAccess.pull(pull, true);
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).size() == 3, 10000));
        HotelTestAccess.pull(pull, true);
        assertTrue(Launcher.await(() -> "数据已经加载完成".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // The toolbar's children are found by ids 0, 1 and 2: here 0 opens sorting, and below 1
        // opens filtering and 2 the map.
        list.findViewById(R.id.hotel_list_toolbutton).findViewById(0).performClick();
        // The sort menu is a popup window rather than a view of the activity, so it is taken from
        // the application shadow.
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.hotel_list_sort_popwind_price_down_layout).performClick();
        // shows demands exactly two rows, which proves the sort reloads from the first page and
        // drops the third hotel paged in earlier.
        assertTrue(HotelTestAccess.rows(list).toString(), Launcher.await(() -> shows(list, "北京王府井希尔顿酒店", "汉庭酒店(北京国贸店)"), 10000));

        list.findViewById(R.id.hotel_list_toolbutton).findViewById(1).performClick();
        HotelTestAccess.click(HotelTestAccess.dialog().findViewById(R.id.hotel_screening_brand_nom_girdview), "汉庭");
        HotelTestAccess.dialog().findViewById(R.id.linear_right).performClick();
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains("共1家酒店") && shows(list, "汉庭酒店(北京国贸店)"), 10000));

        list.findViewById(R.id.hotel_list_toolbutton).findViewById(1).performClick();
        HotelTestAccess.click(HotelTestAccess.dialog().findViewById(R.id.hotel_screening_star_gridview), "五星/豪华");
        HotelTestAccess.dialog().findViewById(R.id.linear_right).performClick();
        // Adding the 五星/豪华 star filter leaves no hotel, and the empty state offers a way back.
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains("未找到满足条件的酒店"), 10000));
        assertTrue(HotelTestAccess.texts(list).contains("您可以修改筛选条件重新筛选"));
        HotelTestAccess.click(list.getWindow().getDecorView(), "查看所有酒店");
        // Tapping "查看所有酒店" brings back the unfiltered first page of two hotels.
        assertTrue(Launcher.await(() -> shows(list, "北京王府井希尔顿酒店", "汉庭酒店(北京国贸店)"), 10000));
    }

    @Test
    public void aHotelNameWithNoHotelShowsTheServersMessageAndGoesBack() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_travel_keyword_layout).performClick();
        Intent keywordIntent = HotelTestAccess.startedForResult(search);
        Activity keyword = Launcher.start(keywordIntent);
        ((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("喜来登");
        // The keyword screen offers a row that searches by hotel name for the typed text.
        assertEquals("查找包含“喜来登”的酒店", ((TextView) keyword.findViewById(R.id.hotel_keyword_poi_layout_names)).getText().toString());
        keyword.findViewById(R.id.hotel_keyword_poi_search_nodata_layout).performClick();
        HotelTestAccess.answer(search, keywordIntent, 100, org.robolectric.Shadows.shadowOf(keyword).getResultIntent());
        Activity list = list(search);
        assertTrue(HotelTestAccess.texts(list), Launcher.await(() -> HotelTestAccess.texts(list).contains("未找到与“喜来登”相关的酒店"), 10000));
        // The button text holds two spaces and is matched exactly.
        HotelTestAccess.click(list.getWindow().getDecorView(), "返  回");
        assertTrue(list.isFinishing());
    }

    /** The search tab holding the view, as the pager shows it. */
    private static View page(HotelSearchActivity search, int tab, int viewId) {
        // Changing the tab and running 300 ms lets the pager lay out the page before its views are
        // searched.
        ViewPager pager = (ViewPager) search.findViewById(R.id.hotel_search_viewPager);
        pager.setCurrentItem(tab);
        Launcher.run(300);
        View view = search.findViewById(viewId);
        // Climbs from the view until its parent is the pager, giving that tab's page. The view
        // must lie inside the pager, or the climb reaches the window root.
        while (view.getParent() != pager) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void nearbyHotelsOfTheReportedLocationInTheLocatedCityNearestFirst() throws Exception {
        // The test injects this location. Its street address is what the nearby tab shows before
        // it re-locates.
        BDLocation here = new BDLocation();
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        here.setAddrStr("上海市黄浦区西藏中路");
        HotelSearchActivity search = HotelTestAccess.search(here);
        // The city field fills from the location without user input.
        assertTrue(Launcher.await(() -> "上海".equals(((TextView) search.findViewById(R.id.h_destination_address_value)).getText().toString()), 10000));
        search.findViewById(R.id.h_destination_travel_keyword_layout).performClick();
        Intent keywordIntent = HotelTestAccess.startedForResult(search);
        Activity keyword = Launcher.start(keywordIntent);
        ((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("汉庭");
        // Chooses a search by hotel name for 汉庭 rather than a POI.
        keyword.findViewById(R.id.hotel_keyword_poi_search_nodata_layout).performClick();
        HotelTestAccess.answer(search, keywordIntent, 100, org.robolectric.Shadows.shadowOf(keyword).getResultIntent());
        // Submit buttons share one id across tabs, so views are looked up within the page that
        // page() returns.
        View nearby = page(search, 1, R.id.h_surrounding_loc_value);
        TextView address = (TextView) nearby.findViewById(R.id.h_surrounding_loc_value);
        assertEquals("上海市黄浦区西藏中路", address.getText().toString());
        nearby.findViewById(R.id.h_surrounding_loc_location_layout).performClick();
        // Tapping locate replaces the reported address with the one resolved for the position.
        assertTrue(Launcher.await(() -> "上海市黄浦区人民大道(人民广场附近)".equals(address.getText().toString()), 10000));

        nearby.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelListActivity);
        // Hanting comes before the Marriott, which is the nearest-first order for the given
        // position.
        assertTrue(HotelTestAccess.texts(list), Launcher.await(() -> shows(list, "汉庭酒店(上海人民广场店)", "上海外滩万豪酒店"), 10000));
        assertTrue(HotelTestAccess.texts(list), HotelTestAccess.texts(list).contains("上海"));
        // back on the destination tab, its search still looks for the hotel name it shows
        list.finish();
        // The destination tab's submit is taken from its own page; its list must hold only the
        // hotel named by the keyword.
        page(search, 0, R.id.h_destination_address_value).findViewById(R.id.hotel_search_submit).performClick();
        Activity named = Launcher.next(5000);
        assertTrue(HotelTestAccess.texts(named), Launcher.await(() -> shows(named, "汉庭酒店(上海人民广场店)"), 10000));
    }

    @Test
    public void frequentHotelsByCityOnEveryVisitOfTheTabAndOneOpensItsRooms() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        // The frequent tab lists hotels under city headings.
        View frequent = page(search, 2, R.id.hotel_search_page_permanent_listview);
        assertTrue(HotelTestAccess.texts(search), Launcher.await(() -> Launcher.texts(frequent).toString().contains("上海外滩万豪酒店"), 10000));
        String shown = Launcher.texts(frequent).toString();
        // Each city heading must appear before that city's hotel.
        assertTrue(shown, shown.indexOf("北京") < shown.indexOf("汉庭酒店(北京国贸店)") && shown.indexOf("上海") < shown.indexOf("上海外滩万豪酒店"));
        page(search, 0, R.id.h_destination_address_value);
        page(search, 2, R.id.hotel_search_page_permanent_listview);
        // Leaving the tab and coming back must fetch the frequent hotels again, so getUsualhotel
        // appears twice in the server's recorded calls.
        assertTrue(Launcher.await(() -> b2g.B2GServer.current().calls.stream().filter("getUsualhotel"::equals).count() == 2, 10000));
        // Gives the second answer time to redraw the list before it is read and tapped.
        Launcher.run(300);
        assertTrue(Launcher.texts(frequent).toString(), Launcher.texts(frequent).toString().contains("汉庭酒店(北京国贸店)"));
        HotelTestAccess.click(frequent, "汉庭酒店(北京国贸店)");
        Activity rooms = Launcher.next(5000);
        assertTrue(String.valueOf(rooms), rooms instanceof HotelRoomListActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(rooms).contains("商务大床房"), 10000));
    }

    /**
     * Waits up to 10000 ms for the hotel to appear in the list, taps its name, and requires the
     * rooms screen to open.
     */
    private static Activity rooms(Activity list, String hotel) {
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).toString().contains(hotel), 10000));
        HotelTestAccess.click(list.getWindow().getDecorView(), hotel);
        Activity rooms = Launcher.next(5000);
        assertTrue(String.valueOf(rooms), rooms instanceof HotelRoomListActivity);
        return rooms;
    }

    /** A finger tapping the map view at a pixel. */
    private static void tap(MapView map, Point at) {
        // Both events share one down time and carry no meta state; each is recycled once the map
        // has handled it.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            map.dispatchTouchEvent(event);
            event.recycle();
        }
        // Lets the map react to the tap before the caller reads it.
        Launcher.run(200);
    }

    @Test
    public void mapShowsAMarkerPerListedHotelWhoseInfoWindowOpensItsRooms() throws Exception {
        Activity list = list(HotelTestAccess.search());
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).size() == 2, 10000));
        // Toolbar child 2 opens the map of the listed hotels.
        list.findViewById(R.id.hotel_list_toolbutton).findViewById(2).performClick();
        Activity mapScreen = Launcher.next(5000);
        assertTrue(String.valueOf(mapScreen), mapScreen instanceof HotelMapActivity);
        Launcher.run(2500); // the map centres on the first hotel after a moment
        MapView map = HotelTestAccess.find(mapScreen.getWindow().getDecorView(), MapView.class);
        String[] names = {"北京王府井希尔顿酒店", "如家快捷酒店(北京天安门店)"};
        // Latitude and longitude pairs, in the same order as names.
        double[][] places = {{39.9149, 116.4108}, {39.8990, 116.3975}};
        for (int i = 0; i < names.length; i++) {
            LatLng place = new LatLng(places[i][0], places[i][1]);
            String name = names[i];
            // The projection can change while the map settles, so inside await the point is
            // projected again and tapped 3 pixels above it. The loop ends when the map's only text
            // is that hotel's name.
            assertTrue(name, Launcher.await(() -> {
                Point p = map.getMap().getProjection().toScreenLocation(place);
                tap(map, new Point(p.x, p.y - 3));
                return name.equals(String.join("", Launcher.texts(map)));
            }, 5000));
        }
        // Tapping the name in the open info window opens that hotel's rooms.
        HotelTestAccess.click(map, names[1]);
        Activity rooms = Launcher.next(5000);
        assertTrue(String.valueOf(rooms), rooms instanceof HotelRoomListActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(rooms).contains("标准双床房"), 10000));
    }

    @Test
    public void roomsWithRatePlansNightlyPricesDetailsAndACallToTheHotel() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        // One tap gives two nights, so the room price is the average of two nightly prices.
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        Activity rooms = rooms(list(search), "北京王府井希尔顿酒店");
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(rooms).contains("行政套房"), 10000));
        String shown = HotelTestAccess.texts(rooms);
        LocalDate today = LocalDate.now();
        // A night costs 1080 on Friday or Saturday and 980 otherwise. From a Thursday, 980 and
        // 1080 average to 1030, and the test expects that average formatted by
        // FormatUtils.formatPrice.
        int first = weekend(today) ? 1080 : 980;
        int second = weekend(today.plusDays(1)) ? 1080 : 980;
        assertTrue(shown, shown.contains("豪华大床房") && shown.contains("标准价") && shown.contains("预付优惠价")
                && shown.contains("¥" + FormatUtils.formatPrice((first + second) / 2.0)) && shown.contains("现付") && shown.contains("预付"));
        // tapping the plan shows its guarantee rule (tapped again only if a late answer redrew the rooms)
        assertTrue(Launcher.await(() -> {
            // Tapped only while the rule is absent. If a late answer redrew the rooms, the next
            // poll taps again.
            if (!HotelTestAccess.texts(rooms).contains("担保规则:18点后到店需信用卡担保首晚房费")) {
                HotelTestAccess.click(rooms.getWindow().getDecorView(), "标准价");
            }
            return HotelTestAccess.texts(rooms).contains("担保规则:18点后到店需信用卡担保首晚房费");
        }, 5000));

        // The hotel info area opens the detail screen, whose text includes the transport note and
        // the English name.
        rooms.findViewById(R.id.hotel_room_list_hotelinfo_layout).performClick();
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof HotelDetailActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("地铁1号线王府井站步行5分钟"), 10000));
        assertTrue(HotelTestAccess.texts(detail).contains("Hilton Beijing Wangfujing"));
        // the hotel's map finds more hotels around its centre
        detail.findViewById(R.id.hotel_detail_mapimg).performClick();
        Activity mapScreen = Launcher.next(5000);
        assertTrue(String.valueOf(mapScreen), mapScreen instanceof HotelMapActivity);
        mapScreen.findViewById(R.id.hotel_map_getmore_layout).performClick();
        // The first getHotelList call came from the list. "Get more" on the detail's map must send
        // a second one.
        assertTrue(Launcher.await(() -> b2g.B2GServer.current().calls.stream().filter("getHotelList"::equals).count() == 2, 10000));
        detail.finish();

        // Tapping the phone number opens a dialog. Confirming it starts an intent whose data is a
        // tel: URI of that number.
        HotelTestAccess.click(rooms.getWindow().getDecorView(), "010-58128888");
        HotelTestAccess.click(HotelTestAccess.dialog(), "010-58128888");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:010-58128888", dial.getDataString());
    }

    /**
     * The weekend rate is applied to Friday and Saturday nights only, as the rooms test expects.
     */
    private static boolean weekend(LocalDate night) {
        return night.getDayOfWeek() == java.time.DayOfWeek.FRIDAY || night.getDayOfWeek() == java.time.DayOfWeek.SATURDAY;
    }
}
