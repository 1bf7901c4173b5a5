package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.app.Instrumentation;

import com.lanvilio.umspay.activity.UmsInputPayActivity;
import com.lanvilio.umspay.activity.UmsPayResultWuActivity;
import com.lanvilio.umspay.activity.UmsPayResultYouActivity;
import com.lanvilio.umspay.activity.UmsRegActivity;
import com.lanvilio.umspay.activity.UmsShuaPayActivity;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.lanvilio.umspay.other.UserSession;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.swipe.SelectDriverActivity;
import com.lanvilio.umspay.swipe.SwipeCardActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.UmsPayGateway;
import cn.fenritor.vip.pay.entity.Base64;
import cn.fenritor.vip.ui.StartJobsTestAccess;

/** The UnionPay plug-in's jobs, from the pay screen's 全民付 channel on. */
@RunWith(RobolectricTestRunner.class)
public class UmsPayJobsTest {

    static final String ORDER_NO = "JP20261211001";

    /** The gateway transaction the last cashier() placed. */
    static String transId;

    /** Home, then the plug-in started as the pay screen's 全民付 channel starts it for a placed gateway order. */
    static Activity cashier(String orderNo, String amountYuan, String description) throws Exception {
        Activity home = StartJobsTestAccess.home();
        String formmsg = UmsPayGateway.order(B2GServer.current(), orderNo, amountYuan, description);
        String[] temp = formmsg.split("\\|");
        transId = temp[2];
        String msg = "transId=" + temp[2] + "&chrCode=" + temp[1] + "&cerSign=" + temp[0] + "&merchantId=" + temp[3]
                + "&isTest=0";
        Intent intent = new Intent(home, Initialize.class);
        intent.putExtra("xml", Base64.encode(msg.getBytes()));
        intent.putExtra("istest", "1");
        home.startActivity(intent);
        Activity init = Launcher.next(5000);
        assertTrue(String.valueOf(init), init instanceof Initialize);
        return Launcher.next(20000);
    }

    static TextView text(Activity activity, String id) {
        return (TextView) activity.findViewById(Utils.getResId(activity, "id", id));
    }

    static void click(Activity activity, String id) {
        activity.findViewById(Utils.getResId(activity, "id", id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(Utils.getResId(activity, "id", id))).setText(text);
    }

    /** Taps the password button and types on the plug-in's own keyboard, then its enter key. */
    static void keyboard(Activity activity, String buttonId, String keys) {
        click(activity, buttonId);
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char key : keys.toCharArray()) {
            keyboard.findViewById(Utils.getResId(activity, "id", "btn_key" + key)).performClick();
        }
        keyboard.findViewById(Utils.getResId(activity, "id", "btn_enter")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks a pay type in the cashier's drop-down: 0 银行卡号支付, 1 刷卡支付. */
    static void payType(Activity main, int position) {
        click(main, "sp_select_paytype");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started screen, which must be of the given type. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) {
        Activity next = Launcher.next(20000);
        assertTrue(type.getSimpleName() + " expected, got " + next, type.isInstance(next));
        return (T) next;
    }

    /** Waits until a shown dialog holds the text. */
    static void awaitDialog(final String text) {
        assertTrue(text + " not in " + Launcher.dialogTexts(), Launcher.await(new Launcher.Condition() {
            @Override
            public boolean holds() {
                return Launcher.dialogTexts().contains(text);
            }
        }, 20000));
    }

    @After
    public void unplugReader() {
        UMSSwipeBasic.unplug();
    }

    /** Picks 刷卡支付 and logs in with the gateway's data user; the cashier then starts the swipe screen. */
    static SwipeCardActivity swipeLogin(MainActivity main) {
        payType(main, 1);
        type(main, "swipe_login_account", "13812345678");
        keyboard(main, "swipe_login_password", "88886666");
        click(main, "next_step");
        return next(SwipeCardActivity.class);
    }

    @Test
    public void job1_cashierShowsTheTravelOrder() throws Exception {
        Activity main = cashier(ORDER_NO, "1280.00", "机票订单支付");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals("VeTravel企业差旅", text(main, "tv_merchant").getText().toString());
        assertEquals("1280.00元", text(main, "tv_money").getText().toString());
        assertEquals(ORDER_NO, text(main, "tv_mernumber").getText().toString());
        assertEquals("机票订单支付", text(main, "tv_desc").getText().toString());
        assertNotNull(text(main, "tv_time").getText());
    }

    @Test
    public void job2_registerWithSmsCodeThenLogIn() throws Exception {
        final MainActivity main = (MainActivity) cashier(ORDER_NO, "560.00", "酒店订单支付");
        payType(main, 1);
        assertEquals("登录", text(main, "next_step").getText().toString());
        click(main, "swipe_regist");
        UmsRegActivity reg = next(UmsRegActivity.class);

        click(reg, "re_next_bt22");
        assertEquals("请输入您的手机号码", toast());
        type(reg, "et_usernumber", "1391234567");
        click(reg, "re_next_bt22");
        assertEquals("请输入有效的手机号码", toast());
        type(reg, "et_usernumber", "13912345678");
        click(reg, "re_next_bt22");
        assertEquals("请输入您的密码", toast());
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
        assertEquals("请先获取最新的短信验证码", toast());

        click(reg, "imageView1");
        assertTrue(Launcher.await(() -> AppState.smsSent, 20000));
        click(reg, "re_next_bt22");
        assertEquals("请输入短信验证码", toast());
        String code = UmsPayGateway.smsCode(B2GServer.current(), "13912345678");
        type(reg, "et_yanz", code.equals("000000") ? "111111" : "000000");
        click(reg, "re_next_bt22");
        assertEquals("短信验证码校验错误，请重新核对短信中的6位数字验证码", toast());
        type(reg, "et_yanz", code);
        click(reg, "re_next_bt22");

        // registered, then logged in: the register screen closes and the cashier shows the account
        assertTrue(Launcher.await(() -> reg.isFinishing(), 20000));
        assertNotNull(UmsPayGateway.user(B2GServer.current(), "13912345678"));
        assertTrue(AppState.loggedIn);
        new Instrumentation().callActivityOnResume(main);
        assertEquals("139****5678", text(main, "login_account").getText().toString());
        assertEquals("下一步", text(main, "next_step").getText().toString());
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
        awaitDialog("用户名或密码错误");
        keyboard(main, "swipe_login_password", "88886666");
        click(main, "next_step");
        assertTrue(Launcher.await(() -> "138****5678".equals(text(main, "login_account").getText().toString()), 20000));
    }

    @Test
    public void job3_payByCardNumberIsAnsweredUnpaid() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        click(main, "next_step");
        assertEquals("请输入您的银行卡号", toast());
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
        assertEquals("招商银行信用卡-尾号10", text(input, "tv_bankname").getText().toString());
        type(input, "bt_youxiao", "12/30");
        type(input, "bt_cvn2", "123");
        type(input, "et_message", UmsPayGateway.smsCode(B2GServer.current(), "13812345678"));
        click(input, "re_next_bt22");

        UmsPayResultWuActivity result = next(UmsPayResultWuActivity.class);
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
        swipeLogin(main);
        // no reader plugged: the driver screen
        SelectDriverActivity driver = next(SelectDriverActivity.class);

        UMSSwipeBasic.plugIn(new UMSSwipeBasic.Reader("UMS-8001", "6217001234567890", "3012"));
        click(driver, "radioButton4");
        SwipeCardActivity swipe = next(SwipeCardActivity.class);
        assertTrue(Launcher.await(() -> swipe.isFinishing(), 20000));
        new Instrumentation().callActivityOnResume(main);
        assertEquals("621700********90", text(main, "swipe_get_card_number").getText().toString().replace(" ", ""));

        click(main, "next_step");
        UmsShuaPayActivity pin = next(UmsShuaPayActivity.class);
        assertEquals("中国建设银行借记卡-尾号90", text(pin, "tv_bankname").getText().toString());
        click(pin, "re_next_bt22");
        assertEquals("请输入您的支付密码", toast());
        keyboard(pin, "et_shua", "123");
        click(pin, "re_next_bt22");
        assertEquals("支付密码格式有误", toast());
        keyboard(pin, "et_shua", "147258");
        click(pin, "re_next_bt22");

        UmsPayResultYouActivity result = next(UmsPayResultYouActivity.class);
        assertEquals("交易未成功，订单未支付", text(result, "tv_jieguo").getText().toString());
        JsonObject attempt = UmsPayGateway.transaction(B2GServer.current(), transId).getAsJsonArray("attempts")
                .get(0).getAsJsonObject();
        assertEquals("0", attempt.get("payType").getAsString());
        assertEquals("6217001234567890", attempt.get("pan").getAsString());
        assertFalse(attempt.get("paid").getAsBoolean());
    }
}
