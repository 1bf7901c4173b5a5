/*
 * Robolectric tests of train after-sale work: refunding a passenger's ticket, the change orders'
 * detail screens, and applying for a change. The tests walk the real screens from the order list,
 * read what each screen shows through its decor view's texts, and then check the test server's
 * stored order or change state. The opened helper pairs Launcher.next with an activity type check
 * and a wait for a given text. The change application is started directly with an order detail
 * fetched through RequestForJson. From there it runs the date answer, the train list, the seat
 * pick, the comparison and the final confirmation in that order.
 */
package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.common.network.RequestForJson;
import cn.fenritor.vip.common.utils.PraseJson;
import cn.fenritor.vip.train.request.TrainQueryOrderDetailRequest;
import cn.fenritor.vip.train.response.TrainSearchOrderDeatilResponse;
import cn.fenritor.vip.train.ui.TrainEndorseContrastActivity;
import cn.fenritor.vip.train.ui.TrainEndorseOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainListActivity;
import cn.fenritor.vip.train.ui.TrainParticularActivity;
import cn.fenritor.vip.train.ui.TrainReturnOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainTicketEndorseActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Refunding a ticket and the changes: a change's detail, cancelling and confirming it, and the change application. */
@RunWith(RobolectricTestRunner.class)
public class TrainAfterSaleJobsTest {

    static List<String> texts(Activity activity) {
        // Collects every text under the activity's decor view, so titles and list rows are
        // included.
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    static Activity opened(Class<?> type, String shows) {
        // Takes the next started activity, checks its class, and then waits up to 10 s until the
        // given text appears, since content may load after the screen opens.
        Activity screen = Launcher.next(5000);
        assertTrue(String.valueOf(screen), type.isInstance(screen));
        assertTrue(texts(screen).toString(), Launcher.await(() -> texts(screen).contains(shows), 10000));
        return screen;
    }

    @Test
    public void refundTheTappedPassengersTicketAndSeeTheRefundOrder() throws Exception {
        Activity orders = TrainJobs.orderList();
        // The order at list position 7, T26000101, is issued and has two passengers.
        Activity detail = TrainOrderDetailJobsTest.orderDetail(orders, 7, "T26000101");
        TrainJobs.assertShows(texts(detail), "已出票", "王芳", "张伟", "申请退票", "申请改签");

        // Button 3 is the change request. For this order it only shows a dialog giving the offline
        // phone number, which is dismissed so the refund button can be tapped.
        TrainOrderDetailJobsTest.tapButton(detail, 3);
        Launcher.run(100);
        assertTrue(Launcher.dialogTexts().toString(),
                Launcher.dialogTexts().contains("线上改签功能无法使用，请拨打客服电话：400-800-6666 进行线下改签"));
        ShadowDialog.getLatestDialog().dismiss();

        TrainOrderDetailJobsTest.tapButton(detail, 2);
        Launcher.run(100);
        // The refund dialog lists only 张伟 as a passenger who can be refunded. Ticking him and
        // confirming sends the refund request.
        ListView passengers = TrainJobs.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        assertEquals(Arrays.asList("张伟"), TrainJobs.column(passengers, R.id.text_name_returnticket));
        TrainJobs.tapRow(passengers, 0);
        TrainJobs.tapInDialog("确定");
        assertTrue(Launcher.await(() -> "申请退票成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
        JsonObject order = TrainOrderJobsTest.order("T26000101");
        // In the stored order, the second passenger's stp becomes 0 after the refund request.
        assertEquals("0", order.getAsJsonArray("tox").get(1).getAsJsonObject().get("stp").getAsString());

        ListView refunds = TrainOrderListJobsTest.tab(orders, 1, "退票订单");
        // The refund tab lists three refund orders. The newest one, for 张伟, comes first with
        // status 申请中 and ¥494.5.
        assertTrue(TrainOrderListJobsTest.shows(refunds, R.id.czr, Arrays.asList("张伟", "王芳", "张伟")));
        assertEquals(Arrays.asList("申请中", "已退票待退款", "已完成"), TrainJobs.column(refunds, R.id.train_order_status));
        assertEquals("¥494.5", TrainJobs.column(refunds, R.id.train_order_price).get(0));
        // Adapter position 1 is the row whose detail opens as 申请中, the refund just made.
        refunds.getAdapter().getView(1, null, refunds).performClick();
        Activity refund = opened(TrainReturnOrderDetailActivity.class, "申请中");
        TrainJobs.assertShows(texts(refund), "T26000101", "¥494.5", "¥26", "原路退回", "G507", "武汉", "北京西");
    }

    @Test
    public void aChangesDetailCancelAndConfirm() throws Exception {
        Activity orders = TrainJobs.orderList();
        // The change tab shows two change orders, one applied (已申请) and one confirmed (已确认).
        ListView changes = TrainOrderListJobsTest.tab(orders, 2, "改签订单");
        assertTrue(TrainOrderListJobsTest.shows(changes, R.id.train_order_status, Arrays.asList("已申请", "已确认")));

        changes.getAdapter().getView(1, null, changes).performClick();
        Activity applied = opened(TrainEndorseOrderDetailActivity.class, "已申请");
        TrainJobs.assertShows(texts(applied), "GQ26000302", "刘洋", "取消改签");
        // For an applied change, order_cancel cancels it. After the confirm dialog, the screen
        // redraws with 已取消.
        applied.findViewById(R.id.order_cancel).performClick();
        TrainJobs.tapInDialog("确认");
        assertTrue(Launcher.await(() -> texts(applied).contains("已取消"), 10000));
        assertEquals("取消改签成功!", ShadowToast.getTextOfLatestToast());

        changes.getAdapter().getView(2, null, changes).performClick();
        Activity confirmed = opened(TrainEndorseOrderDetailActivity.class, "已确认");
        List<String> shown = texts(confirmed);
        // On the confirmed change, the old train G11 and its arrival time 19:48 come before the
        // new train G1.
        assertTrue(shown.toString(), shown.indexOf("G11") < shown.indexOf("19:48") && shown.indexOf("19:48") < shown.indexOf("G1"));
        TrainJobs.assertShows(shown, "14:00", "09:00", "13:28", "改签合计：", "¥377", "二等座", "一等座", "确认改签");
        // For a confirmed change, the same order_cancel button confirms it instead of cancelling.
        // The stored change GQ26000301 then holds gzt 2.
        confirmed.findViewById(R.id.order_cancel).performClick();
        assertTrue(Launcher.await(() -> texts(confirmed).contains("已改签"), 10000));
        assertEquals("2", ((java.util.Map<String, JsonObject>) b2g.B2GServer.current().state.get("train:changes")).get("GQ26000301").get("gzt").getAsString());
    }

    private static String arrival(Activity contrast, String field) {
        // Reads one of the comparison screen's private TextView fields by reflection and returns
        // its text.
        return ((android.widget.TextView) org.robolectric.util.ReflectionHelpers.getField(contrast, field)).getText().toString();
    }

    @Test
    public void theChangeApplicationRunByIntent() throws Exception {
        StartJobsTestAccess.home();
        // Fetches order T26000107's detail through the same request and JSON parser the app uses.
        // The parsed response is passed as the extra the change application screen reads.
        TrainQueryOrderDetailRequest request = new TrainQueryOrderDetailRequest();
        request.setOrderNo("T26000107");
        TrainSearchOrderDeatilResponse order = PraseJson.getPraseResponse(
                new RequestForJson().searchTrainOrderDetail(request.toXML()), TrainSearchOrderDeatilResponse.class);
        Activity apply = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), TrainTicketEndorseActivity.class)
                .putExtra("TrainSearchOrderDeatilResponse", order));
        TrainJobs.assertShows(texts(apply), "申请改签", "G11", "张伟");
        apply.findViewById(R.id.date_layout).performClick();
        // The date picker is answered with request code 300, carrying a departure day five days
        // from today under BACK_DATE_DEPART.
        String day = LocalDate.now().plusDays(5).toString();
        TrainJobs.answer(apply, 300, new Intent().putExtra("BACK_DATE_DEPART", day));
        apply.findViewById(R.id.search).performClick();

        // The search opens a train list showing three trains for the route on the chosen day.
        Activity list = opened(TrainListActivity.class, "共3条");
        TrainJobs.assertShows(texts(list), "北京南→上海虹桥", day);
        // beside an overnight train, the old same-day ticket keeps its own arrival day
        TrainJobs.tapRow(TrainJobsTest.trains(list), 2);
        // Row 2 is the overnight T109. Booking its seat row 1 opens the comparison with old and
        // new arrival days side by side.
        Activity overnight = opened(TrainParticularActivity.class, "T109");
        ListView sleepers = (ListView) overnight.findViewById(R.id.trainlist);
        sleepers.getAdapter().getView(1, null, sleepers).findViewById(R.id.train_book).performClick();
        Activity compared = opened(TrainEndorseContrastActivity.class, "T109");
        assertEquals("当日到达 次日到达", arrival(compared, "text_ddrq") + " " + arrival(compared, "text_ddrq_new"));
        // Both screens are closed so the next tap starts again from the train list.
        compared.finish();
        overnight.finish();
        // Row 0 is G1. Booking its seat row 1 compares the old G11 ticket with a first-class seat,
        // then submits and confirms the change.
        TrainJobs.tapRow(TrainJobsTest.trains(list), 0);
        Activity particulars = opened(TrainParticularActivity.class, "G1");
        ListView seats = (ListView) particulars.findViewById(R.id.trainlist);
        seats.getAdapter().getView(1, null, seats).findViewById(R.id.train_book).performClick();
        Activity contrast = opened(TrainEndorseContrastActivity.class, "G1");
        TrainJobs.assertShows(texts(contrast), "G11", "一等座");
        contrast.findViewById(R.id.sure_submit).performClick();
        TrainJobs.tapInDialog("确定");

        // Submitting opens the new change's detail screen, which can take up to 10 s to start.
        Activity change = Launcher.next(10000);
        assertTrue(String.valueOf(change), change instanceof TrainEndorseOrderDetailActivity);
        assertTrue(texts(change).toString(), Launcher.await(() -> texts(change).contains("已确认"), 10000));
        TrainJobs.assertShows(texts(change), "张伟", "一等座", "¥377", "确认改签");
        // In the stored order, the first passenger's sgq becomes 1. Tapping order_cancel on the
        // confirmed change then confirms it, and the screen shows 已改签.
        assertEquals("1", TrainOrderJobsTest.order("T26000107").getAsJsonArray("tox").get(0).getAsJsonObject().get("sgq").getAsString());
        change.findViewById(R.id.order_cancel).performClick();
        assertTrue(Launcher.await(() -> texts(change).contains("已改签"), 10000));
    }
}
