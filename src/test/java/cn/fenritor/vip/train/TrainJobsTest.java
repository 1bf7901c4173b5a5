package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.train.ui.TrainFliterActivity;
import cn.fenritor.vip.train.ui.TrainListActivity;
import cn.fenritor.vip.train.ui.TrainParticularActivity;
import cn.fenritor.vip.view.ToolButton;
import cn.fenritor.vip.ui.shhbsl.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The train jobs, each from the home tile "火车票" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

    /** The search form answered with 武汉 -> 北京 on a day three days ahead, submitted: the list with its trains. */
    static Activity wuhanToBeijing(Activity search) {
        search.findViewById(R.id.trainSearch_from_city).performClick();
        // resultCode 100 with cityContent is the station picker's answer. The returned name also
        // checks which screen the click started.
        assertEquals("cn.fenritor.vip.ui.CityListActivity", TrainJobs.answer(search, 100, TrainJobs.station("武汉", "WHN")));
        search.findViewById(R.id.trainSearch_to_city).performClick();
        TrainJobs.answer(search, 100, TrainJobs.station("北京", "BJP"));
        search.findViewById(R.id.trainSearch_date_start).performClick();
        TrainJobs.answer(search, 300, new Intent().putExtra("BACK_DATE_DEPART", LocalDate.now().plusDays(3).toString()));
        search.findViewById(R.id.train_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof TrainListActivity);
        // "共4条" appears only once the day's trains have loaded.
        assertTrue(Launcher.await(() -> Launcher.texts(list.getWindow().getDecorView()).contains("共4条"), 10000));
        return list;
    }

    static ListView trains(Activity list) {
        return TrainJobs.find(list.getWindow().getDecorView(), ListView.class);
    }

    @Test
    public void searchShowsTheDaysTrainsSwitchesDaysAndSorts() throws Exception {
        Activity search = TrainJobs.searchScreen();
        search.findViewById(R.id.train_search_submit).performClick();
        // Submitting the untouched form is refused, because from and to are the same station.
        assertEquals("出发站和到达站不能相同!", ShadowToast.getTextOfLatestToast());

        Activity list = wuhanToBeijing(search);
        ListView trains = trains(list);
        TrainJobs.assertShows(Launcher.texts(list.getWindow().getDecorView()), "武汉→北京", LocalDate.now().plusDays(3).toString());
        assertEquals(Arrays.asList("G507", "D2201", "Z38", "K1156"), TrainJobs.column(trains, R.id.train_name));
        assertEquals(Arrays.asList("¥520.5", "¥409", "¥281", "¥128"), TrainJobs.column(trains, R.id.train_price));

        list.findViewById(R.id.train_list_last_day).performClick();
        String next = LocalDate.now().plusDays(4).toString();
        assertTrue(Launcher.await(() -> next.equals(((TextView) list.findViewById(R.id.train_list_date_value)).getText().toString())
                && B2GServer.current().calls.stream().filter("trainQuery"::equals).count() == 2, 10000));
        list.findViewById(R.id.train_list_pre_day).performClick();
        list.findViewById(R.id.train_list_pre_day).performClick();
        list.findViewById(R.id.train_list_pre_day).performClick();
        list.findViewById(R.id.train_list_pre_day).performClick();
        // Four steps back from day 4 reach today: 2 earlier queries plus 4 makes 6.
        assertTrue(Launcher.await(() -> B2GServer.current().calls.stream().filter("trainQuery"::equals).count() == 6, 10000));
        assertEquals(LocalDate.now().toString(), ((TextView) list.findViewById(R.id.train_list_date_value)).getText().toString());
        list.findViewById(R.id.train_list_pre_day).performClick();
        // A day before today is refused with a toast, and the label stays on today.
        assertEquals("日期不能小于今天", ShadowToast.getTextOfLatestToast());

        ToolButton sorts = (ToolButton) list.findViewById(R.id.train_list_toolbutton);
        TextView byPrice = sorts.getCurrentItemTextView(1);
        // The list already runs from high to low price, so the first tap keeps the order and marks
        // it ↓. The second tap reverses it.
        byPrice.performClick();
        assertEquals(Arrays.asList("G507", "D2201", "Z38", "K1156"), TrainJobs.column(trains, R.id.train_name));
        assertEquals("价格 ↓", byPrice.getText().toString());
        byPrice.performClick();
        assertEquals(Arrays.asList("K1156", "Z38", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
        sorts.getCurrentItemTextView(2).performClick();
        assertEquals(Arrays.asList("K1156", "Z38", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
        sorts.getCurrentItemTextView(0).performClick();
        assertEquals(Arrays.asList("Z38", "K1156", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
    }

    /** Opens the list's filter (the tab "筛选"), lets the steps tick it, confirms, and hands its answer back to the list. */
    static void filter(Activity list, java.util.function.Consumer<Activity> steps) {
        ((TextView) ((ToolButton) list.findViewById(R.id.train_list_toolbutton)).getCurrentItemTextView(3)).performClick();
        // The filter's answer does not reach the list by itself here. It is handed over at the end
        // with the filter's own intent, code and result.
        Activity filter = Launcher.next(5000);
        assertTrue(String.valueOf(filter), filter instanceof TrainFliterActivity);
        steps.accept(filter);
        filter.findViewById(R.id.linear_right).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(list).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
    }

    @Test
    public void filterByTrainTypeStationsAndTimes() throws Exception {
        Activity list = wuhanToBeijing(TrainJobs.searchScreen());
        ListView trains = trains(list);
        filter(list, f -> f.findViewById(R.id.train_trc_check_item1).performClick());
        assertEquals(Arrays.asList("G507", "D2201"), TrainJobs.column(trains, R.id.train_name));
        TrainJobs.assertShows(Launcher.texts(list.getWindow().getDecorView()), "共2条");

        // Filter choices carry over between openings, so the earlier pick shows in the summary
        // before item0 is tapped.
        filter(list, f -> {
            assertEquals("高铁/动车(G/D/C)", ((TextView) f.findViewById(R.id.train_trc_check_value)).getText().toString());
            f.findViewById(R.id.train_trc_check_item0).performClick();
            f.findViewById(R.id.train_ddz_select_linear).findViewWithTag("北京").performClick();
        });
        assertEquals(Arrays.asList("K1156"), TrainJobs.column(trains, R.id.train_name));

        filter(list, f -> {
            f.findViewById(R.id.train_ddz_bx_relative).performClick();
            f.findViewById(R.id.train_ccz_select_linear).findViewWithTag("汉口").performClick();
            f.findViewById(R.id.train_dep_time_check_item2).performClick();
        });
        assertEquals(Arrays.asList("D2201"), TrainJobs.column(trains, R.id.train_name));

        filter(list, f -> f.findViewById(R.id.train_arr_time_check_item1).performClick());
        // With no match, the list shows a message and a button; the button brings back all four
        // trains.
        TrainJobs.assertShows(Launcher.texts(list.getWindow().getDecorView()), "未找到满足条件的车次", "显示全部车次", "共0条");
        TrainJobs.find(list.findViewById(R.id.train_list_content_layout), cn.fenritor.android.widget.button.SubmitButton.class).performClick();
        assertTrue(Launcher.await(() -> TrainJobs.column(trains, R.id.train_name).size() == 4, 10000));
    }

    @Test
    public void aTrainsParticularsWithItsSeatsAndStops() throws Exception {
        Activity list = wuhanToBeijing(TrainJobs.searchScreen());
        // Row 3 starts no screen. peek leaves the queue as it is, so the next tap's screen is the
        // one Launcher.next returns.
        TrainJobs.tapRow(trains(list), 3);
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        TrainJobs.tapRow(trains(list), 0);
        Activity particulars = Launcher.next(5000);
        assertTrue(String.valueOf(particulars), particulars instanceof TrainParticularActivity);
        TrainJobs.assertShows(Launcher.texts(particulars.getWindow().getDecorView()), "车次详情", "G507", "武汉", "北京西", "08:00", "12:52", "当日到达");
        ListView seats = (ListView) particulars.findViewById(R.id.trainlist);
        assertEquals(Arrays.asList("二等座", "一等座", "商务座"), TrainJobs.column(seats, R.id.seatType));
        assertEquals(Arrays.asList("¥520.5", "¥833", "¥1639"), TrainJobs.column(seats, R.id.price));
        assertEquals(Arrays.asList("票量充足", "票量紧张", "已售完"), TrainJobs.column(seats, R.id.seatNum));

        particulars.findViewById(R.id.text_jtxx).performClick();
        // The stops dialog and its list come up after the tap, so this waits for both.
        assertTrue(Launcher.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && TrainJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class) != null, 10000));
        ListView stops = TrainJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(Arrays.asList("1.武汉", "2.郑州东", "3.石家庄", "4.北京西"), TrainJobs.column(stops, R.id.zd_name));
        assertEquals(Arrays.asList("--", "10:02", "11:40", "12:52"), TrainJobs.column(stops, R.id.zd_ddsj));
        assertEquals(Arrays.asList("08:00", "10:05", "11:43", "--"), TrainJobs.column(stops, R.id.zd_cfsj));
        // The first and last stops have no stop time, shown as "--".
        assertEquals(Arrays.asList("--", "3分钟", "3分钟", "--"), TrainJobs.column(stops, R.id.zd_tlsj));
    }
}
