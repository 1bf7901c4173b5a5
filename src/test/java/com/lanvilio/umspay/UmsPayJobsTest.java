package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.ListView;

import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.google.gson.JsonObject;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.SustainBankList;
import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.activity.UmsPayResultYouActivity;
import com.lanvilio.umspay.activity.UmsRegActivity;
import com.lanvilio.umspay.activity.UmsShuaPayActivity;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.swipe.SelectDriverActivity;
import com.lanvilio.umspay.swipe.SwipeCardActivity;
import com.lanvilio.umspay.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.UmsPayGateway;

/** The UnionPay plug-in's jobs, from the pay screen's 全民付 channel on. */
@RunWith(RobolectricTestRunner.class)
public class UmsPayJobsTest extends UmsPaySteps {

    /**
     * The reader is static state; unplugging after each test makes the next test find no reader
     * and see the driver screen.
     */
    @After
    public void unplugReader() {
        UMSSwipeBasic.unplug();
    }

    @Test
    public void job1_cashierShowsTheTravelOrder() throws Exception {
        Activity main = cashier(ORDER_NO, "1280.00", "机票订单支付");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("VeTravel企业差旅", text(main, "tv_merchant").getText().toString());
        assertEquals("1280.00元", text(main, "tv_money").getText().toString());
        assertEquals(ORDER_NO, text(main, "tv_mernumber").getText().toString());
        assertEquals("机票订单支付", text(main, "tv_desc").getText().toString());
        // The time is generated, so only its presence is checked.
        assertNotNull(text(main, "tv_time").getText());
    }

    @Test
    public void job2_registerWithSmsCodeThenLogIn() throws Exception {
        final MainActivity main = (MainActivity) cashier(ORDER_NO, "560.00", "酒店订单支付");
        payType(main, 1);
        // Logged out, the main button reads login; once logged in it reads next step.
        assertEquals("登录", text(main, "next_step").getText().toString());
        click(main, "swipe_regist");
        UmsRegActivity reg = next(UmsRegActivity.class);

        click(reg, "re_next_bt22");
        assertEquals("请输入您的手机号码", toast());
        // 10 digits, one short of a mobile number.
        type(reg, "et_usernumber", "1391234567");
        click(reg, "re_next_bt22");
        assertEquals("请输入有效的手机号码", toast());
        type(reg, "et_usernumber", "13912345678");
        click(reg, "re_next_bt22");
        assertEquals("请输入您的密码", toast());
        // 5 characters is refused as too short; 6 passes.
        keyboard(reg, "et_regps1", "12345");
        click(reg, "re_next_bt22");
        assertEquals("密码长度有误", toast());
        keyboard(reg, "et_regps1", "135790");
        click(reg, "re_next_bt22");
        assertEquals("确认密码不能为空", toast());
        keyboard(reg, "et_regps2", "135799");
        click(reg, "re_next_bt22");
        assertEquals("您两次输入的密码不一致", toast());
        keyboard(reg, "et_regps2", "135790");
        click(reg, "re_next_bt22");
        // The SMS code must be requested before the form can be sent.
        assertEquals("请先获取最新的短信验证码", toast());

        click(reg, "imageView1");
        assertTrue(Launcher.await(() -> AppState.smsSent, 20000));
        click(reg, "re_next_bt22");
        assertEquals("请输入短信验证码", toast());
        String code = UmsPayGateway.smsCode(B2GServer.current(), "13912345678");
        // Picks a code sure to differ from the one sent, whatever the gateway generated.
        type(reg, "et_yanz", code.equals("000000") ? "111111" : "000000");
        click(reg, "re_next_bt22");
        assertEquals("短信验证码校验错误，请重新核对短信中的6位数字验证码", toast());
        type(reg, "et_yanz", code);
        click(reg, "re_next_bt22");

        // registered, then logged in: the register screen closes and the cashier shows the account
        assertTrue(Launcher.await(() -> reg.isFinishing(), 20000));
        assertNotNull(UmsPayGateway.user(B2GServer.current(), "13912345678"));
        assertTrue(AppState.loggedIn);
        // Resumed by hand so the cashier redraws the logged-in account.
        new Instrumentation().callActivityOnResume(main);
        assertEquals("139****5678", text(main, "login_account").getText().toString());
        assertEquals("下一步", text(main, "next_step").getText().toString());
        // Once logged in, the cashier goes on to the swipe screen.
        next(SwipeCardActivity.class);

        // another account: logged out, then the login form with its checks
        click(main, "change_account");
        assertEquals("登录", text(main, "next_step").getText().toString());
        click(main, "next_step");
        assertEquals("请输入用户名", toast());
        type(main, "swipe_login_account", "13812345678");
        click(main, "next_step");
        assertEquals("请输入您的密码", toast());
        keyboard(main, "swipe_login_password", "12345");
        click(main, "next_step");
        assertEquals("密码长度有误", toast());
        keyboard(main, "swipe_login_password", "88886660");
        click(main, "next_step");
        // A wrong password is answered with a dialog, not a toast.
        awaitDialog("用户名或密码错误");
        keyboard(main, "swipe_login_password", "88886666");
        click(main, "next_step");
        // Polled because logging in answers asynchronously.
        assertTrue(Launcher.await(() -> "138****5678".equals(text(main, "login_account").getText().toString()), 20000));
    }

    @Test
    public void job3_payByCardNumberIsAnsweredUnpaid() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        click(main, "next_step");
        assertEquals("请输入您的银行卡号", toast());
        // 11 digits is refused as a bad card number format.
        type(main, "input_card_num", "62220212345");
        click(main, "next_step");
        assertEquals("银行卡号格式有误", toast());
        type(main, "input_card_num", "5187109876543210");
        click(main, "next_step");
        assertEquals("请输入您的预留手机号码", toast());
        type(main, "input_phone_num", "1381234567");
        click(main, "next_step");
        assertEquals("请输入有效的手机号码", toast());
        type(main, "input_phone_num", "13812345678");
        click(main, "next_step");

        UmsInputPayActivity input = next(UmsInputPayActivity.class);
        assertTrue(Launcher.await(() -> UserSession.smsCodeHolder != null, 20000));
        // Bank and card kind come from looking up the typed number; the tail is its last two
        // digits.
        assertEquals("招商银行信用卡-尾号10", text(input, "tv_bankname").getText().toString());
        // A credit card also asks for expiry and CVN2 besides the SMS code.
        type(input, "bt_youxiao", "12/30");
        type(input, "bt_cvn2", "123");
        type(input, "et_message", UmsPayGateway.smsCode(B2GServer.current(), "13812345678"));
        click(input, "re_next_bt22");

        UmsPayResultWuActivity result = next(UmsPayResultWuActivity.class);
        // The order was not set paid, so the gateway records the attempt but answers unpaid.
        assertEquals("交易未成功，订单未支付", text(result, "tv_jieguo").getText().toString());
        assertEquals("1280.00元", text(result, "tv_maerchant_money").getText().toString());
        JsonObject attempt = UmsPayGateway.transaction(B2GServer.current(), transId).getAsJsonArray("attempts")
                .get(0).getAsJsonObject();
        assertEquals("5187109876543210", attempt.get("pan").getAsString());
        assertFalse(attempt.get("paid").getAsBoolean());
        assertFalse(UmsPayGateway.transaction(B2GServer.current(), transId).get("paid").getAsBoolean());
    }

    @Test
    public void job4_payBySwipeIsAnsweredUnpaid() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        // No reader is plugged yet, so login leads to the driver screen.
        swipeLogin(main);
        // no reader plugged: the driver screen
        SelectDriverActivity driver = next(SelectDriverActivity.class);

        // Plugged before the driver is picked, so the swipe screen finds a card to read.
        UMSSwipeBasic.plugIn(new UMSSwipeBasic.Reader("UMS-8001", "6217001234567890", "3012"));
        click(driver, "radioButton4");
        SwipeCardActivity swipe = next(SwipeCardActivity.class);
        // The swipe screen closes itself once the card is read.
        assertTrue(Launcher.await(() -> swipe.isFinishing(), 20000));
        new Instrumentation().callActivityOnResume(main);
        // Spaces are stripped; the mask keeps the first 6 and last 2 digits.
        assertEquals("621700********90", text(main, "swipe_get_card_number").getText().toString().replace(" ", ""));

        click(main, "next_step");
        UmsShuaPayActivity pin = next(UmsShuaPayActivity.class);
        assertEquals("中国建设银行借记卡-尾号90", text(pin, "tv_bankname").getText().toString());
        click(pin, "re_next_bt22");
        assertEquals("请输入您的支付密码", toast());
        // 3 digits is refused as a bad format; the 6-digit password passes.
        keyboard(pin, "et_shua", "123");
        click(pin, "re_next_bt22");
        assertEquals("支付密码格式有误", toast());
        keyboard(pin, "et_shua", "147258");
        click(pin, "re_next_bt22");

        UmsPayResultYouActivity result = next(UmsPayResultYouActivity.class);
        assertEquals("交易未成功，订单未支付", text(result, "tv_jieguo").getText().toString());
        JsonObject attempt = UmsPayGateway.transaction(B2GServer.current(), transId).getAsJsonArray("attempts")
                .get(0).getAsJsonObject();
        // A swipe attempt is recorded with pay type 0.
        assertEquals("0", attempt.get("payType").getAsString());
        assertEquals("6217001234567890", attempt.get("pan").getAsString());
        assertFalse(attempt.get("paid").getAsBoolean());
    }

    @Test
    public void supportedBanksListTheGatewaysBanksWithTheirCardKinds() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        click(main, "input_support_bank");
        SustainBankList banks = next(SustainBankList.class);
        assertEquals("支持银行", text(banks, "top_title").getText().toString());
        ListView list = (ListView) banks.findViewById(Utils.getResId(banks, "id", "lv_search"));
        List<String> rows = new ArrayList<String>();
        // getView with no recycled view builds each row, so rows are read without laying out the
        // list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", Launcher.texts(list.getAdapter().getView(i, null, list))));
        }
        assertEquals("[中国工商银行 借记卡 信用卡, 中国建设银行 借记卡 信用卡, 招商银行 借记卡 信用卡, 中国邮政储蓄银行 借记卡, 广发银行 信用卡]",
                rows.toString());
    }
}
