package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import b2g.Launcher;
import cn.fenritor.vip.entity.Contact;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.shhbsl.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The booking range (ToBookRangeActivity): the employees one may book for, as the flight search form opens it. */
@RunWith(RobolectricTestRunner.class)
public class BookingRangePickerTest {

    static ListView list(Activity picker) {
        // The pull-to-refresh widget wraps the real ListView, and rows are read from that inner
        // list.
        return ((PullToRefreshListView) picker.findViewById(R.id.to_book_listView)).getRefreshableView();
    }

    static List<String> rows(Activity picker) {
        List<String> names = new ArrayList<String>();
        for (Contact c : Pickers.contacts(list(picker))) {
            // Name and employee number joined by a space, e.g. "X YH001".
            names.add(c.getName() + " " + c.getEmpNo());
        }
        return names;
    }

    static void tap(Activity picker, String name) {
        Pickers.tapContact(list(picker), name);
    }

    static Activity open(Activity search) {
        Activity picker = Pickers.open(search, R.id.h_destination_travel_person_layout);
        // The range loads through a call, so wait up to 10 s for rows. The picker is returned
        // either way.
        Launcher.await(() -> rows(picker).size() > 0, 10000);
        return picker;
    }

    @Test
    public void travellersPickedFromTheBookingRangeShowOnTheFlightSearchForm() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity picker = open(search);
        assertEquals("[张伟 YH001, 李娜 YH002]", rows(picker).toString());
        assertEquals("[张伟]", Launcher.texts(picker.findViewById(R.id.choose_layout)).toString()); // the business default: oneself
        tap(picker, "李娜");
        List<String> chosen = Launcher.texts(picker.findViewById(R.id.choose_layout));
        assertTrue(chosen.toString(), chosen.contains("张伟") && chosen.contains("李娜"));
        picker.findViewById(R.id.linear_right).performClick();
        // The result joins names with a comma; the form then shows them joined with 、.
        assertEquals("张伟,李娜", org.robolectric.Shadows.shadowOf(picker).getResultIntent().getStringExtra("showName"));
        Pickers.answer(picker);
        assertTrue(Launcher.texts(search.findViewById(R.id.h_destination_travel_person_layout)).contains("张伟、李娜"));
        assertEquals("E3002", DataCache.getEmpId()); // the lowest rank (erk) books
    }

    @Test
    public void searchNarrowsTheRangeAndNobodyChosenIsRefused() throws Exception {
        Activity search = Pickers.fromHome("plane");
        Activity picker = open(search);
        tap(picker, "张伟"); // oneself, chosen by default, let go
        picker.findViewById(R.id.linear_right).performClick();
        assertEquals("请至少选择一个人", ShadowToast.getTextOfLatestToast());
        // The refused confirm leaves the picker open.
        assertFalse(picker.isFinishing());

        ((EditText) picker.findViewById(R.id.to_book_search_edit)).setText("YH002");
        picker.findViewById(R.id.img_search).performClick();
        // The search matches employee numbers too, narrowing the list to one row.
        assertTrue(Launcher.await(() -> rows(picker).toString().equals("[李娜 YH002]"), 10000));

        ((EditText) picker.findViewById(R.id.to_book_search_edit)).setText("王五");
        picker.findViewById(R.id.img_search).performClick();
        // A search with no match shows a dialog rather than only an empty list.
        assertTrue(Launcher.await(() -> Launcher.dialogTexts().contains("未查询到相关数据"), 10000));
    }
}
