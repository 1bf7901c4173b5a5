package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.swipe.SelectDriverActivity;
import com.lanvilio.umspay.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.UmsPayGateway;
import cn.fenritor.vip.ui.StartJobsTestAccess;

/** The plug-in's branches: auto-login with the saved password, an order the gateway refuses, a paid order. */
@RunWith(RobolectricTestRunner.class)
public class UmsPayBranchesTest extends UmsPaySteps {

    @Test
    public void savedPasswordLogsInOnTheNextStart() throws Exception {
        // The first start logs in by swiping and saves the password; the second start must log in
        // from it alone.
        MainActivity first = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        swipeLogin(first);
        next(SelectDriverActivity.class).finish();
        first.finish();
        // Cleared so the status read below can only come from the second start.
        Initialize.statusText = null;

        // A different order number and amount, so the cashier shown is provably the second
        // order's.
        startPlugin(order("JP20261211002", "300.00", "火车票"));
        MainActivity main = next(MainActivity.class);
        assertEquals("自动登录中...", String.valueOf(Initialize.statusText.getText()));
        assertTrue(AppState.loggedIn);
        payType(main, 1);
        assertEquals("138****5678", text(main, "login_account").getText().toString());
        assertEquals("300.00元", text(main, "tv_money").getText().toString());
    }

    @Test
    public void anOrderAlreadyPaidIsRefusedAndReturnsItsCode() throws Exception {
        // This test starts from the host app's logged-in home screen.
        home = StartJobsTestAccess.home();
        String formmsg = order(ORDER_NO, "1280.00", "机票订单支付");
        // Marked paid before the plug-in starts, so the order check refuses it.
        UmsPayGateway.setPaid(B2GServer.current(), transId);
        Initialize init = startPlugin(formmsg);
        awaitDialog("该订单已支付");
        ShadowDialog.getLatestDialog().findViewById(Utils.getResId(init, "id", "bt_no2"))
                .performClick();
        // The refusal is handed back with its own code and message rather than the generic leaving
        // pair.
        assertEquals("2002", AppState.exitCode);
        assertEquals("该订单已支付", AppState.exitReason);
        assertTrue(init.isFinishing());
    }

    @Test
    public void aPaymentTheTestSetPaidShowsSuccessAndReturnsToTheMerchant() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        // Marked paid before paying, so this attempt is answered as a success.
        UmsPayGateway.setPaid(B2GServer.current(), transId);
        type(main, "input_card_num", "6222021234567890123");
        type(main, "input_phone_num", "13812345678");
        click(main, "next_step");
        UmsInputPayActivity input = next(UmsInputPayActivity.class);
        assertTrue(Launcher.await(() -> UserSession.smsCodeHolder != null, 20000));
        type(input, "et_message", UmsPayGateway.smsCode(B2GServer.current(), "13812345678"));
        click(input, "re_next_bt22");
        UmsPayResultWuActivity result = next(UmsPayResultWuActivity.class);
        assertEquals("支付成功", text(result, "tv_jieguo").getText().toString());
        click(result, "re_reture_merchant");
        // 0000 is returned on success, and both plug-in screens finish.
        assertEquals("0000", AppState.exitCode);
        assertTrue(result.isFinishing());
        assertTrue(main.isFinishing());
    }
}
