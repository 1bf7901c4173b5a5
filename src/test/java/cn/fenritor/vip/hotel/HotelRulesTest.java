package cn.fenritor.vip.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.ui.HotelListActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.hotel.ui.HotelRoomListActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the hotel jobs rest on: filters, price ranges, nights, guarantee, totals and when an order may be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class HotelRulesTest {

    private static List<String> hotels(Activity list) {
        List<String> names = new ArrayList<String>();
        for (String item : HotelTestAccess.items(HotelTestAccess.find(list.getWindow().getDecorView(), ListView.class))) {
            if (item.contains("酒店")) {
                names.add(item.substring(0, item.indexOf(' ')));
            }
        }
        return names;
    }

    /** Opens the brand/star/price dialog from a row or tab, taps the entries (grid id, text pairs) and confirms. */
    private static void filter(View opener, Object... picks) {
        opener.performClick();
        View dialog = HotelTestAccess.dialog();
        for (int i = 0; i < picks.length; i += 2) {
            HotelTestAccess.click(dialog.findViewById((Integer) picks[i]), (String) picks[i + 1]);
        }
        dialog.findViewById(R.id.linear_right).performClick();
        Launcher.run(100);
    }

    @Test
    public void aHighEndBrandAloneFiltersTheSearchAndBrandAndPriceCombineOnTheList() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        filter(search.findViewById(R.id.h_destination_screening_layout), R.id.hotel_screening_brand_hight_girdview, "希尔顿");
        assertEquals("希尔顿", ((TextView) search.findViewById(R.id.h_destination_screening_value)).getText().toString());
        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelListActivity);
        assertTrue(Launcher.await(() -> "[北京王府井希尔顿酒店]".equals(hotels(list).toString()), 10000));

        View filterTab = list.findViewById(R.id.hotel_list_toolbutton).findViewById(1);
        filter(filterTab, R.id.hotel_screening_brand_hight_girdview, "不限", R.id.hotel_screening_price_gridview, "¥300-600");
        assertTrue(hotels(list).toString(), Launcher.await(() -> "[汉庭酒店(北京国贸店)]".equals(hotels(list).toString()), 10000));
        filter(filterTab, R.id.hotel_screening_price_gridview, "¥300以下", R.id.hotel_screening_brand_nom_girdview, "如家");
        assertTrue(hotels(list).toString(), Launcher.await(() -> "[如家快捷酒店(北京天安门店)]".equals(hotels(list).toString()), 10000));
        filter(filterTab, R.id.hotel_screening_facilitiest_girdview, "停车场");
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains("未找到满足条件的酒店"), 10000));
    }

    @Test
    public void nightsStayWithinOneToFifteenAndTheRoomDatesKeepCheckOutAfterCheckIn() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.new_hotel_search_page1_night_minus).performClick();
        assertEquals("1晚", ((TextView) search.findViewById(R.id.h_destination_nights_value)).getText().toString());
        for (int i = 0; i < 16; i++) {
            search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        }
        assertEquals("15晚", ((TextView) search.findViewById(R.id.h_destination_nights_value)).getText().toString());
        LocalDate today = LocalDate.now();
        assertEquals(today.plusDays(15).toString(), HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
        for (int i = 0; i < 14; i++) {
            search.findViewById(R.id.new_hotel_search_page1_night_minus).performClick();
        }

        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(Launcher.await(() -> hotels(list).contains("北京王府井希尔顿酒店"), 10000));
        HotelTestAccess.click(list.getWindow().getDecorView(), "北京王府井希尔顿酒店");
        Activity rooms = Launcher.next(5000);
        assertTrue(String.valueOf(rooms), rooms instanceof HotelRoomListActivity);
        rooms.findViewById(R.id.hotel_room_list_redatein_layout).performClick();
        Intent in = HotelTestAccess.startedForResult(rooms);
        HotelTestAccess.answer(rooms, in, 300, new Intent().putExtra("BACK_DATE_DEPART", today.plusDays(3).toString()));
        assertEquals(today.plusDays(4).toString(), HotelDataCatchManager.getInstance().getDatacatch().getCheckOutDay());
        rooms.findViewById(R.id.hotel_room_list_redateout_layout).performClick();
        Intent out = HotelTestAccess.startedForResult(rooms);
        HotelTestAccess.answer(rooms, out, 300, new Intent().putExtra("BACK_DATE_DEPART", today.plusDays(25).toString()));
        assertEquals("最多只能入住15晚", ShadowToast.getTextOfLatestToast());
        assertEquals(today.plusDays(10).toString(), HotelDataCatchManager.getInstance().getDatacatch().getCheckInDay());
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(rooms).contains("豪华大床房"), 10000));
    }

    @Test
    public void anArrivalBefore18NeedsNoGuaranteeAndTheTotalIsEveryNightTimesTheRooms() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_travel_type_layout).performClick(); // 因私
        search.findViewById(R.id.new_hotel_search_page1_night_plus).performClick();
        HotelOrderEditActivity form = HotelOrderJobsTest.orderForm(search, "北京王府井希尔顿酒店", "标准价");
        ((android.widget.Spinner) form.findViewById(R.id.hotel_order_edit_room_num_spinner)).setSelection(1);
        Launcher.run(300);
        ((android.widget.EditText) form.findViewById(R.id.hotel_order_edit_default_passanger_morelayout)
                .findViewById(R.id.hotel_order_edit_person_item_passanger_name)).setText("王敏");
        form.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
        Activity detail = Launcher.next(10000);
        assertTrue(String.valueOf(detail) + ShadowToast.getTextOfLatestToast(), detail instanceof HotelOrderDetailActivity);
        LocalDate today = LocalDate.now();
        int total = 2 * (price(today) + price(today.plusDays(1)));
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("¥" + total), 10000));
        JsonObject order = HotelOrderJobsTest.order("HO30001");
        assertEquals("0", order.get("guaranteed").getAsString());
        assertEquals("[\"张伟\",\"王敏\"]", order.get("guests").toString());
    }

    private static int price(LocalDate night) {
        return night.getDayOfWeek() == DayOfWeek.FRIDAY || night.getDayOfWeek() == DayOfWeek.SATURDAY ? 1080 : 980;
    }

    @Test
    public void aStayThatIsOverCannotBeCancelled() throws Exception {
        Activity list = HotelOrderJobsTest.orderList();
        HotelTestAccess.click(list.getWindow().getDecorView(), "已离店");
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof HotelOrderDetailActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("HO20002"), 10000));
        assertFalse(detail.findViewById(R.id.hotel_order_detail_bottom_cancel).isShown());
        assertFalse(detail.findViewById(R.id.hotel_order_detail_bottom_submit).isShown());
    }
}
