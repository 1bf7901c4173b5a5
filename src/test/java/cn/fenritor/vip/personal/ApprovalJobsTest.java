package cn.fenritor.vip.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;


import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.BatchReviewActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.TravelApproveAvtivity;
import cn.fenritor.vip.ui.adapter.BatchReviewAdaper;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Travel approval (home tile "审批管理") and the personal center's batch lists, over the orders the areas hold. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalJobsTest {

    @Test
    public void approvingAnOrderFromItsDetailMovesItToTheApprovedTab() throws Exception {
        // On the approver's home, the "manage" tile opens travel approval.
        Activity list = PersonalTestAccess.tap(StartJobsTestAccess.approverHome(), "manage");
        assertTrue(String.valueOf(list), list instanceof TravelApproveAvtivity);
        // This is the count shown in the pending tab's label. It must match the adapter, and it
        // drops by one once the order is approved.
        int waiting = PersonalTestAccess.shownCount(list, "未审批");
        TravelApprovalPendingAdapter pending = PersonalTestAccess.approvals(list, 0);
        assertEquals(waiting, pending.getCount());
        assertTrue(PersonalTestAccess.orderNos(pending).containsAll(Arrays.asList("F26120104", "HO20001", "T26000104")));
        View row = PersonalTestAccess.row(pending, "HO20001");
        assertEquals("审批中", ((TextView) row.findViewById(R.id.approval_item_ost)).getText().toString());
        assertEquals("出行人：张伟", ((TextView) row.findViewById(R.id.approval_item_cxy)).getText().toString());

        row.performClick();
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof HotelOrderDetailActivity);
        TextView pass = (TextView) detail.findViewById(R.id.hotel_order_detail_bottom_submit);
        // The pass label holds two spaces. The buttons show only after the detail has loaded, so
        // the test waits for them.
        assertTrue(Launcher.await(() -> pass.isShown() && "通  过".equals(pass.getText().toString()), 10000));
        assertEquals("不通过", ((TextView) detail.findViewById(R.id.hotel_order_detail_bottom_cancel)).getText().toString());
        pass.performClick();
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("您的审批结果是【通过】"));
        PersonalTestAccess.tapInDialog("确定");
        assertTrue(Launcher.await(() -> "审批通过".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // A passed order is kept as approval "1". The other tests expect "2" after a refusal and
        // "0" after sending.
        assertEquals("1", order("HO20001").get("approval").getAsString());

        detail.finish();
        // onStart is called again so the list reloads before the pending count and rows are
        // checked.
        new Instrumentation().callActivityOnStart(list);
        assertTrue(PersonalTestAccess.shows(list, "未审批", waiting - 1));
        assertFalse(PersonalTestAccess.orderNos(pending).contains("HO20001"));
        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The approved tab is filled through search, and the wait covers its answer before
        // counting.
        list.findViewById(R.id.search).performClick();
        assertTrue(Launcher.await(() -> !PersonalTestAccess.loading(list), 10000));
        assertTrue(PersonalTestAccess.shownCount(list, "已审批") > 0);
        // In the approved tab the order now reads 待确认 instead of 审批中.
        assertEquals("待确认", ((TextView) PersonalTestAccess.row(PersonalTestAccess.approvals(list, 1), "HO20001")
                .findViewById(R.id.approval_item_ost)).getText().toString());
    }

    @Test
    public void batchListTicksOrdersAndSendsThemForApprovalInOneGo() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.personal_icon_ss_layout).performClick();
        Activity batch = Launcher.next(5000);
        assertTrue(String.valueOf(batch), batch instanceof BatchReviewActivity);
        // The 待授权 count must drop by exactly two once both ticked orders are sent.
        int before = PersonalTestAccess.shownCount(batch, "待授权");
        View button = batch.findViewById(R.id.linear_right);
        assertEquals("批量选择", PersonalTestAccess.topButton(batch));
        // The first tap switches the top button into selection mode. The second tap, after
        // ticking, sends the ticked orders.
        button.performClick();
        assertEquals("批量送审", PersonalTestAccess.topButton(batch));

        BatchReviewAdaper adapter = PersonalTestAccess.batch(batch);
        for (String orderNo : new String[] {"F26120103", "T26000106"}) {
            // Rows are found by order number, so the test does not rest on list order.
            PersonalTestAccess.batchRow(batch, PersonalTestAccess.orderNos(adapter).indexOf(orderNo)).performClick();
        }
        assertEquals(2, adapter.getChoose().size());
        button.performClick();
        PersonalTestAccess.tapInDialog("确定");
        assertTrue(Launcher.await(() -> "送审成功，请耐心等待审核结果 ".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(PersonalTestAccess.shows(batch, "待授权", before - 2));
        assertFalse(PersonalTestAccess.orderNos(adapter).contains("F26120103"));
        // Orders sent for approval are stored as approval "0".
        assertEquals("0", order("F26120103").get("approval").getAsString());
        assertEquals("0", order("T26000106").get("approval").getAsString());
    }

    @Test
    public void flightAndTrainRowsOpenTheirDetailsForApprovalAndARefusalMovesToTheRefusedTab() throws Exception {
        Activity list = PersonalTestAccess.tap(StartJobsTestAccess.approverHome(), "manage");
        int waiting = PersonalTestAccess.shownCount(list, "未审批");
        PersonalTestAccess.row(PersonalTestAccess.approvals(list, 0), "T26000104").performClick();
        Activity train = Launcher.next(5000);
        assertTrue(String.valueOf(train), train instanceof TrainOrderDetailActivity);
        // Lets queued work run before the refresh is tapped.
        Launcher.run(600);
        // the pull view's opening refresh needs drawing; its top-right refresh loads the same
        train.findViewById(R.id.linear_right).performClick();
        assertTrue(Launcher.texts(train.getWindow().getDecorView()).toString(), Launcher.await(() -> Launcher.texts(train.getWindow().getDecorView())
                .containsAll(Arrays.asList("不通过", "通  过")), 10000));
        train.finish();

        PersonalTestAccess.row(PersonalTestAccess.approvals(list, 0), "F26120104").performClick();
        Activity flight = Launcher.next(5000);
        assertTrue(String.valueOf(flight), flight instanceof FlightOrderDetailActivity);
        Launcher.run(600);
        // The flight detail's approve and refuse buttons sit in one layout, which shows once
        // loading is done.
        assertTrue(Launcher.await(() -> flight.findViewById(R.id.approve_layouts).isShown(), 10000));
        flight.findViewById(R.id.tv_nopass).performClick();
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("您的审批结果是【不通过】"));
        PersonalTestAccess.tapInDialog("确定");
        // A refusal is stored as approval "2". The wait covers the asynchronous answer.
        assertTrue(Launcher.await(() -> "2".equals(order("F26120104").get("approval").getAsString()), 10000));
        flight.finish();

        new Instrumentation().callActivityOnStart(list);
        assertTrue(PersonalTestAccess.shows(list, "未审批", waiting - 1));
        ViewPager pager = (ViewPager) list.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        list.findViewById(R.id.search).performClick();
        assertTrue(Launcher.await(() -> !PersonalTestAccess.loading(list), 10000));
        assertTrue(PersonalTestAccess.shownCount(list, "已拒绝") > 0);
    }

    /** An order as the stand-in keeps it after the calls so far. */
    @SuppressWarnings("unchecked")
    static JsonObject order(String orderNo) {
        // Reads what the calls stored, not what a screen shows. Returns null for an unknown order
        // number.
        return ((Map<String, JsonObject>) B2GServer.current().state.get("orders")).get(orderNo);
    }
}
