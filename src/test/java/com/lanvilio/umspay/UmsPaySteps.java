package com.lanvilio.umspay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.swipe.SwipeCardActivity;
import com.lanvilio.umspay.util.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.UmsPayGateway;
import cn.fenritor.vip.pay.entity.Base64;
import cn.fenritor.vip.ui.StartJobsTestAccess;

/** Steps the plug-in's job tests take: start it as the pay screen does, tap, type, follow screens. */
class UmsPaySteps {

    static final String ORDER_NO = "JP20261211001";

    /** The gateway transaction the last cashier() placed. */
    static String transId;

    /** Home, then the plug-in started as the pay screen's 全民付 channel starts it for a placed gateway order. */
    static Activity cashier(String orderNo, String amountYuan, String description) throws Exception {
        home = StartJobsTestAccess.home();
        // startPlugin starts the plug-in from home, so home must be set first.
        startPlugin(order(orderNo, amountYuan, description));
        // startPlugin has already taken the Initialize screen from Launcher, so this waits for the
        // screen started after it.
        return Launcher.next(20000);
    }

    /** The home screen the last cashier() reached. */
    static Activity home;

    /** Places the gateway order the backend places for the 全民付 channel; gives the form message the app gets. */
    static String order(String orderNo, String amountYuan, String description) {
        String formmsg = UmsPayGateway.order(B2GServer.current(), orderNo, amountYuan, description);
        // split takes a regex, so the bar is escaped; an unescaped "|" would split between every
        // character. Field 2 is the transaction: "s|c|T1|m" gives "T1". Fewer than three fields
        // throws.
        transId = formmsg.split("\\|")[2];
        return formmsg;
    }

    /** Starts the plug-in from the home screen as ThirdPayListAdapter does with the form message. */
    static Initialize startPlugin(String formmsg) {
        String[] temp = formmsg.split("\\|");
        // The form message's fields, in order, are cerSign, chrCode, transId and merchantId.
        String msg = "transId=" + temp[2] + "&chrCode=" + temp[1] + "&cerSign=" + temp[0] + "&merchantId=" + temp[3]
                + "&isTest=0";
        Intent intent = new Intent(home, Initialize.class);
        intent.putExtra("xml", Base64.encode(msg.getBytes()));
        intent.putExtra("istest", "1");
        home.startActivity(intent);
        return next(Initialize.class);
    }

    static TextView text(Activity activity, String id) {
        return (TextView) activity.findViewById(Utils.getResId(activity, "id", id));
    }

    static void click(Activity activity, String id) {
        activity.findViewById(Utils.getResId(activity, "id", id)).performClick();
        // Runs the main looper's queued work so that what the click posted has happened before the
        // test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, String id, String text) {
        ((EditText) activity.findViewById(Utils.getResId(activity, "id", id))).setText(text);
    }

    /** Taps the password button and types on the plug-in's own keyboard, then its enter key. */
    static void keyboard(Activity activity, String buttonId, String keys) {
        click(activity, buttonId);
        // The latest dialog is taken as the keyboard, so the click must open one; if it opens
        // none, an earlier dialog is used.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        for (char key : keys.toCharArray()) {
            // Each character picks its own key id: "88886666" taps btn_key8 four times, then
            // btn_key6 four times.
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
        // The item is given a newly made row view, and its position also serves as the item id.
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

    /** Picks 刷卡支付 and logs in with the gateway's data user; the cashier then starts the swipe screen. */
    static SwipeCardActivity swipeLogin(MainActivity main) {
        // Position 1 is 刷卡支付.
        payType(main, 1);
        type(main, "swipe_login_account", "13812345678");
        keyboard(main, "swipe_login_password", "88886666");
        click(main, "next_step");
        return next(SwipeCardActivity.class);
    }
}
