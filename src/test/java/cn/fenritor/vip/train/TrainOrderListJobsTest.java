package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import b2g.Launcher;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The train orders of the personal center: the three tabs with their filters, an order's detail and its buttons. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderListJobsTest {

    /** The tab's list (0 normal, 1 refund, 2 change) once the tab's title was tapped and the pager settled on it. */
    static ListView tab(Activity orders, int index, String title) {
        // Tab 0 is showing when the screen opens, so it needs no tap.
        if (index > 0) {
            // The pager's scroll is not animated here, so the idle state is reported by hand to
            // the activity, which listens as the page-change listener.
            TrainJobs.withText(orders.findViewById(R.id.pagerTabs), title).performClick();
            ((ViewPager.OnPageChangeListener) orders).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
        // The pager's lists come in tab order, so the index picks that tab's list.
        return TrainJobs.all(orders.findViewById(R.id.viewPager), ListView.class).get(index);
    }

    /** Opens the filter (top right), chooses the field and the state, types the value, confirms. */
    static void screen(Activity orders, int field, String value, int state) {
        orders.findViewById(R.id.linear_right).performClick();
        ((Spinner) orders.findViewById(R.id.spinner_choose)).setSelection(field);
        ((Spinner) orders.findViewById(R.id.spinner_orderStatus)).setSelection(state);
        // Choosing a field changes which input box is visible; this lets that change apply before
        // visibility is checked.
        Launcher.run(100);
        // Only the visible box gets the value, so one helper serves every field choice.
        for (int id : new int[] {R.id.passenger_ed, R.id.cc_ed, R.id.old_cc_ed, R.id.new_cc_ed}) {
            EditText edit = (EditText) orders.findViewById(id);
            if (edit.getVisibility() == android.view.View.VISIBLE) {
                edit.setText(value);
            }
        }
        orders.findViewById(R.id.screening_sure).performClick();
    }

    static boolean shows(ListView list, int id, List<String> expected) {
        // Filters reload asynchronously, so the exact column is awaited rather than read once.
        return Launcher.await(() -> expected.equals(TrainJobs.column(list, id)), 10000);
    }

    @Test
    public void ordersInThreeTabsWithTheirFilters() throws Exception {
        Activity orders = TrainJobs.orderList();
        ListView normal = tab(orders, 0, "普通订单");
        assertTrue(TrainJobs.column(normal, R.id.trainnum).toString(), shows(normal, R.id.trainnum, Arrays.asList("G11", "G1", "Z38", "G507", "G11", "G1", "G507", "D2201")));
        assertEquals(Arrays.asList("已出票", "未审批", "已订座", "审批中", "已出票", "已出票", "已出票", "等待订座"), TrainJobs.column(normal, R.id.train_order_status));
        TrainJobs.assertShows(Launcher.texts(orders.getWindow().getDecorView()), "火车票订单", "8/8");
        // Lower-case "g507" still finds G507, so the train filter ignores case.
        screen(orders, 1, "g507", 0);
        assertTrue(shows(normal, R.id.trainnum, Arrays.asList("G507", "G507")));
        screen(orders, 0, "刘洋", 6);
        // Matches an order where 刘洋 is one of several passengers.
        assertTrue(shows(normal, R.id.cjry, Arrays.asList("张伟,刘洋")));

        ListView refunds = tab(orders, 1, "退票订单");
        assertTrue(shows(refunds, R.id.czr, Arrays.asList("王芳", "张伟")));
        assertEquals(Arrays.asList("已退票待退款", "已完成"), TrainJobs.column(refunds, R.id.train_order_status));
        screen(orders, 0, "", 3);
        assertTrue(shows(refunds, R.id.czr, Arrays.asList("王芳")));

        ListView changes = tab(orders, 2, "改签订单");
        assertTrue(shows(changes, R.id.trainnum, Arrays.asList("G1(原G11)", "G1(原G11)")));
        assertEquals(Arrays.asList("已申请", "已确认"), TrainJobs.column(changes, R.id.train_order_status));
        screen(orders, 0, "刘洋", 0);
        assertTrue(shows(changes, R.id.train_order_status, Arrays.asList("已申请")));
        screen(orders, 1, "G11", 4);
        assertTrue(shows(changes, R.id.train_order_status, Arrays.asList("已确认")));
    }
}
