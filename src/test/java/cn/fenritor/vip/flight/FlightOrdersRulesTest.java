package cn.fenritor.vip.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import b2g.Launcher;
import cn.fenritor.vip.entity.FlightComms;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flight.ui.FlightRefundActivity;
import cn.fenritor.vip.flight.ui.FlightRefundOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules the flight-order jobs rest on: buttons per state, refund sums and checks, paging and filters, rejection. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersRulesTest {

    private static List<Integer> buttons(Activity detail) {
        return Arrays.asList(detail.findViewById(R.id.sub_cancel).getVisibility(), detail.findViewById(R.id.sub_approve).getVisibility(),
                detail.findViewById(R.id.sub_pay).getVisibility(), detail.findViewById(R.id.sub_refund).getVisibility(),
                detail.findViewById(R.id.sub_endorse).getVisibility());
    }

    private static final int V = View.VISIBLE;
    private static final int G = View.GONE;

    /** The pull-up of a tab's list, as the widget runs it when the finger lets go. */
    @SuppressWarnings("unchecked")
    private static void pullUp(Activity list, int tab) {
        ViewParent parent = FlightScreens.rows(list, tab).getParent();
        while (!(parent instanceof PullToRefreshBase)) {
            parent = parent.getParent();
        }
        PullToRefreshBase<?> widget = (PullToRefreshBase<?>) parent;
        PullToRefreshBase.OnRefreshListener<View> listener = ReflectionHelpers.getField(widget, "mOnRefreshListener");
        listener.onRefresh((PullToRefreshBase<View>) widget);
        Launcher.run(300);
    }

    @Test
    public void eachOrderStateShowsItsButtonsAndAPassedFlightNone() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        Activity waiting = FlightScreens.open(list, 0, "MU5105", "未审批");
        assertTrue(Launcher.await(() -> FlightScreens.texts(waiting).contains("未审批"), 5000));
        assertEquals(Arrays.asList(V, V, G, G, G), buttons(waiting));
        waiting.finish();
        Activity issued = FlightScreens.open(list, 0, "CA1501", "已出票");
        assertTrue(Launcher.await(() -> FlightScreens.texts(issued).contains("已出票"), 5000));
        assertEquals(Arrays.asList(G, G, G, V, V), buttons(issued));
        issued.finish();
        Activity passed = FlightScreens.open(list, 0, "CZ3118", "已出票");
        assertTrue(Launcher.await(() -> FlightScreens.texts(passed).contains("订单已过期"), 5000));
        assertEquals(Arrays.asList(G, G, G, G, G), buttons(passed));
    }

    @Test
    public void refundSumsFeesPerTicketRefusesAPassengerRefundedBeforeAndCanBeCancelled() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        Activity again = FlightScreens.fromDetail(list, R.id.sub_refund, "CZ3117", "已出票");
        ((LinearLayout) again.findViewById(R.id.passenger_layout)).getChildAt(0).performClick();
        assertEquals("不能重复申请退票", FlightScreens.lastToast());
        again.findViewById(R.id.sure).performClick();
        assertEquals("请选择乘机人", FlightScreens.lastToast());
        again.finish();

        Activity refund = FlightScreens.fromDetail(list, R.id.sub_refund, "CA1501", "已出票");
        assertTrue(String.valueOf(refund), refund instanceof FlightRefundActivity);
        ((LinearLayout) refund.findViewById(R.id.passenger_layout)).getChildAt(0).performClick();
        ((LinearLayout) refund.findViewById(R.id.passenger_layout)).getChildAt(1).performClick();
        refund.findViewById(R.id.sure).performClick();
        assertEquals("请选择退票航段", FlightScreens.lastToast());
        ((LinearLayout) refund.findViewById(R.id.hd_layout)).getChildAt(0).performClick();
        FlightScreens.answer(refund, refund.findViewById(R.id.reason_layout), 100, FlightOrdersJobsTest.reason("T02", "公司安排"));
        refund.findViewById(R.id.sure).performClick();
        final Activity refundDetail = Launcher.next(5000);
        assertTrue(String.valueOf(refundDetail), refundDetail instanceof FlightRefundOrderDetailActivity);
        Launcher.run(800);
        // per ticket: 1240 fare, 62 fee (5%), 1178 + 110 taxes back = 1288; two tickets 2576
        assertTrue(FlightScreens.texts(refundDetail).toString(), Launcher.await(() -> FlightScreens.texts(refundDetail).contains("¥2576"), 5000));
        List<String> texts = FlightScreens.texts(refundDetail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张伟", "李娜", "¥62", "¥1288", "¥0/¥110", "T02", "原路退回")));
        assertEquals(View.VISIBLE, refundDetail.findViewById(R.id.sub_approve).getVisibility());
        refundDetail.findViewById(R.id.ticket_refund_cancel).performClick();
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> FlightScreens.texts(refundDetail).contains("已取消")
                && FlightScreens.texts(refundDetail).contains("申请已取消"), 5000));
        assertEquals(View.GONE, refundDetail.findViewById(R.id.ticket_refund_cancel).getVisibility());
    }

    @Test
    public void listsPageByStartAndCountUpToTheTotalAndFilterByPassengerAndStatus() throws Exception {
        int count = FlightComms.FLIGHT_ORDERLIST_COUNT;
        FlightComms.FLIGHT_ORDERLIST_COUNT = 3;
        try {
            FlightOrderListActivity list = FlightScreens.ordersScreen();
            assertEquals(3, FlightScreens.adapter(list, 0).getCount());
            assertTrue(FlightScreens.texts(list).contains("3/7"));
            pullUp(list, 0);
            assertTrue(Launcher.await(() -> FlightScreens.adapter(list, 0).getCount() == 6 && FlightScreens.texts(list).contains("6/7"), 5000));
            pullUp(list, 0);
            assertTrue(Launcher.await(() -> FlightScreens.adapter(list, 0).getCount() == 7 && FlightScreens.texts(list).contains("7/7"), 5000));
            pullUp(list, 0);
            assertEquals(7, FlightScreens.adapter(list, 0).getCount());
            assertTrue(FlightScreens.texts(list).contains("7/7"));

            list.findViewById(R.id.linear_right).performClick();
            ((EditText) list.findViewById(R.id.screening_passenger)).setText("李娜");
            list.findViewById(R.id.screening_sure).performClick();
            assertTrue(Launcher.await(() -> FlightScreens.adapter(list, 0).getCount() == 1, 5000));
            assertTrue(FlightScreens.rowTexts(list, 0).get(0).contains("张伟,李娜"));

            list.findViewById(R.id.linear_right).performClick();
            ((EditText) list.findViewById(R.id.screening_passenger)).setText("");
            ((Spinner) list.findViewById(R.id.spinner_orderStatus)).setSelection(5);
            list.findViewById(R.id.screening_sure).performClick();
            assertTrue(Launcher.await(() -> FlightScreens.adapter(list, 0).getCount() == 3, 5000));
            for (List<String> row : FlightScreens.rowTexts(list, 0)) {
                assertTrue(row.toString(), row.contains("已出票"));
            }

            list.findViewById(R.id.linear_right).performClick();
            ((EditText) list.findViewById(R.id.screening_passenger)).setText("王五");
            list.findViewById(R.id.screening_sure).performClick();
            assertTrue(Launcher.await(() -> FlightScreens.texts(list).contains("未找到满足条件的订单，您可以修改筛选条件重新筛选"), 5000));
        } finally {
            FlightComms.FLIGHT_ORDERLIST_COUNT = count;
        }
    }

    @Test
    public void anApproverRejectsAnOrderAndItIsCancelled() throws Exception {
        final Activity detail = FlightScreens.approvalDetail("F26120104");
        detail.findViewById(R.id.tv_nopass).performClick();
        assertTrue(Launcher.dialogTexts().contains("您的审批结果是【不通过】"));
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        Launcher.run(800);
        assertTrue(Launcher.await(() -> FlightScreens.texts(detail).contains("已取消"), 5000));
        assertEquals("2", FlightScreens.serverOrder("F26120104").get("approval").getAsString());
    }
}
