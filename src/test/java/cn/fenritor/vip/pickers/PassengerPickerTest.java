/*
 * Tests the passenger picker, CommonContactActivity, in the modes the order forms start it with.
 * The type extra picks the mode: 0 for flight passengers, 1 for train passengers, 3 for a link
 * contact, 5 for invoice addresses. Helpers open the picker for a request code, read the names its
 * list shows, tick rows by name, and format the contacts handed back in the result intent.
 * Multi-pick modes return a list under contacts, while single picks and newly added passengers
 * return one contact with isSingle set. The tests also cover form validation, ID-number grouping,
 * searching, and the duplicate check when the same ID is added twice.
 */
package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.ui.CommonContactActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The passenger picker (CommonContactActivity) as the order forms open it: common contacts, ticks, a new passenger. */
@RunWith(RobolectricTestRunner.class)
public class PassengerPickerTest {

    /** The picker as the flight order form opens it for passengers (type 0, its passengers so far, request 293). */
    static Activity flightPassengers(Activity caller, ArrayList<Contact> persons) {
        // The contacts extra lists the passengers already on the form. The wait is for at least
        // one row, up to 10 s, and its result is not asserted here.
        Intent intent = new Intent(caller, CommonContactActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("contacts", persons);
        Activity picker = Pickers.open(caller, intent, 293);
        Launcher.await(() -> rows(picker).size() > 0, 10000);
        return picker;
    }

    static ListView list(Activity picker) {
        // The contact list sits inside a PullToRefreshListView, and the rows belong to its inner
        // refreshable ListView.
        return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) picker.findViewById(R.id.contact_listView)).getRefreshableView();
    }

    /** The names the common contacts list shows. */
    static List<String> rows(Activity picker) {
        List<String> names = new ArrayList<String>();
        // Names are read from the Contact objects the list holds, not from drawn views, so rows
        // not yet laid out still count.
        for (Contact c : Pickers.contacts(list(picker))) {
            names.add(c.getName());
        }
        return names;
    }

    static void tap(Activity picker, String name) {
        Pickers.tapContact(list(picker), name);
    }

    @SuppressWarnings("unchecked")
    static List<String> names(Intent answer) {
        List<String> names = new ArrayList<String>();
        for (Contact c : (List<Contact>) answer.getSerializableExtra("contacts")) {
            // Formats each returned contact as name/certType/certNo, for example
            // 王芳/NI/110101199003078515.
            names.add(c.getName() + "/" + c.getCertType() + "/" + c.getCertNo());
        }
        return names;
    }

    @Test
    public void tickedCommonContactsAreTheFlightOrderFormsPassengers() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Activity picker = flightPassengers(home, new ArrayList<Contact>());
        assertEquals("[王芳, 赵强, 刘洋]", rows(picker).toString());
        tap(picker, "王芳");
        tap(picker, "赵强");
        list(picker).requestLayout(); // the list redraws its rows, as after any change on screen
        Launcher.run(300);
        picker.findViewById(R.id.linear_right).performClick();
        // In this mode, tapping the top-right control returns the ticked rows at once, with result
        // code 100.
        Intent answer = shadowOf(picker).getResultIntent();
        assertEquals(100, shadowOf(picker).getResultCode());
        assertFalse(answer.getBooleanExtra("isSingle", false));
        // Only the two ticked contacts come back, in list order, each with its own certificate
        // type: NI for the ID card and PP for the passport.
        assertEquals("[王芳/NI/110101199003078515, 赵强/PP/E12345678]", names(answer).toString());
    }

    static void tab(Activity picker, String title) {
        android.view.ViewGroup tabs = (android.view.ViewGroup) picker.findViewById(R.id.common_toolButton);
        // Searches every descendant of the tab bar for a TextView whose text equals the title, and
        // clicks the first match.
        for (android.view.View tab : Pickers.descendants(tabs)) {
            if (tab instanceof android.widget.TextView && title.equals(((android.widget.TextView) tab).getText().toString())) {
                tab.performClick();
                return;
            }
        }
        // Fails the test when no tab carries that title.
        throw new AssertionError("no tab " + title);
    }

    /** Fills the add-passenger form and taps the top "确定"; gives back the toast shown. */
    static String add(Activity picker, String name, String id, String phone) {
        ((EditText) picker.findViewById(R.id.edit_name)).setText(name);
        ((EditText) picker.findViewById(R.id.edit_zjhm)).setText(id);
        ((EditText) picker.findViewById(R.id.edit_phone)).setText(phone);
        // Clearing the recorded toasts first means the value returned belongs to this tap. An
        // earlier toast cannot be mistaken for it.
        ShadowToast.reset();
        picker.findViewById(R.id.linear_right).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aNewPassengerIsCheckedSavedReturnedToTheFormAndListedNextTime() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Activity picker = flightPassengers(home, new ArrayList<Contact>());
        tab(picker, "添加乘机人");
        // The checks run in order, and only the first failure is toasted. An empty name comes
        // first, then an ID whose check digit is wrong, then an empty phone, then a phone that is
        // not 11 digits.
        assertEquals("姓名不能为空", add(picker, "", "", ""));
        assertEquals("身份证无效，不是合法的身份证号码", add(picker, "孙丽", "610102199506120021", ""));
        assertEquals("SUN/LI", ((EditText) picker.findViewById(R.id.edit_ename)).getText().toString());
        assertEquals("手机号码输入不能为空", add(picker, "孙丽", "61010219950612002X", ""));
        assertEquals("手机号码必须为11为数字", add(picker, "孙丽", "61010219950612002X", "1360000"));
        EditText id = (EditText) picker.findViewById(R.id.edit_zjhm);
        // The ID field regroups its digits with spaces as 6-8-4.
        assertEquals("610102 19950612 002X", id.getText().toString());
        id.setSelection(7);
        id.getText().delete(6, 7); // backspace just after the first space takes the digit before it
        // Worked through: 610102 19950612 002X loses the 2 at index 5. The remaining 17 characters
        // regroup as 610101 99506120 02X.
        assertEquals("610101 99506120 02X", id.getText().toString());
        // add sets the ID text again in full, so the edit above does not reach this save.
        add(picker, "孙丽", "61010219950612002X", "13600001111");
        assertTrue(Launcher.await(() -> picker.isFinishing(), 10000));
        Intent answer = shadowOf(picker).getResultIntent();
        // A newly added passenger comes back alone, with isSingle true and under contact rather
        // than contacts.
        assertTrue(answer.getBooleanExtra("isSingle", false));
        Contact added = (Contact) answer.getSerializableExtra("contact");
        assertEquals("孙丽/NI/13600001111", added.getName() + "/" + added.getCertType() + "/" + added.getPhone());
        // The toast that the contact was added can arrive after the picker finishes, so the test
        // waits for it.
        assertTrue(Launcher.await(() -> "新增成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));

        Activity again = flightPassengers(home, new ArrayList<Contact>());
        // The passenger saved above is stored as a common contact and listed last when the picker
        // opens again.
        assertEquals("[王芳, 赵强, 刘洋, 孙丽]", rows(again).toString());
        tap(again, "孙丽");
        again.findViewById(R.id.linear_right).performClick();
        // Ticking the stored passenger returns the ID typed earlier, without the display spaces.
        assertEquals("[孙丽/NI/61010219950612002X]", names(shadowOf(again).getResultIntent()).toString());

        Activity twice = flightPassengers(home, new ArrayList<Contact>());
        tab(twice, "添加乘机人");
        add(twice, "孙丽", "61010219950612002X", "13600001111");
        // Adding the same ID a second time shows a dialog saying the contact already exists. The
        // picker stays open.
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().contains("该证件号码的联系人已存在"), 10000));
        assertFalse(twice.isFinishing());
    }

    @Test
    public void aLinkContactPickedFillsTheOrderFormsContact() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Intent intent = new Intent(home, CommonContactActivity.class);
        // Type 3 with request 292 is the link-contact mode: a single tap picks the contact and
        // finishes at once, with no confirm step.
        intent.putExtra("type", 3);
        Activity picker = Pickers.open(home, intent, 292);
        assertTrue(Launcher.await(() -> rows(picker).contains("刘洋"), 10000));
        tap(picker, "刘洋");
        assertTrue(picker.isFinishing());
        Contact contact = (Contact) shadowOf(picker).getResultIntent().getSerializableExtra("contact");
        assertEquals("刘洋 13655556666", contact.getName() + " " + contact.getPhone());
    }

    @Test
    public void theSearchKeyNarrowsTheListAndNoMatchSaysSo() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Activity picker = flightPassengers(home, new ArrayList<Contact>());
        ((EditText) picker.findViewById(R.id.contact_search_edit)).setText("E123");
        // The search matches more than names: E123 is the start of 赵强's passport number, so only
        // his row remains.
        picker.findViewById(R.id.contact_search_btn).performClick();
        assertTrue(Launcher.await(() -> rows(picker).toString().equals("[赵强]"), 10000));
        ((EditText) picker.findViewById(R.id.contact_search_edit)).setText("不存在");
        picker.findViewById(R.id.contact_search_btn).performClick();
        // With no match, the list is empty and shows its own "未搜索到常用联系人信息" message.
        assertTrue(Launcher.await(() -> rows(picker).isEmpty()
                && Launcher.texts(picker.findViewById(R.id.contact_listView)).contains("未搜索到常用联系人信息"), 10000));
    }

    @Test
    public void aTrainPassengerIsCheckedAndReturnedAsTyped() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Intent intent = new Intent(home, CommonContactActivity.class);
        // Train mode with an empty form list. The add-passenger tab is named 添加乘车人 here instead of
        // the flight form's 添加乘机人.
        intent.putExtra("type", 1);
        intent.putExtra("contacts", new ArrayList<Contact>());
        Activity picker = Pickers.open(home, intent, 100);
        tab(picker, "添加乘车人");
        EditText name = (EditText) picker.findViewById(R.id.contact_train_edt_name);
        EditText number = (EditText) picker.findViewById(R.id.contact_train_edt_certNo);
        picker.findViewById(R.id.linear_right).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        name.setText("周杰");
        picker.findViewById(R.id.linear_right).performClick();
        assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
        number.setText("610102199506120021");
        picker.findViewById(R.id.linear_right).performClick();
        // A wrong check digit is caught before the picker finishes; only the corrected number
        // below lets it close.
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        number.setText("61010219950612002X");
        picker.findViewById(R.id.linear_right).performClick();
        assertTrue(picker.isFinishing());
        Contact added = (Contact) shadowOf(picker).getResultIntent().getSerializableExtra("contact");
        // A typed train passenger returns certificate type 1, ticket type 1, and marked as
        // temporary.
        assertEquals("周杰 1 1 true", added.getName() + " " + added.getCertType() + " " + added.getTicketType() + " " + added.isTemporary());
    }

    @Test
    public void aChildTicketGoesWithTheFormsTravellerWhoHasNoTicketType() throws Exception {
        Activity home = StartJobsTestAccess.home();
        ArrayList<Contact> onForm = new ArrayList<Contact>();
        // The form's traveller has a name and ID number but no ticket type set.
        onForm.add(new Contact());
        onForm.get(0).setName("张伟");
        onForm.get(0).setCertNo("610102198803150017");
        Intent intent = new Intent(home, CommonContactActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("contacts", onForm);
        Activity picker = Pickers.open(home, intent, 100);
        tab(picker, "添加乘车人");
        ((Spinner) picker.findViewById(R.id.contact_train_spinner_ticketType)).setSelection(1);
        Launcher.run(200);
        picker.findViewById(R.id.linear_right).performClick();
        assertTrue(picker.isFinishing());
        Contact child = (Contact) shadowOf(picker).getResultIntent().getSerializableExtra("contact");
        // The child ticket takes the form traveller's name and ID number, with ticket type 2.
        assertEquals("张伟 610102198803150017 2", child.getName() + " " + child.getCertNo() + " " + child.getTicketType());
    }

    @Test
    public void anInvoiceAddressPickedFillsTheItineraryForm() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Intent intent = new Intent(home, CommonContactActivity.class);
        // Type 5 with request 552 lists invoice addresses instead of contacts. The wait is for
        // exactly the two seeded addresses.
        intent.putExtra("type", 5);
        Activity picker = Pickers.open(home, intent, 552);
        assertTrue(Launcher.await(() -> rows(picker).size() == 2, 10000));
        assertEquals("[张伟, 王敏]", rows(picker).toString());
        tap(picker, "王敏");
        assertTrue(picker.isFinishing());
        Intent answer = shadowOf(picker).getResultIntent();
        Contact address = (Contact) answer.getSerializableExtra("contact");
        // The picked address comes back as a Contact carrying the receiver's name, phone and
        // street address.
        assertEquals("王敏 02988886666 陕西省西安市碑林区南大街1号",
                address.getName() + " " + address.getPhone() + " " + address.getAdd());
    }
}
