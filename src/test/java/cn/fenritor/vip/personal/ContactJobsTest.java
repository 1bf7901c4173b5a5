/*
 * Robolectric tests of the personal centre's common-information screen, which keeps a contacts tab
 * and an addresses tab, each backed by a paged list loaded from the test server. Each test opens
 * the manager from the personal centre, waits for a list to load, then drives the add or edit
 * screen. The static helpers share one order of steps: open a screen, type and save, hand the
 * result back with save, then wait for the list to reload. Row helpers always shift indexes past
 * header views, so index 0 means the first data row. Row counts taken after loading serve as the
 * baseline for later assertions.
 */
package cn.fenritor.vip.personal;

import static cn.fenritor.vip.personal.PersonalTestAccess.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import b2g.B2GServer;
import b2g.Launcher;
import cn.fenritor.vip.ui.AddresManagerActivity;
import cn.fenritor.vip.ui.ClkInfoEditActivity;
import cn.fenritor.vip.ui.ContactMangerActivity;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.ToolButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Common contacts and common addresses (personal center, "常用信息管理"). */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {

    /**
     * Opens the management screen through the personal centre's contact_address_layout entry and
     * checks the screen that opens next is a ContactMangerActivity. On failure, the message names
     * whatever activity did open.
     */
    static Activity manager() throws Exception {
        Activity center = PersonalTestAccess.fromHome("person");
        center.findViewById(R.id.contact_address_layout).performClick();
        Activity manager = Launcher.next(5000);
        assertTrue(String.valueOf(manager), manager instanceof ContactMangerActivity);
        return manager;
    }

    /** The rows a list shows (header and footer left out) once it holds the count. */
    static ListView rows(Activity manager, int listId, int count) {
        ListView list = (ListView) manager.findViewById(listId);
        // Waits up to 10 s for the exact count, not for any count. On a timeout, the message
        // carries the last count seen, so a list that stops at 12 instead of 13 fails with "rows
        // 12".
        assertTrue("rows " + rowCount(list), Launcher.await(() -> rowCount(list) == count, 10000));
        return list;
    }

    /** The rows a list shows once it has loaded some. */
    static int loaded(Activity manager, int listId) {
        ListView list = (ListView) manager.findViewById(listId);
        // Any positive count is accepted. The value returned is the count at that moment, which
        // the tests keep as a baseline for checks after an add or a delete.
        assertTrue(Launcher.await(() -> rowCount(list) > 0, 10000));
        return rowCount(list);
    }

    private static int rowCount(ListView list) {
        // The adapter counts header and footer views as items, so both are taken off. For example,
        // 12 contacts plus one pull header and one load-more footer gives 14 − 1 − 1 = 12.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row's texts as the list draws them. */
    static String row(ListView list, int index) {
        // The index is shifted past the header views. Passing a null convertView makes the adapter
        // build a fresh row from its current data rather than reuse a drawn one.
        return Launcher.texts(list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list)).toString();
    }

    /** Swipe-delete: the row's "删除", then "确定" in the confirmation. */
    static void delete(ListView list, int index) {
        // The delete button is reached inside a freshly built row view, so the click runs that
        // row's own listener without any swipe gesture.
        list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list).findViewById(R.id.delete).performClick();
        // Gives the confirmation dialog time to show before its texts are read.
        Launcher.run(400);
        assertTrue(Launcher.dialogTexts().toString(), Launcher.dialogTexts().contains("确定要删除吗?"));
        PersonalTestAccess.tapInDialog("确定");
        // The success toast shows that the server answered the delete. The caller then checks the
        // row count separately.
        assertTrue(Launcher.await(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    /** Saves the edit screen, waits for it to finish and hands its result to the list screen. */
    static void save(Activity manager, Activity edit, int sure) {
        // Taps the edit screen's submit button (sure is that button's id) and waits for the screen
        // to finish before reading its result.
        edit.findViewById(sure).performClick();
        assertTrue(Launcher.await(() -> edit.isFinishing(), 10000));
        // Robolectric does not deliver an activity result to the calling activity by itself.
        // Without this call, the manager's result handler never runs and the list never reloads.
        shadowOf(manager).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // the list reloads: wait for its answer (the edited row object may already show the change)
        assertTrue(Launcher.await(() -> !PersonalTestAccess.loading(manager), 10000));
    }

    @Test
    public void commonContactsListAddEditAndDelete() throws Exception {
        // The baseline count comes from the server's seeded contacts. 王芳 is the first row, and the
        // second row shows a passport label.
        Activity manager = manager();
        int count = loaded(manager, R.id.list_view);
        ListView list = (ListView) manager.findViewById(R.id.list_view);
        assertTrue(row(list, 0), row(list, 0).contains("王芳"));
        assertTrue(row(list, 1), row(list, 1).contains("护　　照："));

        // The top-right linear_right control opens the add screen for the tab currently shown.
        manager.findViewById(R.id.linear_right).performClick();
        Activity add = Launcher.next(5000);
        assertTrue(String.valueOf(add), add instanceof ClkInfoEditActivity);
        type(add, R.id.edit_name, "孙丽");
        // The English name field fills itself from the Chinese name typed, giving SUN/LI for 孙丽.
        assertEquals("SUN/LI", ((TextView) add.findViewById(R.id.edit_ename)).getText().toString());
        type(add, R.id.edit_zjhm, "610102199206071238");
        type(add, R.id.edit_relative, "朋友");
        type(add, R.id.edit_phone, "13612345678");
        save(manager, add, R.id.sure);
        assertEquals("新增成功!", ShadowToast.getTextOfLatestToast());
        // The new contact is appended at the end, so it is found at index count, one past the old
        // last row.
        rows(manager, R.id.list_view, count + 1);
        assertTrue(row(list, count), row(list, count).contains("孙丽") && row(list, count).contains("610102199206071238"));

        // Position getHeaderViewsCount() is the first data row (王芳), so this tap opens her edit
        // screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity edit = Launcher.next(5000);
        // Lets the edit screen fill its fields from the row before the name is read.
        Launcher.run(400);
        assertEquals("王芳", ((TextView) edit.findViewById(R.id.edit_name)).getText().toString());
        type(edit, R.id.edit_phone, "13822223333");
        save(manager, edit, R.id.sure);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        // Polls because the reloaded list may show the new phone only after its answer arrives.
        assertTrue(Launcher.await(() -> row(list, 0).contains("13822223333"), 10000));

        // Deleting 王芳 brings the count back to the baseline, and 赵强 moves up to row 0.
        delete(list, 0);
        rows(manager, R.id.list_view, count);
        assertTrue(row(list, 0), row(list, 0).contains("赵强"));
    }

    @Test
    public void commonAddressesListAddEditAndDelete() throws Exception {
        Activity manager = manager();
        ((ToolButton) manager.findViewById(R.id.contact_toolbutton)).getCurrentItemTextView(1).performClick();
        // The addresses tab's list loads separately, only after its tab is tapped.
        int count = loaded(manager, R.id.address_list_view);
        ListView list = (ListView) manager.findViewById(R.id.address_list_view);
        // An address row joins the street with the postcode, shown as (邮编：…).
        assertTrue(row(list, 0), row(list, 0).contains("陕西省西安市雁塔区高新路88号远航大厦12层(邮编：710075)"));

        manager.findViewById(R.id.linear_right).performClick();
        Activity add = Launcher.next(5000);
        assertTrue(String.valueOf(add), add instanceof AddresManagerActivity);
        type(add, R.id.addr_name, "孙丽");
        type(add, R.id.addr_phone, "13612345678");
        type(add, R.id.addr_address, "陕西省西安市莲湖区西大街100号");
        type(add, R.id.addr_postcode, "710002");
        save(manager, add, R.id.addr_submit);
        assertEquals("新增成功!", ShadowToast.getTextOfLatestToast());
        rows(manager, R.id.address_list_view, count + 1);
        // The added address is appended at index count and shows street and postcode joined.
        assertTrue(row(list, count), row(list, count).contains("陕西省西安市莲湖区西大街100号(邮编：710002)"));

        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Activity edit = Launcher.next(5000);
        // Row 0 of the address list belongs to 张伟; editing his phone leaves his name as loaded.
        assertEquals("张伟", ((TextView) edit.findViewById(R.id.addr_name)).getText().toString());
        type(edit, R.id.addr_phone, "02966668888");
        save(manager, edit, R.id.addr_submit);
        assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Launcher.await(() -> row(list, 0).contains("02966668888"), 10000));

        // Deletes the address added above, which sits at index count. Afterwards row 1 is still
        // 王敏.
        delete(list, count);
        rows(manager, R.id.address_list_view, count);
        assertTrue(row(list, 1), row(list, 1).contains("王敏"));
    }

    /** Taps the list's "load more" footer and waits for the rows. */
    static void more(Activity manager, int listId, int count) {
        // The footer is looked up inside the given list, so the click reaches that tab's load-more
        // footer rather than the other list's.
        manager.findViewById(listId).findViewById(R.id.xlistview_footer_content).performClick();
        rows(manager, listId, count);
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp") // tall enough to show each whole list and its footer
    public void eachListStartsOverWhenReloadedAfterMoreWasLoaded() throws Exception {
        // Seeds the server before the manager opens, so the first load of each list reads these
        // arrays.
        Activity center = PersonalTestAccess.fromHome("person");
        JsonArray contacts = new JsonArray();
        JsonArray addresses = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("cid", "K1001");
        first.addProperty("cnm", "王芳");
        first.addProperty("enm", "WANG/FANG");
        first.addProperty("rl", "同事");
        first.addProperty("pp", "");
        first.addProperty("idn", "110101199003078515");
        first.addProperty("mb", "13811112222");
        contacts.add(first);
        // Twelve passes, i = 10 to 21, add generated entries such as cid K9010, passport E90000010
        // and tel 13700000010. With 王芳, that gives 13 contacts and 12 addresses.
        for (int i = 10; i < 22; i++) {
            JsonObject contact = new JsonObject();
            contact.addProperty("cid", "K90" + i);
            contact.addProperty("cnm", "联系人" + i);
            contact.addProperty("pp", "E900000" + i);
            contacts.add(contact);
            JsonObject address = new JsonObject();
            address.addProperty("id", "A90" + i);
            address.addProperty("nm", "收件人" + i);
            address.addProperty("tel", "137000000" + i);
            address.addProperty("add", "西安市长安路" + i + "号");
            address.addProperty("pcd", "710061");
            addresses.add(address);
        }
        // The arrays go into the test server's state under the contacts and addresses keys,
        // replacing what those keys held before.
        B2GServer.current().state.put("contacts:E3001", contacts);
        B2GServer.current().state.put("addresses:E3001", addresses);
        center.findViewById(R.id.contact_address_layout).performClick();
        Activity manager = Launcher.next(5000);
        // The first page holds 10 rows. Load more then brings 13 contacts and 12 addresses, which
        // is every seeded entry.
        ListView people = rows(manager, R.id.list_view, 10);
        more(manager, R.id.list_view, 13);
        ToolButton tabs = (ToolButton) manager.findViewById(R.id.contact_toolbutton);
        tabs.getCurrentItemTextView(1).performClick();
        ListView places = rows(manager, R.id.address_list_view, 10);
        more(manager, R.id.address_list_view, 12);
        Launcher.run(300);
        // each list ends with its own "no more" row
        for (ListView list : new ListView[] {people, places}) {
            // The parent check shows that the list's last laid-out child belongs to that very
            // list.
            assertSame(list, list.getChildAt(list.getChildCount() - 1).getParent());
        }

        // Editing the first address and saving reloads its list from page one. The count drops
        // from 12 back to 10 instead of keeping the extra page.
        places.performItemClick(null, places.getHeaderViewsCount(), 0);
        Activity place = Launcher.next(5000);
        type(place, R.id.addr_phone, "02966668888");
        save(manager, place, R.id.addr_submit);
        rows(manager, R.id.address_list_view, 10);

        // The contacts tab behaves the same way: after an edit it goes back to 10 rows from 13.
        tabs.getCurrentItemTextView(0).performClick();
        people.performItemClick(null, people.getHeaderViewsCount(), 0);
        Activity person = Launcher.next(5000);
        Launcher.run(400);
        type(person, R.id.edit_phone, "13822223333");
        save(manager, person, R.id.sure);
        rows(manager, R.id.list_view, 10);
    }
}
