package cn.fenritor.vip.personal;

import static cn.fenritor.vip.personal.PersonalTestAccess.text;
import static cn.fenritor.vip.personal.PersonalTestAccess.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.AccountModifyActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.UserInfoActivity;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the personal jobs rest on: field checks, batch selection, approval states and search. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRulesTest {

    private static List<String> texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView());
    }

    /** Submits a form and gives the toast or failure dialog text it leads to. */
    private static void submit(Activity activity, int button, String expected) {
        activity.findViewById(button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast() + " " + Launcher.dialogTexts(), Launcher.await(
                () -> expected.equals(ShadowToast.getTextOfLatestToast()) || Launcher.dialogTexts().contains(expected), 10000));
    }

    @Test
    public void profileAndPasswordChecks() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.personalInfo).performClick();
        Activity profile = Launcher.next(5000);
        profile.findViewById(R.id.linear_right).performClick();
        // Seven digits. After the save, neither the shown phone nor the cached employee may take
        // this number.
        type(profile, R.id.phone_ed, "1391111");
        profile.findViewById(R.id.sure).performClick();
        // This is a fixed wait rather than a wait on a condition, because nothing is expected to
        // change; it gives the refused save time to act.
        Launcher.run(1500);
        assertEquals("13800138000", text(profile, R.id.phone));
        assertEquals("13800138000", DataCache.getEmp().getMob());

        // opened from the flight-schedule detail: edit mode, no password link, the phone is required
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class);
        // This extra decides the screen's mode: the phone field is editable, the password link is
        // hidden and the phone is required.
        intent.putExtra("JUMP_CLASS_FLAG", "FlightScheduleDetailActivity");
        Activity fromSchedule = Launcher.start(intent);
        assertEquals(View.VISIBLE, fromSchedule.findViewById(R.id.phone_ed).getVisibility());
        assertFalse(fromSchedule.findViewById(R.id.change_password).isShown());
        type(fromSchedule, R.id.phone_ed, "");
        fromSchedule.findViewById(R.id.sure).performClick();
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        type(fromSchedule, R.id.phone_ed, "13955556666");
        fromSchedule.findViewById(R.id.sure).performClick();
        assertTrue(Launcher.await(() -> fromSchedule.isFinishing(), 10000));
        // With a valid number the screen finishes with result code 100 and the cache holds the new
        // number.
        assertEquals(100, shadowOf(fromSchedule).getResultCode());
        assertEquals("13955556666", DataCache.getEmp().getMob());

        Activity modify = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), AccountModifyActivity.class));
        // Each submit fills just enough to reach the next check, so the messages come in form
        // order: old password, new password, match, length.
        submit(modify, R.id.account_submit, "请输入原密码");
        type(modify, R.id.account_old_pwd, "123456");
        submit(modify, R.id.account_submit, "请输入新密码");
        type(modify, R.id.account_new_pwd, "abc");
        type(modify, R.id.account_confirm_pwd, "abd");
        submit(modify, R.id.account_submit, "两次输入的新密码不一致");
        type(modify, R.id.account_confirm_pwd, "abc");
        // The two passwords match but are three characters long, so the length check is reached
        // only after the match check passes.
        submit(modify, R.id.account_submit, "新密码不能少于6位");
        // No check passed, so the form must stay open.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void contactAndAddressEditChecks() throws Exception {
        Activity manager = ContactJobsTest.manager();
        manager.findViewById(R.id.linear_right).performClick();
        Activity add = Launcher.next(5000);
        // Every field is checked in turn; each step fills one more field and expects the next
        // message.
        submit(add, R.id.sure, "请填写姓名");
        type(add, R.id.edit_name, "孙丽");
        // The English name is cleared explicitly, so its check is reached whatever the field held
        // after the name was typed.
        type(add, R.id.edit_ename, "");
        submit(add, R.id.sure, "请填写英文名");
        type(add, R.id.edit_ename, "SUN/LI");
        submit(add, R.id.sure, "请填写证件号码");
        type(add, R.id.edit_zjhm, "610102199206071239");
        // The form's own ID check refuses this number.
        submit(add, R.id.sure, "身份证无效，不是合法的身份证号码");
        type(add, R.id.edit_zjhm, "110101199003078515");
        submit(add, R.id.sure, "请填写关系");
        type(add, R.id.edit_relative, "朋友");
        submit(add, R.id.sure, "请填写手机号码");
        type(add, R.id.edit_phone, "1361234567");
        // Ten digits; the check wants eleven.
        submit(add, R.id.sure, "手机号码必须为11为数字");
        type(add, R.id.edit_phone, "13612345678");
        // the number is 王芳's: the server refuses and the screen stays to show it
        submit(add, R.id.sure, "该证件号码的联系人已存在");
        assertFalse(add.isFinishing());

        ((cn.fenritor.vip.view.ToolButton) manager.findViewById(R.id.contact_toolbutton)).getCurrentItemTextView(1).performClick();
        manager.findViewById(R.id.linear_right).performClick();
        Activity address = Launcher.next(5000);
        submit(address, R.id.addr_submit, "请填写收件人");
        type(address, R.id.addr_name, "孙丽");
        submit(address, R.id.addr_submit, "请填写联系电话");
        type(address, R.id.addr_phone, "13612345678");
        submit(address, R.id.addr_submit, "请填写街道地址");
        type(address, R.id.addr_address, "西大街100号");
        // Four digits, so the postcode is the check that fails.
        type(address, R.id.addr_postcode, "7100");
        submit(address, R.id.addr_submit, "邮编应为6位数字");
        assertFalse(address.isFinishing());
    }

    @Test
    public void batchSelectionAndTheListsKinds() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.personal_icon_ss_layout).performClick();
        Activity authorise = Launcher.next(5000);
        assertTrue(PersonalTestAccess.shownCount(authorise, "待授权") > 0);
        // The first tap turns on batch mode; the second submits with nothing chosen.
        authorise.findViewById(R.id.linear_right).performClick();
        authorise.findViewById(R.id.linear_right).performClick();
        assertEquals("请选择需要送审的订单", ShadowToast.getTextOfLatestToast());
        // A row tap toggles the order: once adds it to getChoose(), again takes it out.
        View first = PersonalTestAccess.batchRow(authorise, 0);
        first.performClick();
        assertEquals(1, PersonalTestAccess.batch(authorise).getChoose().size());
        first.performClick();
        assertEquals(0, PersonalTestAccess.batch(authorise).getChoose().size());

        // The center stays under the batch screens, so its tiles are tapped again without going
        // home.
        center.findViewById(R.id.personal_icon_dzf_layout).performClick();
        Activity unpaid = Launcher.next(5000);
        assertTrue(PersonalTestAccess.shownCount(unpaid, "待付款") > 0);
        List<String> unpaidOrders = PersonalTestAccess.orderNos(PersonalTestAccess.batch(unpaid));
        assertTrue(unpaidOrders.toString(), unpaidOrders.containsAll(Arrays.asList("F26120101", "T26000105")));
        // Rows are found by the order's index in the adapter, so a change in list order does not
        // break the checks.
        List<String> flight = Launcher.texts(PersonalTestAccess.batchRow(unpaid, unpaidOrders.indexOf("F26120101")));
        assertTrue(flight.toString(), flight.containsAll(Arrays.asList("机票", "武汉-北京", "CA8204", "张伟")));
        List<String> train = Launcher.texts(PersonalTestAccess.batchRow(unpaid, unpaidOrders.indexOf("T26000105")));
        assertTrue(train.toString(), train.containsAll(Arrays.asList("火车票", "武昌-北京西", "Z38", "¥281")));
        // The top button's label follows the mode: select first, then pay.
        assertEquals("批量选择", PersonalTestAccess.topButton(unpaid));
        unpaid.findViewById(R.id.linear_right).performClick();
        assertEquals("批量支付", PersonalTestAccess.topButton(unpaid));
        unpaid.findViewById(R.id.linear_right).performClick();
        assertEquals("请选择需要支付的订单", ShadowToast.getTextOfLatestToast());

        center.findViewById(R.id.personal_icon_wcx_layout).performClick();
        Activity ahead = Launcher.next(5000);
        assertTrue(PersonalTestAccess.shownCount(ahead, "未出行") > 0);
        List<String> upcoming = PersonalTestAccess.orderNos(PersonalTestAccess.batch(ahead));
        assertTrue(upcoming.toString(), upcoming.containsAll(Arrays.asList("F26120102", "T26000101")));
        assertFalse(upcoming.toString(), upcoming.contains("F26120103") || upcoming.contains("F26110501"));
        // This list has no batch action, so its top button is empty.
        assertEquals("", PersonalTestAccess.topButton(ahead));
    }

    @Test
    public void approvalTabsShowEachOrdersStateAndSearchByTraveller() throws Exception {
        // The approval list is reached from the approver's home, not the default login.
        Activity list = PersonalTestAccess.tap(StartJobsTestAccess.approverHome(), "manage");
        assertTrue(PersonalTestAccess.shownCount(list, "未审批") > 0);
        TravelApprovalPendingAdapter pending = PersonalTestAccess.approvals(list, 0);
        List<String> states = new ArrayList<String>();
        for (String orderNo : new String[] {"F26120104", "HO20001", "T26000104"}) {
            states.add(((TextView) PersonalTestAccess.row(pending, orderNo).findViewById(R.id.approval_item_ost)).getText().toString());
        }
        // All three pending orders show the same state text.
        assertEquals("[审批中, 审批中, 审批中]", states.toString());
        assertEquals("超出差旅标准：经济舱8折及以下，选全天最低价", ((TextView) PersonalTestAccess.row(pending, "F26120104")
                .findViewById(R.id.approval_item_pat)).getText().toString());
        assertEquals("审批规则：员工差旅审批", ((TextView) PersonalTestAccess.row(pending, "T26000104")
                .findViewById(R.id.approval_item_prn)).getText().toString());

        // a search that finds nothing empties the tab it reloads
        type(list, R.id.search_edit, "无此人");
        list.findViewById(R.id.search).performClick();
        assertTrue(Launcher.await(() -> texts(list).contains("未审批(0)"), 10000));
        // The adapter fetched before the search is checked, so the search must refill that same
        // adapter.
        assertEquals(0, pending.getCount());
        assertTrue(texts(list).contains("暂无数据"));

        type(list, R.id.search_edit, "李娜");
        ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1);
        list.findViewById(R.id.search).performClick();
        // Wait for the call to end, or the old count may still be on screen.
        assertTrue(Launcher.await(() -> !PersonalTestAccess.loading(list), 10000));
        assertTrue(PersonalTestAccess.shownCount(list, "已审批") > 0);
        TravelApprovalPendingAdapter approved = PersonalTestAccess.approvals(list, 1);
        // An empty list would pass this loop, which is why the count was checked above.
        for (int i = 0; i < approved.getCount(); i++) {
            assertTrue(approved.getItem(i).getCxy(), approved.getItem(i).getCxy().contains("李娜"));
        }
        View row = PersonalTestAccess.row(approved, "F26120102");
        assertEquals("已出票", ((TextView) row.findViewById(R.id.approval_item_ost)).getText().toString());
        assertEquals("出行人：张伟,李娜", ((TextView) row.findViewById(R.id.approval_item_cxy)).getText().toString());
    }
}
