package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.activity.UmsRegActivity;
import com.lanvilio.umspay.activity.UmsUserMode;
import com.lanvilio.umspay.activity.WebViewActivity;
import com.lanvilio.umspay.more.adpater.UmsMore;
import com.lanvilio.umspay.other.AppState;
import com.lanvilio.umspay.user.adpater.UmsChangePs;
import com.lanvilio.umspay.banklist.adpater.UmsBankListActivity;
import com.lanvilio.umspay.order.adpater.UmsOrderListActivity;
import com.lanvilio.umspay.user.adpater.UmsUser;
import com.lanvilio.umspay.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.UmsPayGateway;

/** The plug-in's account jobs: its management center (bank cards, history, password and mobile), about, leaving. */
@RunWith(RobolectricTestRunner.class)
public class UmsPayAccountJobsTest extends UmsPaySteps {

    /** From the cashier's home button, logged out: the account login, then the management center. */
    static UmsUser center() throws Exception {
        // Logs in through the account form with the same mobile number that cards() and the
        // gateway lookups below read back, so screen and gateway state refer to one user.
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        click(main, "btn_home");
        UmsUserMode mode = next(UmsUserMode.class);
        type(mode, "et_user", "13812345678");
        keyboard(mode, "et_mima", "88886666");
        click(mode, "ig_btn_icon12");
        return next(UmsUser.class);
    }

    static LinearLayout cardList(UmsBankListActivity list) {
        return (LinearLayout) list.findViewById(Utils.getResId(list, "id", "list_Layout"));
    }

    /**
     * Reads the gateway's own record rather than the screen, so binding and unbinding are checked
     * where they persist.
     */
    static JsonArray cards() {
        return UmsPayGateway.user(B2GServer.current(), "13812345678").getAsJsonArray("cards");
    }

    @Test
    public void job5_bankCardsListBindUnbind() throws Exception {
        UmsUser center = center();
        // The account starts with two cards; this count and the list lengths below depend on that
        // starting state.
        assertEquals("2张", text(center, "user_card_count").getText().toString());
        click(center, "user_manage_bank");
        UmsBankListActivity list = next(UmsBankListActivity.class);
        assertEquals(2, cardList(list).getChildCount());
        // Row texts come in pairs, masked number then card kind, so the number of row i sits at
        // index 2i.
        assertEquals("[622202********23, 借记卡, 518710********90, 信用卡]", Launcher.texts(cardList(list)).toString());

        // bind: the real name is on record, so only the card number is asked
        click(list, "btn_home");
        click(list, "ig_btn_icon12");
        assertEquals("请输入您的银行卡号", toast());
        // 14 digits is refused as a bad format; the 16-digit number below is accepted.
        type(list, "et_add_card", "51871055556666");
        click(list, "ig_btn_icon12");
        assertEquals("银行卡号格式有误", toast());
        type(list, "et_add_card", "5187105555666677");
        click(list, "ig_btn_icon12");
        awaitDialog("银行卡绑定成功");
        // Checked while the success dialog is still open: the gateway already holds the new card
        // by then.
        assertEquals(3, cards().size());
        ((ViewGroup) list.dialog.getWindow().getDecorView()).findViewById(Utils.getResId(list, "id", "bt_no1"))
                .performClick();
        assertEquals(3, cardList(list).getChildCount());
        // Index 4 is the third row's masked number, so the new card is added at the end.
        assertEquals("518710********77", Launcher.texts(cardList(list)).get(4));

        // unbind the first card
        cardList(list).getChildAt(0).findViewById(Utils.getResId(list, "id", "jiechu")).performClick();
        awaitDialog("您确定解除绑定该银行卡吗？解绑后再次使用该卡支付时需重新绑定。");
        ShadowDialog.getLatestDialog()
                .findViewById(Utils.getResId(list, "id", "bt_yes")).performClick();
        // Unbinding answers asynchronously, so the row count is polled for up to 20 s rather than
        // read at once.
        assertTrue(Launcher.await(() -> cardList(list).getChildCount() == 2, 20000));
        assertEquals(2, cards().size());
        // The first card is gone, so the former second card now heads the gateway's list.
        assertEquals("5187101234567890", cards().get(0).getAsJsonObject().get("pan").getAsString());
    }

    @Test
    public void bankCardsBindADebitCardThenUnbindIt() throws Exception {
        UmsUser center = center();
        click(center, "user_manage_bank");
        UmsBankListActivity list = next(UmsBankListActivity.class);
        assertEquals(2, cardList(list).getChildCount());
        click(list, "btn_home");
        type(list, "et_add_card", "6230001234567890");
        click(list, "ig_btn_icon12");
        // This number is refused as an unsupported bank; bt_no2 closes that dialog and leaves the
        // form open for another number.
        awaitDialog("暂不支持该银行卡");
        ShadowDialog.getLatestDialog().findViewById(Utils.getResId(list, "id", "bt_no2")).performClick();

        type(list, "et_add_card", "6217005544332211");
        click(list, "ig_btn_icon12");
        awaitDialog("银行卡绑定成功");
        ((ViewGroup) list.dialog.getWindow().getDecorView()).findViewById(Utils.getResId(list, "id", "bt_no1"))
                .performClick();
        assertEquals(3, cardList(list).getChildCount());
        // Child 2 is the third row, the card just bound; only its own texts are compared.
        assertEquals("[621700********11, 借记卡]", Launcher.texts(cardList(list).getChildAt(2)).toString());

        cardList(list).getChildAt(2).findViewById(Utils.getResId(list, "id", "jiechu")).performClick();
        ShadowDialog.getLatestDialog().findViewById(Utils.getResId(list, "id", "bt_yes")).performClick();
        assertTrue(Launcher.await(() -> cardList(list).getChildCount() == 2, 20000));
        assertEquals(2, cards().size());
    }

    @Test
    public void job6_transactionHistoryPages() throws Exception {
        UmsUser center = center();
        click(center, "user_serch_order");
        UmsOrderListActivity orders = next(UmsOrderListActivity.class);
        LinearLayout list = (LinearLayout) orders.findViewById(Utils.getResId(orders, "id", "list_Layout"));
        // The first page holds 10 orders, newest at row 0.
        assertEquals(10, list.getChildCount());
        View newest = list.getChildAt(0);
        assertEquals("VeTravel企业差旅", text(newest, "tv_maerchant_name"));
        assertEquals("1280.00元", text(newest, "tv_maerchant_money"));
        assertEquals("机票订单支付 北京-上海", text(newest, "tv_orderdes"));
        // Order number and time are generated by the gateway, so only their shape is checked.
        assertTrue(text(newest, "tv_ordernumber").startsWith("UP"));
        assertTrue(text(newest, "tv_ordertime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));

        // dragged to the bottom: the next page is appended
        View scroll = orders.findViewById(Utils.getResId(orders, "id", "sv_layout"));
        // A full down, move, up sequence is sent, with the scroll to the content's end in between,
        // so the list sees a finished drag at the bottom.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, -50, 0));
        scroll.scrollTo(0, ((ScrollView) scroll).getChildAt(0).getMeasuredHeight());
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, -50, 0));
        // The gateway reports 12 orders, so the second page adds only two rows, at 10 and 11.
        assertTrue(Launcher.await(() -> list.getChildCount() == 12, 20000));
        assertEquals("530.00元", text(list.getChildAt(11), "tv_maerchant_money"));
        assertEquals("火车票 北京至石家庄", text(list.getChildAt(10), "tv_orderdes"));
    }

    /**
     * Ids are looked up by name through the row's own context, since the plug-in's resources are
     * resolved with Utils.getResId.
     */
    static String text(View item, String id) {
        return ((TextView) item.findViewById(Utils.getResId(item.getContext(), "id", id))).getText().toString();
    }

    @Test
    public void job7_changePasswordWithSmsCode() throws Exception {
        UmsUser center = center();
        click(center, "user_modify_password");
        UmsChangePs change = next(UmsChangePs.class);
        // The mobile number is shown masked, keeping the first 3 and last 4 digits.
        assertEquals("138****5678", text(change, "tvshouji").getText().toString());
        click(change, "queding");
        assertEquals("请输入您的原密码", toast());
        keyboard(change, "bt_changeps_yuan", "88886666");
        click(change, "queding");
        assertEquals("请输入您的新密码", toast());
        keyboard(change, "bt_chang_xinps", "88886666");
        keyboard(change, "bt_chang_xinpque", "88886666");
        click(change, "queding");
        // The checks run in a fixed order: old password, new password, sameness, confirmation,
        // then SMS code; each step changes only the field that just failed.
        assertEquals("新密码不能与原密码相同", toast());
        keyboard(change, "bt_chang_xinps", "66668888");
        keyboard(change, "bt_chang_xinpque", "66668889");
        click(change, "queding");
        assertEquals("您两次输入的密码不一致", toast());
        keyboard(change, "bt_chang_xinpque", "66668888");
        click(change, "queding");
        // The SMS code must have been requested before it is checked at all.
        assertEquals("请先获取到短信验证码！", toast());

        click(change, "huoqu");
        assertTrue(Launcher.await(() -> AppState.smsCodeSent, 20000));
        String code = UmsPayGateway.smsCode(B2GServer.current(), "13812345678");
        // Picks a code sure to differ from the one sent, whatever the gateway generated.
        keyboard(change, "duanxinma", code.equals("123456") ? "654321" : "123456");
        click(change, "queding");
        assertEquals("请输入正确的短信验证码！", toast());
        keyboard(change, "duanxinma", code);
        click(change, "queding");
        awaitDialog("密码修改成功");
        // Read back from the gateway to prove the change reached it, not just the screen.
        assertEquals("66668888", UmsPayGateway.user(B2GServer.current(), "13812345678").get("password").getAsString());
        // The form is cleared after a successful change.
        assertEquals("", text(change, "bt_changeps_yuan").getText().toString());
    }

    @Test
    public void job8_aboutAgreementAndLeavingTheCashier() throws Exception {
        MainActivity main = (MainActivity) cashier(ORDER_NO, "1280.00", "机票订单支付");
        // the user agreement, from the register screen
        payType(main, 1);
        click(main, "swipe_regist");
        UmsRegActivity reg = next(UmsRegActivity.class);
        click(reg, "imageView2");
        WebViewActivity agreement = next(WebViewActivity.class);
        WebView page = (WebView) agreement.findViewById(Utils.getResId(agreement, "id", "webview"));
        // Only that a page was loaded is checked, not which one.
        assertNotNull(shadowOf(page).getLastLoadedUrl());
        click(reg, "btn_back");

        // about, from the management center
        click(main, "btn_home");
        UmsUserMode mode = next(UmsUserMode.class);
        type(mode, "et_user", "13812345678");
        keyboard(mode, "et_mima", "88886666");
        click(mode, "ig_btn_icon12");
        UmsUser center = next(UmsUser.class);
        click(center, "user_about_us");
        UmsMore about = next(UmsMore.class);
        assertEquals("关于我们", text(about, "top_title").getText().toString());
        click(about, "btn_back");
        click(center, "btn_back");

        // leaving: back on the cashier, confirmed
        new Instrumentation().callActivityOnResume(main);
        main.onBackPressed();
        awaitDialog("确定放弃本次支付并返回商户吗?");
        ShadowDialog.getLatestDialog().findViewById(Utils.getResId(main, "id", "bt_yes")).performClick();
        // Leaving records a reason and a code for the merchant, then finishes the cashier.
        assertEquals("中途退出", AppState.exitReason);
        assertEquals("2222", AppState.exitCode);
        assertTrue(main.isFinishing());
    }
}
