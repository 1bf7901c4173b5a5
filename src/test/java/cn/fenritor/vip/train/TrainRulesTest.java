/*
 * Robolectric tests drive the train screens against the server the tests reach through b2g. The
 * helper particulars taps a train in the search list and returns its seat-class screen. The helper
 * book taps a class's button and returns the order form, and texts reads what a screen shows. The
 * first two tests start from the Wuhan to Beijing search and pick trains by row, so they depend on
 * the row order and seat data the server returns. The tickets-left test changes server counts by
 * submitting orders and by writing to the server's state map, then makes the list search again.
 */
package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderEditActivity;
import cn.fenritor.vip.train.ui.TrainParticularActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the train jobs rest on: which seat classes can be booked, the class booked, and the tickets left. */
@RunWith(RobolectricTestRunner.class)
public class TrainRulesTest {

    /**
     * Taps the given row of the train list and waits up to five seconds for the next activity,
     * failing unless it is the seat-class screen.
     */
    static Activity particulars(Activity list, int train) {
        TrainJobs.tapRow(TrainJobsTest.trains(list), train);
        Activity particulars = Launcher.next(5000);
        assertTrue(String.valueOf(particulars), particulars instanceof TrainParticularActivity);
        return particulars;
    }

    /** Taps a seat class's "预订"; gives the order form it opened, or null when it opened nothing. */
    static Activity book(Activity particulars, int seat) {
        // The row's view is built fresh from the adapter, so the click reaches the button's
        // listener whether or not the list has laid that row out.
        ListView seats = (ListView) particulars.findViewById(R.id.trainlist);
        seats.getAdapter().getView(seat, null, seats).findViewById(R.id.train_book).performClick();
        // The looper runs briefly after the click, and an empty started-activity queue means the
        // class refused the tap; callers rely on that when they assert null.
        Launcher.run(200);
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            return null;
        }
        // The form is awaited for up to five seconds, then given 300 ms more so work it posts on
        // opening has run before callers read it.
        Activity form = Launcher.next(5000);
        assertTrue(String.valueOf(form), form instanceof TrainOrderEditActivity);
        Launcher.run(300);
        return form;
    }

    /**
     * Collects strings from the whole window's decor view, not from one view, so assertions see
     * everything the activity shows.
     */
    static List<String> texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void soldOutClassesCannotBeBookedAndTheFormKeepsTheClassTapped() throws Exception {
        // Row 2 has its hard seats sold out and both sleepers tight, so tapping class 0 opens
        // nothing while class 1 opens a form priced for the hard sleeper.
        Activity list = TrainJobsTest.wuhanToBeijing(TrainJobs.searchScreen());
        Activity z38 = particulars(list, 2);
        ListView seats = (ListView) z38.findViewById(R.id.trainlist);
        assertEquals(Arrays.asList("硬座", "硬卧", "软卧"), TrainJobs.column(seats, R.id.seatType));
        assertEquals(Arrays.asList("已售完", "票量紧张", "票量紧张"), TrainJobs.column(seats, R.id.seatNum));
        assertEquals(null, book(z38, 0));
        Activity form = book(z38, 1);
        TrainJobs.assertShows(texts(form), "硬卧   ¥281", "¥286");

        // Row 1 of the same list has its second class sold out, and that class refuses a booking.
        Activity d2201 = particulars(list, 1);
        assertEquals(Arrays.asList("票量充足", "已售完"), TrainJobs.column((ListView) d2201.findViewById(R.id.trainlist), R.id.seatNum));
        assertEquals(null, book(d2201, 1));
    }

    @Test
    public void ticketsLeftFallWithEachBookingAndALateBookingIsRefused() throws Exception {
        // Both soft-sleeper forms are opened before any booking, so the late one still holds the
        // class after the tickets are gone.
        Activity list = TrainJobsTest.wuhanToBeijing(TrainJobs.searchScreen());
        Activity z38 = particulars(list, 2);
        Activity late = book(z38, 2);
        Activity form = book(z38, 2);
        // The add-passenger tap is answered with request code 100 carrying four contacts; the form
        // then counts four adults and no children at ¥440.
        form.findViewById(R.id.rela_add_layout).performClick();
        ArrayList<Contact> four = new ArrayList<Contact>();
        four.add(TrainOrderJobsTest.person("P11", "周一", "42010119850101001X", "13700000011"));
        four.add(TrainOrderJobsTest.person("P12", "吴二", "420102198602020029", "13700000012"));
        four.add(TrainOrderJobsTest.person("P13", "郑三", "420103198703030038", "13700000013"));
        four.add(TrainOrderJobsTest.person("P14", "王四", "420104198804040047", "13700000014"));
        TrainJobs.answer(form, 100, new Intent().putExtra("contacts", four));
        TrainOrderJobsTest.contact(form, "周一", "13700000011");
        TrainJobs.assertShows(texts(form), "软卧   ¥440", "(成人4人  儿童0人)");
        form.findViewById(R.id.tv_submitbtn).performClick();
        // Submitting waits up to 15 seconds for the order detail, and the server's last order
        // lists the passengers in the order they were added.
        Activity detail = Launcher.next(15000);
        assertTrue(String.valueOf(detail), detail instanceof TrainOrderDetailActivity);
        assertEquals("周一,吴二,郑三,王四", TrainOrderJobsTest.lastOrder().get("czr").getAsString());

        // The late form submits one passenger and must get the tickets-short dialog, which is
        // polled for up to 15 seconds.
        late.findViewById(R.id.rela_add_layout).performClick();
        TrainJobs.answer(late, 100, new Intent().putExtra("contacts", new ArrayList<Contact>(four.subList(0, 1))));
        TrainOrderJobsTest.contact(late, "周一", "13700000011");
        late.findViewById(R.id.tv_submitbtn).performClick();
        assertTrue(Launcher.dialogTexts().toString(),
                Launcher.await(() -> Launcher.dialogTexts().contains("余票不足，请选择其他席别或车次"), 15000));

        // Stepping the date away and back makes the list search again, so the seat screen shows
        // the soft sleeper sold out and it books nothing.
        list.findViewById(R.id.train_list_last_day).performClick();
        list.findViewById(R.id.train_list_pre_day).performClick();
        Launcher.run(500);
        Activity again = particulars(list, 2);
        assertEquals(Arrays.asList("已售完", "票量紧张", "已售完"),
                TrainJobs.column((ListView) again.findViewById(R.id.trainlist), R.id.seatNum));
        assertEquals(null, book(again, 2));
        // once its sleepers are gone as well, the list shows the train sold out
        b2g.B2GServer.current().state.put("train:sold:Z38:" + java.time.LocalDate.now().plusDays(3) + ":3", 30);
        // The key written above names Z38, the date three days from today and class 3; after
        // another reload, the seat column of the Z38 row must read sold out.
        list.findViewById(R.id.train_list_last_day).performClick();
        list.findViewById(R.id.train_list_pre_day).performClick();
        Launcher.run(500);
        ListView trains = TrainJobsTest.trains(list);
        assertEquals("已售完", TrainJobs.column(trains, R.id.train_seat_no).get(TrainJobs.column(trains, R.id.train_name).indexOf("Z38")));
    }

    @Test
    public void noRefundFeeFifteenDaysOrMoreBeforeDeparture() throws Exception {
        // Order T26000107 is opened from the order list, its button at index 2 brings up a dialog,
        // and the first row of that dialog's list is picked and confirmed.
        Activity orders = TrainJobs.orderList();
        Activity detail = TrainOrderDetailJobsTest.orderDetail(orders, 1, "T26000107");
        TrainOrderDetailJobsTest.tapButton(detail, 2);
        Launcher.run(100);
        TrainJobs.tapRow(TrainJobs.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 0);
        TrainJobs.tapInDialog("确定");
        // The refund tab then lists three prices; the second row opens as an application in
        // progress showing ¥553 and a ¥0 fee.
        ListView refunds = TrainOrderListJobsTest.tab(orders, 1, "退票订单");
        assertTrue(TrainOrderListJobsTest.shows(refunds, R.id.train_order_price, Arrays.asList("¥553", "¥494.5", "¥525.5")));
        refunds.getAdapter().getView(1, null, refunds).performClick();
        Activity refund = TrainAfterSaleJobsTest.opened(cn.fenritor.vip.train.ui.TrainReturnOrderDetailActivity.class, "申请中");
        TrainJobs.assertShows(texts(refund), "T26000107", "¥553", "¥0");
    }
}
