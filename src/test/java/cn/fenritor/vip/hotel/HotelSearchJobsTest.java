package cn.fenritor.vip.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.ui.HotelKeyWordActivity;
import cn.fenritor.vip.hotel.ui.HotelListActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.ui.CalendarActivity;
import cn.fenritor.vip.ui.CityListActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hotel search jobs: the form, the list, nearby and frequent hotels, the map, rooms and details. */
@RunWith(RobolectricTestRunner.class)
public class HotelSearchJobsTest {

    @Test
    public void searchFormWithCityDateNightsPrivateTripAndLandmarkListsTheHotelsNearIt() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_address_layout).performClick();
        Intent cityPicker = HotelTestAccess.startedForResult(search);
        assertEquals(CityListActivity.class.getName(), cityPicker.getComponent().getClassName());
        CityContent shanghai = new CityContent();
        shanghai.setCityCode("310000");
        shanghai.setCityName("上海");
        HotelTestAccess.answer(search, cityPicker, 100, new Intent().putExtra("cityContent", shanghai));

        search.findViewById(R.id.h_destination_travel_checkin_layout).performClick();
        Intent calendar = HotelTestAccess.startedForResult(search);
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        String checkIn = LocalDate.now().plusDays(3).toString();
        HotelTestAccess.answer(search, calendar, 300, new Intent().putExtra("BACK_DATE_DEPART", checkIn));
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        search.findViewById(R.id.h_destination_travel_type_layout).performClick();
        String form = HotelTestAccess.texts(search);
        assertTrue(form, form.contains("上海") && form.contains("3晚") && form.contains("因私"));
        assertEquals(LocalDate.now().plusDays(6).toString(), HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());

        search.findViewById(R.id.h_destination_travel_keyword_layout).performClick();
        Intent keywordIntent = HotelTestAccess.startedForResult(search);
        Activity keyword = Launcher.start(keywordIntent);
        assertTrue(keyword instanceof HotelKeyWordActivity);
        ((EditText) keyword.findViewById(R.id.hotel_keyword_search_layout_editview)).setText("外滩");
        ListView pois = (ListView) keyword.findViewById(R.id.hotel_keyword_poi_list);
        assertTrue(Launcher.await(() -> pois.getChildCount() > 0, 10000));
        assertEquals("[外滩 上海市黄浦区中山东一路]", HotelTestAccess.items(pois).toString());
        pois.getChildAt(0).performClick();
        assertTrue(keyword.isFinishing());
        HotelTestAccess.answer(search, keywordIntent, 100, org.robolectric.Shadows.shadowOf(keyword).getResultIntent());
        assertTrue(HotelTestAccess.texts(search).contains("外滩"));

        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelListActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains("共2家酒店"), 10000));
        String shown = HotelTestAccess.items(HotelTestAccess.find(list.getWindow().getDecorView(), ListView.class)).toString();
        assertTrue(shown, shown.indexOf("上海外滩万豪酒店") >= 0 && shown.indexOf("上海外滩万豪酒店") < shown.indexOf("汉庭酒店(上海人民广场店)"));
        assertTrue(HotelTestAccess.texts(list), HotelTestAccess.texts(list).contains("上海"));
    }
}
