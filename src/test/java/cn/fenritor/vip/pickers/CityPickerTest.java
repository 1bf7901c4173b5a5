package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.android.widget.edittextclear.ClearEditText;
import cn.fenritor.vip.common.utils.SharedPreferencesUtils;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.shhbsl.R;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The city picker (CityListActivity) as the flight, train and hotel search forms open it. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    /** Taps a city in the letter list. */
    static void tapInLetterList(Activity picker, String name) {
        // Searches every group and child in the adapter rather than the rows on screen, so a city
        // scrolled out of view is still found. The first child with that name wins.
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.city_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (name.equals(((CityContent) adapter.getChild(g, c)).getCityName())) {
                    // The click goes to a row built just for this call, so it reaches the pick
                    // only if the adapter puts its listener on the row view itself.
                    adapter.getChildView(g, c, false, null, list).performClick();
                    return;
                }
            }
        }
        // A city missing from every group fails the test here instead of tapping nothing.
        throw new AssertionError("no " + name + " in the letter list");
    }

    /** Types into the search field and gives back the names the result list shows. */
    static List<String> search(Activity picker, String text) {
        ((ClearEditText) picker.findViewById(R.id.city_search_edit)).setText(text);
        // Results are read right after the text is set, with no wait, so they are whatever the
        // adapter holds at that moment.
        ListView results = (ListView) picker.findViewById(R.id.city_search_list);
        List<String> names = new ArrayList<String>();
        // Each result row is cast to a TextView, so a row of any other kind throws here.
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            names.add(((TextView) results.getAdapter().getView(i, null, results)).getText().toString());
        }
        return names;
    }

    static void tapResult(Activity picker, String name, List<String> shown) {
        // The shown list is the failure message, so a miss reports what the picker offered.
        assertTrue(shown.toString(), shown.contains(name));
        tapResult(picker, name);
    }

    static void tapResult(Activity picker, String name) {
        ListView results = (ListView) picker.findViewById(R.id.city_search_list);
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            if (name.equals(((TextView) results.getAdapter().getView(i, null, results)).getText().toString())) {
                // No row view is passed; the position doubles as the id.
                results.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no result " + name);
    }

    /** The names of a grid section (hot cities or history) the list's headers show, by its title. */
    static List<String> section(Activity picker, String title) {
        // Every text under the list's headers, in view order, with the section titles mixed in
        // among the names.
        List<String> texts = Launcher.texts(picker.findViewById(R.id.city_listView));
        List<String> names = new ArrayList<String>();
        // When the title is absent, at is -1, the at >= 0 guard stops the loop at once, and the
        // result is empty.
        int at = texts.indexOf(title);
        // Names are collected until the next known section title. A new section heading must be
        // added to this pattern, or its names run into the section before it.
        for (int i = at + 1; at >= 0 && i < texts.size() && !texts.get(i).matches("热门城市|搜索历史|城市列表|当前定位城市"); i++) {
            names.add(texts.get(i));
        }
        return names;
    }

    @Test
    public void flightCitiesPickedByLetterListPinyinAndHistoryShowOnTheFlightSearchForm() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity from = Pickers.open(search, R.id.flight_search_from_city);
        assertTrue(section(from, "热门城市").contains("北京"));
        tapInLetterList(from, "西安");
        Pickers.answer(from);
        assertTrue(Launcher.texts(search.findViewById(R.id.flight_search_from_city)).contains("西安"));

        Activity to = Pickers.open(search, R.id.flight_search_to_city);
        // Searching "sh" matches pinyin starts, with results in this exact order.
        assertEquals("[上海, 沈阳, 深圳, 长沙, 石家庄]", search(to, "sh").toString());
        // Waits until the clock's second ticks over after the first pick. Otherwise both history
        // entries could carry the same time, and their order would be undecided.
        String firstPick = cn.fenritor.common.utils.VeDate.getStringDate(); // the history keeps the time to the second
        assertTrue(Launcher.await(() -> !firstPick.equals(cn.fenritor.common.utils.VeDate.getStringDate()), 2000));
        tapResult(to, "上海");
        Pickers.answer(to);
        assertTrue(Launcher.texts(search.findViewById(R.id.flight_search_to_city)).contains("上海"));

        Activity again = Pickers.open(search, R.id.flight_search_from_city);
        // The from picker's history holds the to pick as well, newest first: 上海, then 西安.
        assertEquals("[上海, 西安]", section(again, "搜索历史").toString());
    }

    /** Whether the letter list ticks the city as the one the form has. */
    static boolean ticked(Activity picker, String name) {
        // Reads the tick from a freshly built row for that city, so the result does not depend on
        // scrolling.
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.city_listView);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (name.equals(((CityContent) adapter.getChild(g, c)).getCityName())) {
                    View row = adapter.getChildView(g, c, false, null, list);
                    return row.findViewById(R.id.flight_city_list_check_img).getVisibility() == View.VISIBLE;
                }
            }
        }
        throw new AssertionError("no " + name + " in the letter list");
    }

    @Test
    public void theFlightDynamicsFormsCityIsTickedAndThePickShowsOnIt() throws Exception {
        Activity search = Pickers.fromHome("flight");
        // Whatever city the form starts with must be the ticked one.
        String from = ((TextView) search.findViewById(R.id.from_city)).getText().toString();
        Activity picker = Pickers.open(search, R.id.temp_from_city);
        assertTrue(from, ticked(picker, from));
        assertFalse(ticked(picker, "西安"));
        tapInLetterList(picker, "西安");
        Pickers.answer(picker);
        assertEquals("西安", ((TextView) search.findViewById(R.id.from_city)).getText().toString());
    }

    @Test
    public void trainStationSearchedInChineseShowsOnTheTrainSearchForm() throws Exception {
        Activity search = Pickers.fromHome("train");
        Activity picker = Pickers.open(search, R.id.trainSearch_to_city);
        assertEquals("站点选择", Launcher.texts(picker.findViewById(R.id.city_list_topview)).get(0));
        assertEquals("[上海虹桥]", search(picker, "虹桥").toString());
        tapResult(picker, "上海虹桥");
        Pickers.answer(picker);
        assertTrue(Launcher.texts(search.findViewById(R.id.trainSearch_to_city)).contains("上海虹桥"));
    }

    @Test
    public void hotelCityFromHotCitiesShowsOnTheHotelSearchForm() throws Exception {
        Activity search = Pickers.fromHome("hotel");
        Activity picker = Pickers.open(search, R.id.h_destination_address_layout);
        tapInSection(picker, "热门城市", "三亚");
        Pickers.answer(picker);
        assertEquals("三亚", ((TextView) search.findViewById(R.id.h_destination_address_value)).getText().toString());
        // The pick is also kept in preferences under its city code, not its name.
        assertEquals("460200", SharedPreferencesUtils.get("HOTEL_CITY_HISTORY_CODE"));
    }

    @Test
    public void theLocatedCityIsOfferedAndPickedOrTheFailureShown() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity nowhere = Pickers.open(search, R.id.flight_search_from_city);
        // No location has been set yet, so the picker's attempt ends in the failure text and the
        // retry link.
        Launcher.run(3500);
        assertEquals("[定位失败,请重试!, 重新定位]", section(nowhere, "当前定位城市").toString());
        nowhere.finish();

        // The location is set and the app's client restarted before the second picker opens, so
        // that picker receives it.
        BDLocation xian = new BDLocation();
        xian.setLatitude(34.27);
        xian.setLongitude(108.95);
        LocationClient.setLocation(xian);
        CrashApplication.mLocationClient.start();
        Launcher.run(100);
        Activity picker = Pickers.open(search, R.id.flight_search_from_city);
        Launcher.run(3500);
        assertEquals("西安", section(picker, "当前定位城市").get(0));
        picker.findViewById(R.id.city_list_location_layout).performClick();
        Pickers.answer(picker);
        assertTrue(Launcher.texts(search.findViewById(R.id.flight_search_from_city)).contains("西安"));
    }

    @Test
    public void historyKeepsTheSixLatestPicksAndAnUnknownSearchShowsNoResult() throws Exception {
        Activity search = Pickers.fromHome("plane");
        // Seven picks against a history of six, so the first one, 北京, must drop out.
        String[] picks = {"北京", "上海", "广州", "深圳", "成都", "杭州", "西安"};
        for (String name : picks) {
            Activity picker = Pickers.open(search, R.id.flight_search_to_city);
            tapResult(picker, name, search(picker, name));
            Pickers.answer(picker);
            Launcher.run(1000); // picks a second apart, as the history's times count seconds
        }
        Activity picker = Pickers.open(search, R.id.flight_search_to_city);
        // Newest first.
        assertEquals("[西安, 杭州, 成都, 深圳, 广州, 上海]", section(picker, "搜索历史").toString());
        assertEquals("[没有结果]", search(picker, "zzz").toString());
        // Tapping the no-result row, and then each header position, must neither pick anything nor
        // close the picker.
        tapResult(picker, "没有结果");
        ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.city_listView);
        for (int header = 0; header < list.getHeaderViewsCount(); header++) {
            list.performItemClick(null, header, header); // a section's title, not a city
        }
        assertFalse(picker.isFinishing());
    }

    /** Taps a city in a grid section (hot cities, history) of the list's headers. */
    static void tapInSection(Activity picker, String title, String name) {
        // Only grids whose parent's city_header matches the title are searched, and only the cells
        // the grid has laid out as children.
        for (GridView grid : grids(picker.findViewById(R.id.city_listView))) {
            TextView header = (TextView) ((View) grid.getParent()).findViewById(R.id.city_header);
            for (int i = 0; header != null && title.equals(header.getText().toString()) && i < grid.getChildCount(); i++) {
                if (Launcher.texts(grid.getChildAt(i)).contains(name)) {
                    grid.getChildAt(i).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no " + name + " under " + title);
    }

    /**
     * Every GridView under the view, in depth-first order.
     */
    private static List<GridView> grids(View view) {
        List<GridView> out = new ArrayList<GridView>();
        for (View v : Pickers.descendants(view)) {
            if (v instanceof GridView) {
                out.add((GridView) v);
            }
        }
        return out;
    }
}
