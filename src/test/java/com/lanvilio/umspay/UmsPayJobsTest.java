package com.lanvilio.umspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lanvilio.umspay.activity.Initialize;
import com.lanvilio.umspay.activity.MainActivity;
import com.lanvilio.umspay.util.Utils;

import org.junit.Test;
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

    /** Home, then the plug-in started as the pay screen's 全民付 channel starts it for a placed gateway order. */
    static Activity cashier(String orderNo, String amountYuan, String description) throws Exception {
        Activity home = StartJobsTestAccess.home();
        String formmsg = UmsPayGateway.order(B2GServer.current(), orderNo, amountYuan, description);
        String[] temp = formmsg.split("\\|");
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
}
