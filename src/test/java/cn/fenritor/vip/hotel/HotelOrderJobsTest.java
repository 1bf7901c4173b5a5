package cn.fenritor.vip.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.hotel.ui.HotelGuaranteeActivity;
import cn.fenritor.vip.hotel.ui.HotelGuaranteeChooseActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderDetailActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderEditActivity;
import cn.fenritor.vip.hotel.ui.HotelOrderListActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.pay.entity.Products;
import cn.fenritor.vip.pay.ui.PayListActivity;
import cn.fenritor.vip.ui.ToBookRangeActivity;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hotel order jobs: fill in, submit and send for approval, guarantee, list, detail, cancel, reject and pay. */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderJobsTest {

    /** From the search form (as set up by the caller) through the list and rooms to a rate plan's order form. */
    static HotelOrderEditActivity orderForm(HotelSearchActivity search, String hotel, String plan) {
        search.findViewById(R.id.hotel_search_submit).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(list).contains(hotel), 10000));
        HotelTestAccess.click(list.getWindow().getDecorView(), hotel);
        Activity rooms = Launcher.next(5000);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(rooms).contains(plan), 10000));
        View row = HotelTestAccess.withText(rooms.getWindow().getDecorView(), plan);
        // This walks up from the plan's text to the row that holds the booking button. The plan
        // must sit inside such a row, or the walk runs out of the view tree.
        while (row.findViewById(R.id.hotel_room_list_item_submitbut) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.hotel_room_list_item_submitbut).performClick();
        Activity form = Launcher.next(5000);
        assertTrue(String.valueOf(form), form instanceof HotelOrderEditActivity);
        TextView arrival = (TextView) form.findViewById(R.id.hotel_order_edit_add_person_arrivetime_value);
        // The default arrival time shows only once the form has loaded, so waiting for it stands
        // in for waiting on the load.
        assertTrue(Launcher.await(() -> "18:00之前".equals(arrival.getText().toString()), 10000));
        Launcher.run(300); // laid out: the rooms spinner reports its selection
        return (HotelOrderEditActivity) form;
    }

    static Contact traveller(String empId, String name) {
        Contact contact = new Contact();
        contact.setEmpId(empId);
        contact.setName(name);
        return contact;
    }

    /** Answers the picker a row of the form opens with the extra the picker returns. */
    static void pick(Activity form, int row, Class<?> picker, String extra, java.io.Serializable value) {
        form.findViewById(row).performClick();
        Intent started = HotelTestAccess.startedForResult(form);
        // The picker class is checked before answering, so a row that opens the wrong screen fails
        // here.
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Pickers answer with code 100, not RESULT_OK.
        HotelTestAccess.answer(form, started, 100, new Intent().putExtra(extra, value));
    }

    static ProjectMx project() {
        ProjectMx project = new ProjectMx();
        project.setPid("PJ01");
        project.setPnm("华北市场拓展");
        return project;
    }

    @Test
    public void businessOrderWithTwoTravellersCostCenterProjectAndArrivalTimeIsCreated() throws Exception {
        HotelOrderEditActivity form = orderForm(HotelTestAccess.search(), "如家快捷酒店(北京天安门店)", "门市价");
        assertEquals("张伟", ((EditText) form.findViewById(R.id.hotel_order_edit_default_passanger_value)).getText().toString());
        ArrayList<Contact> travellers = new ArrayList<Contact>();
        travellers.add(traveller("E3001", "张伟"));
        travellers.add(traveller("E3002", "李娜"));
        // The picked list becomes the full traveller list, including the default traveller.
        pick(form, R.id.hotel_order_edit_default_add_person_icon_layout, ToBookRangeActivity.class, "contacts", travellers);
        assertTrue(HotelTestAccess.texts(form), HotelTestAccess.texts(form).contains("李娜"));
        CostMx cost = new CostMx();
        cost.setCnm("市场部");
        cost.setCtn("CC02");
        pick(form, R.id.hotel_order_detail_cost_cent_layout, TravelCostCenterActivity.class, "costMx", cost);
        pick(form, R.id.hotel_order_travel_proj_cent_layout, TravelCostCenterActivity.class, "projectMx", project());
        HotelTestAccess.click(form.getWindow().getDecorView(), "18:00之前");
        // The arrival row opens a dialog. Picking "20:00之前" there sets the row's text.
        HotelTestAccess.click(HotelTestAccess.dialog(), "20:00之前");
        assertEquals("20:00之前", ((TextView) form.findViewById(R.id.hotel_order_edit_add_person_arrivetime_value)).getText().toString());

        form.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
        Activity detail = Launcher.next(10000);
        assertTrue(String.valueOf(detail) + ShadowToast.getTextOfLatestToast(), detail instanceof HotelOrderDetailActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("HO30001"), 10000));
        assertTrue(HotelTestAccess.texts(detail), HotelTestAccess.texts(detail).contains("未审批"));
        // The newest order is taken as the last hotel order in the map's iteration order.
        JsonObject order = orders().get(orders().size() - 1);
        assertEquals("HO30001", order.get("orderNo").getAsString());
        // Guests are stored in the order they were picked.
        assertEquals("[\"张伟\",\"李娜\"]", order.get("guests").toString());
        // With two guests, two rooms are stored here.
        assertEquals("2", order.get("roomNum").getAsString());
        assertEquals("CC02", order.get("costCenter").getAsString());
        assertEquals("PJ01", order.get("projectId").getAsString());
        // The stored time drops the "之前" suffix: "20:00之前" becomes "20:00".
        assertEquals("20:00", order.get("latestArrTime").getAsString());
        // Check-in is today unless the search form changes it.
        assertEquals(LocalDate.now().toString(), order.get("checkInDate").getAsString());

        TextView send = (TextView) detail.findViewById(R.id.hotel_order_detail_bottom_submit);
        assertEquals("送  审", send.getText().toString());
        TextView approver = (TextView) detail.findViewById(R.id.hotel_order_travel_approval_value);
        // Sending waits until the approver is loaded, since the confirmation shows that approver.
        assertTrue(Launcher.await(() -> approver.getText().length() > 0, 10000));
        send.performClick();
        Launcher.run(200);
        confirm(); // the approver is shown for confirmation
        Activity list = Launcher.next(10000);
        assertTrue(String.valueOf(list), list instanceof HotelOrderListActivity);
        // order was fetched before sending. This check sees the new value only if the server
        // updates that same object in place.
        assertEquals("0", order.get("approval").getAsString());
        // The list shows three rows: the two it starts with plus this new order, listed first.
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).size() == 3, 10000));
        assertTrue(HotelTestAccess.rows(list).toString(), HotelTestAccess.rows(list).get(0).contains("如家快捷酒店(北京天安门店)") && HotelTestAccess.rows(list).get(0).contains("审批中"));
    }

    static java.util.List<JsonObject> orders() {
        java.util.List<JsonObject> out = new ArrayList<JsonObject>();
        @SuppressWarnings("unchecked")
        java.util.Map<String, JsonObject> all = (java.util.Map<String, JsonObject>) B2GServer.current().state.get("orders");
        for (JsonObject order : all.values()) {
            if ("hotel".equals(order.get("orderType").getAsString())) {
                out.add(order);
            }
        }
        return out;
    }

    /** Opens a guarantee chooser from its row and picks an entry as a finger does; the choice comes back to the form. */
    private static void choose(Activity guarantee, int row, String entry) {
        guarantee.findViewById(row).performClick();
        Intent started = HotelTestAccess.startedForResult(guarantee);
        // Unlike pick, the chooser is really started, so its own click handling builds the result.
        Activity chooser = Launcher.start(started);
        assertTrue(String.valueOf(chooser), chooser instanceof HotelGuaranteeChooseActivity);
        Launcher.run(200);
        HotelTestAccess.click(chooser.getWindow().getDecorView(), entry);
        // Picking an entry must finish the chooser. Its result intent is then handed back to the
        // guarantee screen.
        assertTrue(chooser.isFinishing());
        HotelTestAccess.answer(guarantee, started, 100, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void lateArrivalNeedsACreditCardGuaranteeThenTheOrderIsCreated() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_travel_type_layout).performClick(); // 因私
        HotelOrderEditActivity form = orderForm(search, "北京王府井希尔顿酒店", "标准价");
        HotelTestAccess.click(form.getWindow().getDecorView(), "18:00之前");
        HotelTestAccess.click(HotelTestAccess.dialog(), "20:00之前");
        form.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
        Activity guarantee = Launcher.next(10000);
        assertTrue(String.valueOf(guarantee), guarantee instanceof HotelGuaranteeActivity);
        // Arrival after 18:00 leads to the guarantee screen instead of the detail.
        assertTrue(HotelTestAccess.texts(guarantee), HotelTestAccess.texts(guarantee).contains("18点后到店需信用卡担保首晚房费"));

        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();
        // Each submit shows the toast for the first check that fails. The fields are filled in the
        // order those checks run.
        assertEquals("请检查您的发卡银行是否填写完成！", ShadowToast.getTextOfLatestToast());
        choose(guarantee, R.id.hotel_guarantee_bank_layout, "招商银行");
        ((EditText) guarantee.findViewById(R.id.hotel_guarantee_credit_card)).setText("6225880112345678");
        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();
        assertEquals("请检查您的证件类型是否填写！", ShadowToast.getTextOfLatestToast());
        choose(guarantee, R.id.hotel_guarantee_id_card_type_layout, "身份证");
        ((EditText) guarantee.findViewById(R.id.hotel_gurantee_persion)).setText("张伟");
        ((EditText) guarantee.findViewById(R.id.hotel_guarantee_id_card_number)).setText("610102198803150017");
        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();
        // The first ID number fails the ID check. The one typed next passes it.
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) guarantee.findViewById(R.id.hotel_guarantee_id_card_number)).setText("61010219880315001X");
        guarantee.findViewById(R.id.hotel_gurantee_credit_period_validity_layout).performClick();
        Launcher.run(200);
        // The validity dialog is accepted with its preset value.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launcher.run(100);
        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();
        assertEquals("请检查您的验证码是否填写正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) guarantee.findViewById(R.id.hotel_gurantee_verification_code)).setText("123");
        ((EditText) guarantee.findViewById(R.id.hotel_gurantee_phone)).setText("1380013");
        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();
        assertEquals("联系人电话格式不正确！", ShadowToast.getTextOfLatestToast());
        ((EditText) guarantee.findViewById(R.id.hotel_gurantee_phone)).setText("13800138000");
        guarantee.findViewById(R.id.hotel_gurantee_submit).performClick();

        Activity detail = Launcher.next(10000);
        assertTrue(String.valueOf(detail) + ShadowToast.getTextOfLatestToast(), detail instanceof HotelOrderDetailActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("HO30001"), 10000));
        JsonObject order = orders().get(orders().size() - 1);
        // The guarantee is recorded on the order.
        assertEquals("1", order.get("guaranteed").getAsString());
        assertEquals("2", order.get("tripType").getAsString());
    }

    /** Home, the personal center's "酒店订单": the hotel order list, loaded. */
    static Activity orderList() throws Exception {
        Activity center = HotelTestAccess.fromHome("person");
        center.findViewById(R.id.hotel_order_list).performClick();
        Activity list = Launcher.next(5000);
        assertTrue(String.valueOf(list), list instanceof HotelOrderListActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).size() > 0, 10000));
        return list;
    }

    @Test
    public void orderListShowsTheBookersOrdersNewestFirstAndFiltersByStatus() throws Exception {
        Activity list = orderList();
        List<String> rows = HotelTestAccess.rows(list);
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("汉庭酒店(北京国贸店)") && rows.get(0).contains("审批中") && rows.get(0).contains("张伟"));
        assertTrue(rows.toString(), rows.get(1).contains("上海外滩万豪酒店") && rows.get(1).contains("已离店"));

        // This opens the screening panel with the status spinner.
        list.findViewById(R.id.linear_right).performClick();
        Launcher.run(300);
        ((Spinner) list.findViewById(R.id.hotel_order_screening_spinner_order_status)).setSelection(6);
        Launcher.run(300);
        list.findViewById(R.id.hotel_order_screening_screening_submint).performClick();
        assertTrue(Launcher.await(() -> HotelTestAccess.rows(list).size() == 1 && HotelTestAccess.rows(list).get(0).contains("已离店"), 10000));
    }

    @Test
    public void orderDetailFromTheListCancelsTheOrder() throws Exception {
        Activity list = orderList();
        HotelTestAccess.click(list.getWindow().getDecorView(), "审批中");
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof HotelOrderDetailActivity);
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("HO20001"), 10000));
        String shown = HotelTestAccess.texts(detail);
        assertTrue(shown, shown.contains("审批中") && shown.contains("汉庭酒店(北京国贸店)") && shown.contains("商务大床房") && shown.contains("共2晚"));
        HotelTestAccess.click(detail.getWindow().getDecorView(), "取  消");
        // Cancelling asks for confirmation before anything is sent.
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("是否确定取消订单"));
        confirm();
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("已取消"), 10000));
        // After cancelling, the order's ost is "5".
        assertEquals("5", order("HO20001").get("ost").getAsString());
    }

    @Test
    public void anOrderOpenedForApprovalIsRejected() throws Exception {
        Activity approvals = HotelTestAccess.fromHome(StartJobsTestAccess.approverHome(), "manage");
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(approvals).contains("订单号：HO20001"), 10000));
        HotelTestAccess.click(approvals.getWindow().getDecorView(), "订单号：HO20001");
        Activity detail = Launcher.next(5000);
        assertTrue(String.valueOf(detail), detail instanceof HotelOrderDetailActivity);
        TextView reject = (TextView) detail.findViewById(R.id.hotel_order_detail_bottom_cancel);
        assertTrue(Launcher.await(() -> reject.isShown() && "不通过".equals(reject.getText().toString()), 10000));
        reject.performClick();
        Launcher.run(200);
        confirm();
        // After rejecting, approval is "2". The detail then shows "未审批" again.
        assertTrue(Launcher.await(() -> "2".equals(order("HO20001").get("approval").getAsString()), 10000));
        assertTrue(Launcher.await(() -> HotelTestAccess.texts(detail).contains("未审批"), 10000));
    }

    @Test
    public void aPrepaidPrivateOrderIsPaidFromItsDetail() throws Exception {
        HotelSearchActivity search = HotelTestAccess.search();
        search.findViewById(R.id.h_destination_travel_type_layout).performClick(); // 因私
        HotelOrderEditActivity form = orderForm(search, "北京王府井希尔顿酒店", "预付优惠价");
        form.findViewById(R.id.hotel_order_bottom_submitbutton).performClick();
        Activity detail = Launcher.next(10000);
        assertTrue(String.valueOf(detail) + ShadowToast.getTextOfLatestToast(), detail instanceof HotelOrderDetailActivity);
        TextView pay = (TextView) detail.findViewById(R.id.hotel_order_detail_bottom_submit);
        assertTrue(Launcher.await(() -> pay.isShown() && "支  付".equals(pay.getText().toString()), 10000));
        // Status and payment state are shown joined by "|".
        assertTrue(HotelTestAccess.texts(detail), HotelTestAccess.texts(detail).contains("待确认|未付"));
        pay.performClick();
        // Paying starts the pay list directly, not for a result.
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), started.getComponent().getClassName());
        Products products = (Products) started.getSerializableExtra("Products");
        assertEquals("HO30001", products.getCldh());
        // The price reaches the pay screen as the string "900".
        assertEquals("900", products.getPrice());
        assertEquals("酒店订单支付", products.getSubject());
    }

    /** Taps "确定" in the confirmation dialog showing now. */
    static void confirm() {
        // The shown dialogs are copied first, since tapping "确定" can dismiss one while the loop
        // runs.
        for (android.app.Dialog dialog : new ArrayList<android.app.Dialog>(ShadowDialog.getShownDialogs())) {
            // Only a dialog still showing and offering "确定" counts. The first such dialog is used.
            if (dialog.isShowing() && Launcher.texts(dialog.getWindow().getDecorView()).contains("确定")) {
                HotelTestAccess.click(dialog.getWindow().getDecorView(), "确定");
                return;
            }
        }
        throw new AssertionError("no dialog asks: " + Launcher.dialogTexts());
    }

    /** An order as the stand-in keeps it after the calls so far. */
    static JsonObject order(String orderNo) {
        @SuppressWarnings("unchecked")
        java.util.Map<String, JsonObject> all = (java.util.Map<String, JsonObject>) B2GServer.current().state.get("orders");
        // This returns null when the map holds no order with that number.
        return all.get(orderNo);
    }
}
