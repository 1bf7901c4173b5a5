package cn.fenritor.vip.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.train.ui.TrainOrderDetailActivity;
import cn.fenritor.vip.train.ui.TrainOrderEditActivity;
import cn.fenritor.vip.train.ui.TrainParticularActivity;
import cn.fenritor.vip.train.ui.TrainRulesRemindActivity;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Booking a train and the train orders, from the home tiles against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainOrderJobsTest {

    /** The order form of a train of the 武汉 -> 北京 list (row) and seat class (row of the particulars). */
    static Activity orderForm(int train, int seat) throws Exception {
        Activity list = TrainJobsTest.wuhanToBeijing(TrainJobs.searchScreen());
        TrainJobs.tapRow(TrainJobsTest.trains(list), train);
        Activity particulars = Launcher.next(5000);
        assertTrue(String.valueOf(particulars), particulars instanceof TrainParticularActivity);
        ListView seats = (ListView) particulars.findViewById(R.id.trainlist);
        // The adapter builds a fresh row and its button is tapped directly, so the list need not
        // be laid out. This works because the row's listener is attached when the row is built.
        seats.getAdapter().getView(seat, null, seats).findViewById(R.id.train_book).performClick();
        Activity form = Launcher.next(5000);
        assertTrue(String.valueOf(form), form instanceof TrainOrderEditActivity);
        Launcher.run(300);
        return form;
    }

    static Contact person(String empId, String name, String certNo, String phone) {
        Contact c = new Contact();
        c.setEmpId(empId);
        c.setName(name);
        c.setCertType("1");
        c.setCertNo(certNo);
        c.setTicketType("1");
        c.setPhone(phone);
        c.setCmc("西安远航科技有限公司");
        c.setCct("M10086");
        c.setCdh("8800123");
        return c;
    }

    @SuppressWarnings("unchecked")
    static JsonObject order(String orderNo) {
        // The server keeps its orders in a map keyed by order number.
        return ((java.util.Map<String, JsonObject>) B2GServer.current().state.get("orders")).get(orderNo);
    }

    @SuppressWarnings("unchecked")
    static JsonObject lastOrder() {
        // The last value the map yields, or null when there are no orders. It is the newest
        // booking only if the map keeps insertion order.
        JsonObject last = null;
        for (JsonObject order : ((java.util.Map<String, JsonObject>) B2GServer.current().state.get("orders")).values()) {
            last = order;
        }
        return last;
    }

    @Test
    public void bookASeatForPickedPassengersWithContactAndCostCenter() throws Exception {
        Activity form = orderForm(0, 1);
        // Fare ¥833 plus ¥5 gives ¥838 for one passenger.
        TrainJobs.assertShows(Launcher.texts(form.getWindow().getDecorView()), "G507", "武汉", "北京西", "一等座   ¥833", "¥838");

        form.findViewById(R.id.text_qptpxz).performClick();
        Activity rules = Launcher.next(5000);
        assertTrue(String.valueOf(rules), rules instanceof TrainRulesRemindActivity);
        TrainJobs.assertShows(Launcher.texts(rules.getWindow().getDecorView()), "请在发车前45分钟完成预订。", "开车前15天以上退票不收取退票费。",
                "儿童票需随同成人旅客购买。", "改签仅限一次。");

        form.findViewById(R.id.rela_add_layout).performClick();
        ArrayList<Contact> picked = new ArrayList<Contact>();
        picked.add(person("E3002", "李娜", "61010319790521002X", "13900139000"));
        picked.add(person("P1", "王芳", "610102199001010028", "13700000001"));
        // Answers request code 100 as the picker would. The string asserted is the class of the
        // activity the tap started.
        assertEquals("cn.fenritor.vip.ui.ToBookRangeActivity", TrainJobs.answer(form, 100, new Intent().putExtra("contacts", picked)));
        form.findViewById(R.id.contact_item_icon).performClick();
        // Picking the contact fills the phone checked below.
        TrainJobs.answer(form, 100, new Intent().putExtra("contact", person("E3002", "李娜", "61010319790521002X", "13900139000")));
        form.findViewById(R.id.train_order_cost_center_layout).performClick();
        CostMx cost = new CostMx();
        cost.setCnm("市场部差旅");
        cost.setCtn("YH-MKT");
        TrainJobs.answer(form, 100, new Intent().putExtra("costMx", cost));
        form.findViewById(R.id.train_order_project_center_layout).performClick();
        ProjectMx project = new ProjectMx();
        project.setPjn("XM-2026-01");
        project.setPnm("西北区域渠道拓展");
        TrainJobs.answer(form, 100, new Intent().putExtra("projectMx", project));
        form.findViewById(R.id.linear_check_ins_layout).performClick();
        // Two passengers: fare 1666 (2 × 833) + fee 10 + bxj 40 = ¥1716, matching the stored order
        // and the pay price.
        TrainJobs.assertShows(Launcher.texts(form.getWindow().getDecorView()), "李娜(成人票)", "王芳(成人票)", "市场部差旅", "¥1716", "(成人2人  儿童0人)");
        assertEquals("13900139000", ((EditText) form.findViewById(R.id.editText_lldh)).getText().toString());

        form.findViewById(R.id.tv_submitbtn).performClick();
        Activity detail = Launcher.next(15000);
        assertTrue(String.valueOf(detail), detail instanceof TrainOrderDetailActivity);
        JsonObject order = lastOrder();
        assertEquals("G507", order.get("cch").getAsString());
        assertEquals("李娜,王芳", order.get("czr").getAsString());
        assertEquals("1666", order.get("pj").getAsString());
        assertEquals("10", order.get("fee").getAsString());
        assertEquals("40", order.get("bxj").getAsString());
        // E3001 belongs to none of the picked contacts, so it comes from the logged-in session,
        // not the passengers.
        assertEquals("E3001", order.get("employeeId").getAsString());
        assertEquals("市场部差旅", order.get("ccm").getAsString());
        assertEquals("西北区域渠道拓展", order.get("pjm").getAsString());
        assertEquals("M", order.getAsJsonArray("tox").get(1).getAsJsonObject().get("zwl").getAsString());

        TrainJobs.tapInDialog("确定");
        // The wait is long because the confirm leads through the order's submission before the pay
        // list opens.
        Activity pay = Launcher.next(25000);
        assertTrue(String.valueOf(pay), pay instanceof PayListActivity);
        Products products = (Products) pay.getIntent().getSerializableExtra("Products");
        // The pay list is tied to the order number the server assigned, read back from its record.
        assertEquals(order.get("ord").getAsString(), products.getCldh());
        assertEquals("1716.0", products.getPrice());
        TrainJobs.assertShows(Launcher.texts(detail.getWindow().getDecorView()), order.get("ord").getAsString(), "已订座", "李娜", "王芳",
                "市场部差旅", "西北区域渠道拓展");
    }

    /** Types the contact's name and phone into the form. */
    static void contact(Activity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.editText_llr)).setText(name);
        ((EditText) form.findViewById(R.id.editText_lldh)).setText(phone);
    }

    @Test
    public void theFormChecksPassengersContactAndIds() throws Exception {
        // The form starts with one passenger row; removing it leaves none, so the first check
        // fires.
        Activity form = orderForm(0, 0);
        ((android.view.ViewGroup) form.findViewById(R.id.linear_add_layout)).getChildAt(0).findViewById(R.id.image_reduce).performClick();
        // The checks run in order. Each submit below fixes the previous fault so that the next
        // message is reached.
        form.findViewById(R.id.tv_submitbtn).performClick();
        assertEquals("请添加乘车人", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rela_add_layout).performClick();
        ArrayList<Contact> picked = new ArrayList<Contact>();
        // Differs from the number used in the booking test only in its last character, the check
        // digit, so the ID check rejects it.
        picked.add(person("E3002", "李娜", "610103197905210028", "13900139000"));
        TrainJobs.answer(form, 100, new Intent().putExtra("contacts", picked));
        contact(form, "", "");
        form.findViewById(R.id.tv_submitbtn).performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of a mobile number.
        contact(form, "李娜", "1390013900");
        form.findViewById(R.id.tv_submitbtn).performClick();
        assertEquals("请检查联系电话的格式", ShadowToast.getTextOfLatestToast());
        contact(form, "李娜", "13900139000");
        form.findViewById(R.id.tv_submitbtn).performClick();
        assertEquals("【李娜】身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
    }
}
