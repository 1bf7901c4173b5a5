package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.train.ui.TrainListActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The train jobs, each from the home tile "火车票" against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {

    /** The search form answered with 武汉 -> 北京 on a day three days ahead, submitted: the list with its trains. */
    static Activity wuhanToBeijing(Activity search) {
        search.findViewById(R.id.trainSearch_from_city).performClick();
        assertEquals(100, TrainJobs.answer(search, 100, TrainJobs.station("武汉", "WHN")));
        search.findViewById(R.id.trainSearch_to_city).performClick();
        assertEquals(101, TrainJobs.answer(search, 100, TrainJobs.station("北京", "BJP")));
        search.findViewById(R.id.trainSearch_date_start).performClick();
        TrainJobs.answer(search, 300, new Intent().putExtra("BACK_DATE_DEPART", LocalDate.now().plusDays(3).toString()));
        search.findViewById(R.id.train_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof TrainListActivity);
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
        assertTrue(Launcher.await(() -> B2GServer.current().calls.stream().filter("trainQuery"::equals).count() == 6, 10000));
        assertEquals(LocalDate.now().toString(), ((TextView) list.findViewById(R.id.train_list_date_value)).getText().toString());
        list.findViewById(R.id.train_list_pre_day).performClick();
        assertEquals("日期不能小于今天", ShadowToast.getTextOfLatestToast());

        TextView byPrice = (TextView) list.findViewById(R.id.train_list_toolbutton).findViewById(1);
        byPrice.performClick();
        assertEquals(Arrays.asList("G507", "D2201", "Z38", "K1156"), TrainJobs.column(trains, R.id.train_name));
        assertEquals("价格 ↓", byPrice.getText().toString());
        byPrice.performClick();
        assertEquals(Arrays.asList("K1156", "Z38", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
        list.findViewById(R.id.train_list_toolbutton).findViewById(2).performClick();
        assertEquals(Arrays.asList("K1156", "Z38", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
        list.findViewById(R.id.train_list_toolbutton).findViewById(0).performClick();
        assertEquals(Arrays.asList("Z38", "K1156", "D2201", "G507"), TrainJobs.column(trains, R.id.train_name));
    }
}
