package cn.fenritor.vip.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import b2g.B2GServer;
import b2g.Launcher;
import b2g.PayService;
import cn.fenritor.common.utils.VeDate;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Paying an order: the pay screen opened as an order detail's pay button opens it, and its channels. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /** The pay screen as FlightOrderDetailActivity's pay button starts it (Products + where 1, for result 768). */
    static Activity payScreen(Activity from, String orderNo, String price) {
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
        from.startActivityForResult(intent, 768);
        return Launcher.next(5000);
    }

    static List<String> rows(Activity pay) {
        final ListView list = (ListView) pay.findViewById(R.id.pay_list_listview);
        Launcher.await(() -> list.getAdapter() != null
                || pay.findViewById(R.id.pay_list_nolist).getVisibility() == View.VISIBLE, 10000);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return Launcher.texts(list);
    }

    @Test
    public void payScreenShowsTheOrderAndTheChannelsOffered() throws Exception {
        Activity home = StartJobsTestAccess.home();
        PayService.addOrder("flight", "F20261211001", "M10086");
        Activity pay = payScreen(home, "F20261211001", "1280.0");
        List<String> rows = rows(pay);
        List<String> texts = Launcher.texts(pay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("机票订单支付"));
        assertTrue(texts.toString(), texts.contains("订单号：F20261211001"));
        assertTrue(texts.toString(), texts.contains("出行人：张伟"));
        assertTrue(texts.toString(), texts.contains("￥1280"));
        assertEquals(rows.toString(), "[预存款支付, 协议欠款支付, 支付宝快捷支付, 全民付收银台, 银联移动支付, 翼支付平台]", rows.toString());
    }
}
