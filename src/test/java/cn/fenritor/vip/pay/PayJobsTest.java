package cn.fenritor.vip.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.PayService;
import b2g.UmsPayGateway;
import cn.fenritor.common.utils.SharedPreferencesUtils;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.common.utils.FormatUtils;
import cn.fenritor.vip.flight.ui.FlightOrderDetailActivity;
import cn.fenritor.vip.index.SexangleImageView;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.BankListActivity;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.pay.ui.PayYZFActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.SideBar;

import com.google.gson.JsonObject;
import com.lanvilio.umspay.activity.Initialize;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paying an order: the pay screen opened as an order detail's pay button opens it, and its channels. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** The pay screen as FlightOrderDetailActivity's pay button starts it (Products + where 1, for result 768). */
    static Activity payScreen(Activity from, String orderNo, String price) {
        // Mirrors what the order detail puts into Products, so the pay screen shows the same
        // header.
        Products p = new Products();
        p.setSubject("机票订单支付");
        p.setBody("机票订单支付");
        p.setCldh(orderNo);
        p.setPrice(price);
        p.setResId(VeDate.getNo(4));
        Map<String, String> map = new HashMap<String, String>();
        map.put("cjrname", "张伟");
        map.put("callno", "");
        p.setMap(map);
        p.setVersion("1");
        p.setPnr("HX8K2M");
        Intent intent = new Intent(from, PayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("Products", p);
        intent.putExtra("where", 1);
        intent.putExtras(bundle);
        // Request code 768 and where 1, as the pay button uses them.
        from.startActivityForResult(intent, 768);
        return Launcher.next(5000);
    }

    /** Waits for the channels (or the reason there are none), lays the list out and gives the row texts. */
    static List<String> rows(Activity pay) {
        final ListView list = (ListView) pay.findViewById(R.id.pay_list_listview);
        // Waits for either a channel adapter or the visible "no channels" view. A timeout is not
        // asserted, so the caller still reads the rows.
        Launcher.await(() -> list.getAdapter() != null
                || pay.findViewById(R.id.pay_list_nolist).getVisibility() == View.VISIBLE, 10000);
        // A ListView makes its row views only when laid out, so the list is measured at a fixed
        // 480×1600 first.
        layout(list);
        return Launcher.texts(list);
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** Taps the list row showing the label. */
    static void tap(ListView list, String label) {
        // Only rows laid out as children can be found, so call layout or rows first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Launcher.texts(list.getChildAt(i)).contains(label)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(label + " not in " + Launcher.texts(list));
    }

    /** The pay screen with the account rows' balance answer (getMemberAccount) already back. */
    static Activity payScreenWithBalance(Activity from, String orderNo, String price) {
        B2GServer server = B2GServer.current();
        // Counted before the screen opens, so an earlier screen's getMemberAccount call is not
        // taken for this one's.
        int before = count(server, "getMemberAccount");
        Activity pay = payScreen(from, orderNo, price);
        rows(pay);
        assertTrue(Launcher.await(() -> count(server, "getMemberAccount") > before, 10000));
        // Time for the balance answer to reach the account rows.
        Launcher.run(300);
        return pay;
    }

    private static int count(B2GServer server, String op) {
        int n = 0;
        for (String call : server.calls) {
            n += call.equals(op) ? 1 : 0;
        }
        return n;
    }

    /** Presses 确定 on the confirm dialog and gives its message. */
    static String confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        // R.id.left is the dialog's 确定 button.
        dialog.findViewById(R.id.left).performClick();
        return message;
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The row of a list in the tree showing the text, as its adapter makes it (whatever is scrolled into view). */
    static View rowWithText(View root, String text) {
        // isShown also requires every ancestor to be visible, so a list on a hidden page is
        // skipped.
        if (root instanceof ListView && root.isShown()) {
            ListView list = (ListView) root;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // A null convertView makes a new row for each adapter position, so rows scrolled
                // out of view are found too. That row is not a child of the list: a click on it
                // reaches only listeners the adapter set on it.
                View row = list.getAdapter().getView(i, null, list);
                if (Launcher.texts(row).contains(text)) {
                    return row;
                }
            }
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Home, the "个人中心" tile, 机票订单, the row of the order (by its flight number): the flight order detail. */
    static Activity flightOrderDetail(String flightNo) throws Exception {
        Activity home = StartJobsTestAccess.home();
        Launcher.run(300);
        View tile = null;
        // If no tile matches, tile stays null and the dispatch below throws; if several match, the
        // last one wins.
        for (View v : home.getWindow().getDecorView().getTouchables()) {
            if (v instanceof SexangleImageView && "person".equals(((SexangleImageView) v).getTags())) {
                tile = v;
            }
        }
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            tile.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
        }
        Activity person = Launcher.next(5000);
        person.findViewById(R.id.flight_order_list).performClick();
        Activity orders = Launcher.next(5000);
        // The row is looked up again because the await keeps no result.
        assertTrue(Launcher.await(() -> rowWithText(orders.getWindow().getDecorView(), flightNo) != null, 10000));
        View row = rowWithText(orders.getWindow().getDecorView(), flightNo);
        row.performClick();
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof FlightOrderDetailActivity);
        Launcher.run(800); // the pull-to-refresh that loads the detail
        return detail;
    }

    @Test
    public void aFlightOrdersPayButtonOpensThePayScreenAndThePaidPathRefreshesTheOrder() throws Exception {
        Activity detail = flightOrderDetail("CA8204"); // order F26120101
        View payButton = detail.findViewById(R.id.sub_pay);
        assertTrue(Launcher.await(() -> payButton.getVisibility() == View.VISIBLE, 10000));
        B2GServer server = B2GServer.current();
        int accounts = count(server, "getMemberAccount");
        payButton.performClick();
        // Read before Launcher.next, so the recorded start is the pay button's own.
        ShadowActivity.IntentForResult toPay = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(768, toPay.requestCode);
        Activity pay = Launcher.next(5000);
        assertTrue(String.valueOf(pay), pay instanceof PayListActivity);
        // The exact channels, in this order.
        assertEquals("[预存款支付, 协议欠款支付, 支付宝快捷支付, 全民付收银台, 银联移动支付, 翼支付平台]", rows(pay).toString());
        List<String> texts = Launcher.texts(pay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("机票订单支付") && texts.contains("订单号：F26120101") && texts.contains("出行人：张伟"));
        Products products = (Products) pay.getIntent().getSerializableExtra("Products");
        assertTrue(texts.toString(), texts.contains("￥" + FormatUtils.formatPrice(Double.parseDouble(products.getPrice()))));
        assertTrue(Launcher.await(() -> count(server, "getMemberAccount") > accounts, 10000));
        Launcher.run(300);

        // Set before paying, so the server answers the debit as paid.
        PayService.setPaid("F26120101");
        tap((ListView) pay.findViewById(R.id.pay_list_listview), "协议欠款支付");
        confirm();
        assertTrue(Launcher.await(() -> toast("支付成功"), 10000));
        assertTrue(pay.isFinishing());
        // Counted before the result is delivered, so the refresh it starts is the one detected.
        int details = count(server, "getOrderInfoByNo");
        // The pay screen's result is delivered as the system would on finish.
        shadowOf(detail).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(Launcher.await(() -> count(server, "getOrderInfoByNo") > details, 10000));
    }

    @Test
    public void prepaidBalanceAsksToConfirmTheAmountAndShowsTheUnpaidAnswer() throws Exception {
        Activity home = StartJobsTestAccess.home();
        PayService.addOrder("flight", "F20261211002", "M10086");
        Activity pay = payScreenWithBalance(home, "F20261211002", "1280.0");
        tap((ListView) pay.findViewById(R.id.pay_list_listview), "预存款支付");
        // The price "1280.0" is shown in the dialog as "￥1280".
        assertEquals("确定使用【预存款支付】支付金额：￥1280", confirm());
        assertTrue(Launcher.await(() -> toast("扣款未成功，订单未支付"), 10000));
        // An unpaid answer leaves the pay screen open.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void unionPayCashierStartsThePluginWithTheEncodedForm() throws Exception {
        Activity home = StartJobsTestAccess.home();
        PayService.addOrder("hotel", "H20261211003", "M10086");
        Activity pay = payScreen(home, "H20261211003", "688");
        rows(pay);
        tap((ListView) pay.findViewById(R.id.pay_list_listview), "全民付收银台");
        assertTrue(Launcher.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Initialize.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("istest"));
        // The xml extra is the Base64 of a UTF-8 form string.
        String form = new String(Base64.decode(started.getStringExtra("xml"), Base64.DEFAULT), StandardCharsets.UTF_8);
        assertTrue(form, form.matches("transId=\\d{18}&chrCode=UTF-8&cerSign=[0-9a-f]{32}&merchantId=898310048990011&isTest=0"));
        // the gateway holds that merchant order, unpaid
        JsonObject tx = UmsPayGateway.transaction(B2GServer.current(), form.substring(8, 26));
        assertEquals("H20261211003", tx.get("orderNo").getAsString());
        // The gateway holds the amount in hundredths: 688 × 100 = 68800.
        assertEquals("68800", tx.get("amount").getAsString());
        assertEquals("酒店订单支付 H20261211003", tx.get("desc").getAsString());
        assertFalse(tx.get("paid").getAsBoolean());
    }

    @Test
    public void bestpayLoadsTheGatewayPageAndAlipayAndUnionPayMobileAreNotPaid() throws Exception {
        Activity home = StartJobsTestAccess.home();
        PayService.addOrder("flight", "F20261211004", "M10086");
        Activity pay = payScreen(home, "F20261211004", "1280.0");
        rows(pay);
        ListView list = (ListView) pay.findViewById(R.id.pay_list_listview);
        tap(list, "翼支付平台");
        Activity yzf = Launcher.next(10000);
        assertTrue(String.valueOf(yzf), yzf instanceof PayYZFActivity);
        String url = shadowOf((WebView) yzf.findViewById(R.id.pay_yzf_webview)).getLastLoadedUrl();
        // The page URL is the YZF_PAY_URL preference followed by the order's query.
        assertTrue(url, url.startsWith(SharedPreferencesUtils.get("YZF_PAY_URL") + "?MERCHANTID=0013999999&ORDERSEQ=F20261211004&"));
        String page = get(url);
        // The gateway page shows "1280.0" as "1280.00元".
        assertTrue(page, page.contains("订单号：F20261211004") && page.contains("金额：1280.00元")
                && page.contains("机票订单支付 F20261211004") && page.contains("支付状态：未支付"));

        // The list still belongs to the pay screen, which stays open under the bestpay screen.
        tap(list, "支付宝快捷支付");
        assertTrue(Launcher.await(() -> toast("暂不支持支付宝快捷支付，请选择其他方式支付！"), 10000));
        tap(list, "银联移动支付");
        assertTrue(Launcher.await(() -> toast("暂不支持银联移动支付，请选择其他方式支付！"), 10000));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void bankListPicksByPinyinInitialOrSearchAndFromTheHistory() throws Exception {
        Activity home = StartJobsTestAccess.home();
        PayService.addOrder("train", "T20261211005", "M10086");
        // The history row must exist before the pay screen opens its history list.
        CrashApplication.sqLiteDatabase.execSQL("insert into bank_history (yhklx, edit_ckrxm, edit_zjhm, edit_zfkh, yhkmc, createtime)"
                + " values ('1', '张伟', '610102198803150017', '6222020200112233445', '中国工商银行', '2026-12-01 10:00:00')");
        Activity pay = payScreen(home, "T20261211005", "553.5");
        rows(pay);
        TextView bankRow = (TextView) pay.findViewById(R.id.pay_list_bank);
        assertEquals(View.VISIBLE, bankRow.getVisibility());

        bankRow.performClick();
        Intent toBanks = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity banks = Launcher.next(5000);
        assertTrue(String.valueOf(banks), banks instanceof BankListActivity);
        layout(banks.getWindow().getDecorView());
        SideBar bar = (SideBar) banks.findViewById(R.id.bank_list_sideBar);
        // The side bar has 27 equal letter slots; 16.5 × letterHeight is the middle of slot 16,
        // counting from 0.
        float letterHeight = bar.getMeasuredHeight() / 27f;
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterHeight * 16.5f, 0)); // P
        ListView list = (ListView) banks.findViewById(R.id.bank_list_listview);
        // The section for that letter starts at list position 6.
        assertEquals(6, list.getSelectedItemPosition());
        layout(list);
        tap(list, "浦发银行");
        // 101 is the result code a bank pick returns.
        assertEquals(101, shadowOf(banks).getResultCode());
        shadowOf(pay).receiveResult(toBanks, 101, shadowOf(banks).getResultIntent());
        assertEquals("付款银行：浦发银行", bankRow.getText().toString());

        bankRow.performClick();
        // Drops the record of this start so the history start below is the next one read.
        shadowOf(pay).getNextStartedActivityForResult();
        banks = Launcher.next(5000);
        ((EditText) banks.findViewById(R.id.bank_list_search)).setText("招商");
        list = (ListView) banks.findViewById(R.id.bank_list_listview);
        layout(list);
        // Search text filters the list; the header row 选择银行 stays.
        assertEquals("[选择银行, 招商银行, CMB]", Launcher.texts(list).toString());

        pay.findViewById(R.id.pay_list_bank_history).performClick();
        Intent toHistory = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity history = Launcher.next(5000);
        list = (ListView) history.findViewById(R.id.bank_list_listview);
        layout(list);
        tap(list, "中国工商银行");
        shadowOf(pay).receiveResult(toHistory, 101, shadowOf(history).getResultIntent());
        // A pick from the history also shows the card number.
        assertEquals("付款银行：中国工商银行 6222020200112233445", bankRow.getText().toString());
    }

    static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // getInputStream throws for an HTTP error status, so a failed page ends the test.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
