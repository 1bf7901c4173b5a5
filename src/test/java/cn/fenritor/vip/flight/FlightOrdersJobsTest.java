package cn.fenritor.vip.flight;

import static cn.fenritor.vip.flight.FlightScreens.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import b2g.Launcher;
import cn.fenritor.vip.flight.ui.FlightEndorseActivity;
import cn.fenritor.vip.flight.ui.FlightEndorseContrastActivity;
import cn.fenritor.vip.flight.ui.FlightEndorseOrderDetailActivity;
import cn.fenritor.vip.flight.ui.FlightListActivity;
import cn.fenritor.vip.flight.ui.FlightOrderListActivity;
import cn.fenritor.vip.flight.ui.FlightRefundActivity;
import cn.fenritor.vip.flight.ui.FlightRefundOrderDetailActivity;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The flight-order jobs, from the personal center's "机票订单" row and after booking, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersJobsTest {

    static Intent reason(String no, String name) {
        Rea rea = new Rea();
        rea.setNo(no);
        rea.setRna(name);
        return new Intent().putExtra("Rea", rea);
    }

    /** Back on the order list: the list resumes as when the screen above it closes. */
    static void resume(FlightOrderListActivity list) {
        ReflectionHelpers.callInstanceMethod(list, "onResume");
        Launcher.run(300);
    }

    @Test
    public void orderListShowsTheOrderBookedEarlierAndTheRefundAndChangeTabs() throws Exception {
        Activity detail = FlightScreens.bookedDetail(3);
        String orderNo = FlightScreens.orderNo(detail);
        ((View) detail.findViewById(R.id.top_view_left)).performClick();
        Activity next = Launcher.next(5000);
        assertTrue(String.valueOf(next), next instanceof FlightOrderListActivity);
        FlightOrderListActivity list = FlightScreens.loaded((FlightOrderListActivity) next);
        List<List<String>> rows = FlightScreens.rowTexts(list, 0);
        assertTrue(rows.get(0).toString(), rows.get(0).contains("CZ3117") && rows.get(0).contains("未审批") && rows.get(0).contains("武汉-北京"));
        assertEquals(8, rows.size());
        assertTrue(FlightScreens.texts(list).contains("8/8"));
        FlightScreens.tab(list, 1);
        assertTrue(Launcher.await(() -> FlightScreens.rowTexts(list, 1).size() == 1, 5000));
        assertTrue(FlightScreens.rowTexts(list, 1).get(0).toString(), FlightScreens.rowTexts(list, 1).get(0).containsAll(java.util.Arrays.asList("CZ3117", "已办理", "张伟")));
        FlightScreens.tab(list, 2);
        assertTrue(Launcher.await(() -> FlightScreens.rowTexts(list, 2).size() == 1, 5000));
        assertTrue(FlightScreens.rowTexts(list, 2).get(0).toString(), FlightScreens.rowTexts(list, 2).get(0).containsAll(java.util.Arrays.asList("MU5138", "CA1501", "已办理")));
    }

    @Test
    public void orderDetailShowsTheButtonsItsStateAllowsAndCancelCancelsIt() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        final Activity detail = FlightScreens.open(list, 0, "CA8204", "已订座");
        assertTrue(Launcher.await(() -> FlightScreens.texts(detail).contains("已订座"), 5000));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sub_cancel).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sub_pay).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.sub_refund).getVisibility());
        detail.findViewById(R.id.sub_cancel).performClick();
        assertTrue(Launcher.dialogTexts().contains("你确定要取消订单吗？"));
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        assertTrue(Launcher.await(() -> "已取消".equals(FlightScreens.lastToast()), 5000));
        assertTrue(Launcher.await(() -> FlightScreens.texts(detail).contains("已取消")
                && detail.findViewById(R.id.sub_cancel).getVisibility() == View.GONE, 5000));
        assertEquals("4", FlightScreens.serverOrder("F26120101").get("ost").getAsString());
    }

    @Test
    public void anApproverApprovesAnOrderFromItsDetail() throws Exception {
        final Activity detail = FlightScreens.approvalDetail("F26120104");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.approve_layouts).getVisibility());
        detail.findViewById(R.id.tv_pass).performClick();
        assertTrue(Launcher.dialogTexts().contains("您的审批结果是【通过】"));
        FlightScreens.dialog().findViewById(R.id.left).performClick();
        Launcher.run(800);
        assertTrue(Launcher.await(() -> FlightScreens.texts(detail).contains("已订座"), 5000));
        assertEquals("1", FlightScreens.serverOrder("F26120104").get("approval").getAsString());
        assertEquals("YH001", FlightScreens.serverOrder("F26120104").get("approverNo").getAsString());
    }

    @Test
    public void refundOfOnePassengerIsListedInTheRefundTabWithItsDetail() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        Activity refund = FlightScreens.fromDetail(list, R.id.sub_refund, "CA1501", "已出票");
        assertTrue(String.valueOf(refund), refund instanceof FlightRefundActivity);
        ((LinearLayout) refund.findViewById(R.id.passenger_layout)).getChildAt(0).performClick();
        ((LinearLayout) refund.findViewById(R.id.hd_layout)).getChildAt(0).performClick();
        FlightScreens.answer(refund, refund.findViewById(R.id.reason_layout), 100, reason("T01", "行程取消"));
        refund.findViewById(R.id.sure).performClick();
        final Activity refundDetail = Launcher.next(5000);
        assertTrue(String.valueOf(refundDetail), refundDetail instanceof FlightRefundOrderDetailActivity);
        Launcher.run(800);
        // 1240 fare less the 5% fee, with the 110 taxes back
        assertTrue(FlightScreens.texts(refundDetail).toString(),
                Launcher.await(() -> FlightScreens.texts(refundDetail).contains("待确认") && FlightScreens.texts(refundDetail).contains("¥1288"), 5000));
        String rno = null;
        for (JsonObject order : FlightScreens.serverOrders()) {
            rno = "refund".equals(order.has("kind") ? order.get("kind").getAsString() : "") ? order.get("orderNo").getAsString() : rno;
        }
        assertTrue(FlightScreens.texts(refundDetail).toString(), FlightScreens.texts(refundDetail).contains(rno));
        refundDetail.findViewById(R.id.top_view_left).performClick();
        assertTrue(refundDetail.isFinishing());
        resume(list);
        assertTrue(Launcher.await(() -> FlightScreens.rowTexts(list, 1).size() == 2, 5000));
        assertTrue(FlightScreens.rowTexts(list, 1).get(0).toString(), FlightScreens.rowTexts(list, 1).get(0).containsAll(java.util.Arrays.asList("CA1501", "待确认", "张伟", "¥1288")));
    }

    @Test
    public void changeToANewDateAndFlightIsListedInTheChangeTabWithItsDetail() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        Activity endorse = FlightScreens.fromDetail(list, R.id.sub_endorse, "MU5138", "已出票");
        assertTrue(String.valueOf(endorse), endorse instanceof FlightEndorseActivity);
        ((LinearLayout) endorse.findViewById(R.id.passenger_layout)).getChildAt(0).performClick();
        ((LinearLayout) endorse.findViewById(R.id.hd_layout)).getChildAt(0).performClick();
        FlightScreens.answer(endorse, endorse.findViewById(R.id.selectDate1), Activity.RESULT_OK, FlightScreens.date(day(6)));
        FlightScreens.answer(endorse, endorse.findViewById(R.id.reason_layout), 100, reason("G01", "会议改期"));
        endorse.findViewById(R.id.sure).performClick();
        Activity flights = Launcher.next(5000);
        assertTrue(String.valueOf(flights), flights instanceof FlightListActivity);
        final FlightListActivity newList = (FlightListActivity) flights;
        assertTrue(Launcher.await(() -> ((android.widget.ListView) newList.findViewById(R.id.flight_listView)).getAdapter().getCount() > 0, 8000));
        assertEquals(day(6), FlightScreens.row(newList, 0).getDpd());
        FlightScreens.tapCabin(FlightScreens.cabins(newList, "CA1501"), "B");
        // B (9折) is over the traveller's standard: the violation is shown and accepted
        assertTrue(Launcher.dialogTexts().contains("超出差旅标准：经济舱8折及以下，选全天最低价"));
        FlightScreens.dialog().findViewById(R.id.wbSure).performClick();
        Activity contrast = Launcher.next(5000);
        assertTrue(String.valueOf(contrast), contrast instanceof FlightEndorseContrastActivity);
        contrast.findViewById(R.id.sure).performClick();
        final Activity changeDetail = Launcher.next(5000);
        assertTrue(String.valueOf(changeDetail), changeDetail instanceof FlightEndorseOrderDetailActivity);
        Launcher.run(800);
        assertTrue(FlightScreens.texts(changeDetail).toString(), Launcher.await(() -> FlightScreens.texts(changeDetail).contains("待确认")
                && FlightScreens.texts(changeDetail).contains("|CA1501") && FlightScreens.texts(changeDetail).contains("B舱"), 5000));
        JsonObject change = null;
        for (JsonObject order : FlightScreens.serverOrders()) {
            change = "change".equals(order.has("kind") ? order.get("kind").getAsString() : "") ? order : change;
        }
        assertEquals("CA1501", change.get("fln").getAsString());
        assertEquals("B", change.get("cab").getAsString());
        assertEquals(day(6), change.get("dpd").getAsString());
        changeDetail.findViewById(R.id.top_view_left).performClick();
        Activity next = Launcher.next(5000);
        assertTrue(String.valueOf(next), next instanceof FlightOrderListActivity);
        final Activity orders = next;
        assertTrue(Launcher.await(() -> FlightScreens.rowTexts(orders, 2).size() == 2, 8000));
        assertTrue(FlightScreens.rowTexts(orders, 2).get(0).toString(),
                FlightScreens.rowTexts(orders, 2).get(0).containsAll(java.util.Arrays.asList("MU5138", "CA1501", "Y", "B", "待确认", "¥50")));
    }

    @Test
    public void payButtonStartsThePayScreenWithTheOrdersProducts() throws Exception {
        FlightOrderListActivity list = FlightScreens.ordersScreen();
        Activity detail = FlightScreens.open(list, 0, "CA8204", "已订座");
        assertTrue(Launcher.await(() -> detail.findViewById(R.id.sub_pay).getVisibility() == View.VISIBLE, 5000));
        detail.findViewById(R.id.sub_pay).performClick();
        Intent started = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("where", 0));
        Products products = (Products) started.getSerializableExtra("Products");
        assertEquals("F26120101", products.getCldh());
        // 970 fare + 110 taxes + 20 insurance
        assertEquals("1100.0", products.getPrice());
        assertEquals("张伟", products.getMap().get("cjrname"));
    }
}
