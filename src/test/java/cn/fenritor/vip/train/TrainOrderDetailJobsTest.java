package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An order's detail from the train orders: pay, cancel, send for approval, and approve when opened for approval. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderDetailJobsTest {

    /**
     * The detail screen once it shows the text. Its pull-to-refresh starts the first load only when its header has a
     * size by then, which it lacks here, so the top right refresh button is tapped as a user would when it stays empty.
     */
    static Activity detail(String shows) {
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof TrainOrderDetailActivity);
        // Gives the screen's own start-up work time to run before the manual refresh is tapped.
        Launcher.run(600);
        detail.findViewById(R.id.linear_right).performClick();
        // The screen's texts serve as the failure message, so a wait that times out shows what was
        // on screen instead.
        assertTrue(Launcher.texts(detail.getWindow().getDecorView()).toString(),
                Launcher.await(() -> Launcher.texts(detail.getWindow().getDecorView()).contains(shows), 10000));
        return detail;
    }

    /** The detail of the order in the row (counted from 1) of the orders' normal tab. */
    static Activity orderDetail(Activity orders, int row, String orderNo) {
        ListView normal = TrainOrderListJobsTest.tab(orders, 0, "普通订单");
        // Waits for all eight orders before tapping, since the row numbers count among those eight
        // and a list still loading could put another order there.
        assertTrue(Launcher.await(() -> TrainJobs.column(normal, R.id.trainnum).size() == 8, 10000));
        TrainJobs.tapRow(normal, row);
        // Only the expected text is awaited, so callers may pass any text the detail shows, not
        // just an order number.
        return detail(orderNo);
    }

    static List<String> texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    /**
     * The lookup is scoped to the bottom bar, so the small numeric ids only have to be unique
     * inside it.
     */
    static void tapButton(Activity detail, int id) {
        detail.findViewById(R.id.train_order_detail_bottom).findViewById(id).performClick();
    }

    @Test
    public void payCancelSendForApprovalAndApprove() throws Exception {
        Activity orders = TrainJobs.orderList();
        Activity booked = orderDetail(orders, 3, "T26000105");
        TrainJobs.assertShows(texts(booked), "Z38", "武昌", "北京西", "已订座", "因私", "张伟", "¥286", "取  消", "支付");
        tapButton(booked, 4);
        Activity pay = Launcher.next(5000);
        assertTrue(String.valueOf(pay), pay instanceof PayListActivity);
        Products products = (Products) pay.getIntent().getSerializableExtra("Products");
        assertEquals("T26000105", products.getCldh());
        assertEquals("286.0", products.getPrice());
        assertEquals("火车票：武昌至北京西 车次：Z38", products.getSubject());

        // The detail stays open under the pay list, so cancel is tapped on the same screen.
        tapButton(booked, 0);
        TrainJobs.tapInDialog("确定");
        assertTrue(Launcher.await(() -> texts(booked).contains("已取消"), 10000));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // Checks the server's stored record as well as the screen, so a label changed only on the
        // client fails.
        assertEquals("3", TrainOrderJobsTest.order("T26000105").get("dzt").getAsString());

        Activity waiting = orderDetail(orders, 2, "T26000106");
        TrainJobs.assertShows(texts(waiting), "未审批", "取  消", "送  审");
        assertTrue(Launcher.await(() -> texts(waiting).contains("订单由 李娜、赵强→王敏 审批"), 10000));
        tapButton(waiting, 1);
        TrainJobs.tapInDialog("确定");
        assertTrue(Launcher.await(() -> texts(waiting).contains("审批中"), 10000));
        assertEquals("送审成功，请耐心等待审核结果 ", ShadowToast.getTextOfLatestToast());
        assertEquals("0", TrainOrderJobsTest.order("T26000106").get("approval").getAsString());

        // Opened with the extras an approval list would send, which makes the screen show the
        // approve and reject buttons instead of pay and cancel.
        Intent forApproval = new Intent(RuntimeEnvironment.getApplication(), TrainOrderDetailActivity.class)
                .putExtra("ddbh", "T26000104").putExtra("JUMP_CLASS_NAME", "TravelApproveAvtivity").putExtra("currentFlag", 0);
        orders.startActivity(forApproval);
        Activity approving = detail("审批中");
        TrainJobs.assertShows(texts(approving), "不通过", "通  过");
        tapButton(approving, 5);
        TrainJobs.tapInDialog("确定");
        assertTrue(Launcher.await(() -> texts(approving).contains("已订座"), 10000));
        assertEquals("1", TrainOrderJobsTest.order("T26000104").get("approval").getAsString());
    }

    @Test
    public void aFailedOrderShowsItsReasonAndTheFaqBehindIt() throws Exception {
        // The awaited text is the failure reason rather than an order number, because that is what
        // this detail shows.
        Activity failed = orderDetail(TrainJobs.orderList(), 8, "一等座余票不足，占座失败");
        TrainJobs.assertShows(texts(failed), "D2201", "等待订座");
        failed.findViewById(R.id.train_order_detail_promort_info).performClick();
        Activity faq = Launcher.next(5000);
        TrainJobs.assertShows(texts(faq), "常见问题解答", "占座失败多因所选席别余票不足，请改选其他车次或席别后重新预订；已付款项将原路退回。");
    }
}
