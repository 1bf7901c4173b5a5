package cn.fenritor.vip.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import b2g.PayService;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the pay jobs rest on: which channels an order and a company get, and the credit checks. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    /**
     * Builds the rows first so the list has settled before the text shown in its place is read.
     */
    private static String noList(Activity pay) {
        PayJobsTest.rows(pay);
        return ((TextView) pay.findViewById(R.id.pay_list_nolist)).getText().toString();
    }

    @Test
    public void channelsFollowTheCompanyAndOnlyTheCallersUnpaidOrdersArePayable() throws Exception {
        Activity home = StartJobsTestAccess.home("8800456", "chengang", "st2026");
        PayService.addOrder("hotel", "H20261211101", "M20010");
        PayService.addOrder("hotel", "H20261211102", "M10086");
        // a company without several pay methods (coa pay "0") is offered its accounts only
        assertEquals("[预存款支付, 协议欠款支付]", PayJobsTest.rows(PayJobsTest.payScreen(home, "H20261211101", "150")).toString());
        // An order added under another company reads as missing to this caller, just like an order
        // number that was never added.
        assertEquals("订单不存在", noList(PayJobsTest.payScreen(home, "H20261211102", "150")));
        assertEquals("订单不存在", noList(PayJobsTest.payScreen(home, "H20269999999", "150")));
        // Once paid, the same order is refused with its own message instead of being offered
        // channels.
        PayService.setPaid("H20261211101");
        assertEquals("订单已支付", noList(PayJobsTest.payScreen(home, "H20261211101", "150")));
    }

    @Test
    public void creditChecksAgainstTheBalanceAndTheAgreementLimit() throws Exception {
        // M20010: prepaid balance 200, agreement limit 1000 with 900 owed
        Activity home = StartJobsTestAccess.home("8800456", "chengang", "st2026");
        PayService.addOrder("train", "T20261211103", "M20010");
        Activity pay = PayJobsTest.payScreenWithBalance(home, "T20261211103", "150");
        ListView list = (ListView) pay.findViewById(R.id.pay_list_listview);
        // Paying 150 on 900 owed against a limit of 1000 would exceed it, since only 100 of credit
        // is left, so this channel is refused.
        PayJobsTest.tap(list, "协议欠款支付");
        assertEquals("可用额度不足，请选择其他方式支付！", ShadowToast.getTextOfLatestToast());
        // The prepaid balance of 200 covers 150, so a confirmation opens instead of a toast.
        PayJobsTest.tap(list, "预存款支付");
        assertEquals("确定使用【预存款支付】支付金额：￥150", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();

        // Reset so the next check cannot pass on the earlier toast, which has the same text.
        ShadowToast.reset();
        // 250 is more than the 200 balance, whether or not the 150 above was taken off.
        pay = PayJobsTest.payScreenWithBalance(home, "T20261211103", "250");
        PayJobsTest.tap((ListView) pay.findViewById(R.id.pay_list_listview), "预存款支付");
        assertEquals("可用额度不足，请选择其他方式支付！", ShadowToast.getTextOfLatestToast());
    }
}
