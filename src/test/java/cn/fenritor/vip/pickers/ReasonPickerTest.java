package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.contrary.ContraryReasonActivity;
import cn.fenritor.vip.ui.contrary.response.Rea;
import cn.fenritor.vip.ui.shhbsl.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The reason picker (ContraryReasonActivity) as the flight and hotel order forms and the refund open it. */
@RunWith(RobolectricTestRunner.class)
public class ReasonPickerTest {

    /**
     * Opens the picker as a form does. JUMP_FLAG picks the reason set and title, and CheckValue,
     * when given, names the reason to show ticked.
     */
    static Activity open(Activity form, String jumpFlag, String checkValue, int requestCode) {
        Intent intent = new Intent(form, ContraryReasonActivity.class);
        intent.putExtra("JUMP_FLAG", jumpFlag);
        if (checkValue != null) {
            intent.putExtra("CheckValue", checkValue);
        }
        Activity picker = Pickers.open(form, intent, requestCode);
        Launcher.run(700); // it loads its reasons half a second after opening
        // rows() counts only rows already attached as child views, so this waits until the loaded
        // reasons are laid out as well as fetched.
        Launcher.await(() -> rows(picker).size() > 0, 10000);
        return picker;
    }

    static ListView list(Activity picker) {
        return ((PullToRefreshListView) picker.findViewById(R.id.contrary_reason_page_choose_listview)).getRefreshableView();
    }

    /** The reasons shown, "*" marking the ticked one. */
    static List<String> rows(Activity picker) {
        // Only attached children are read, so rows scrolled out of view are not listed. Children
        // without a value view, such as headers, are skipped.
        List<String> rows = new ArrayList<String>();
        ListView list = list(picker);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = (TextView) list.getChildAt(i).findViewById(R.id.choose_list_item_value);
            if (value != null) {
                View tick = list.getChildAt(i).findViewById(R.id.choose_list_item_check_icon);
                // Every row that has a value view must also have the tick view, or this throws.
                rows.add((tick.getVisibility() == View.VISIBLE ? "*" : "") + value.getText());
            }
        }
        return rows;
    }

    static void tap(Activity picker, String reason) {
        ListView list = list(picker);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView value = (TextView) list.getChildAt(i).findViewById(R.id.choose_list_item_value);
            if (value != null && reason.equals(value.getText().toString())) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        // Fails loudly when the reason is not among the attached rows, rather than passing with
        // nothing tapped.
        throw new AssertionError("no reason " + reason);
    }

    static Rea answer(Activity picker) {
        // Works only after the picker has set a result; with no result intent this throws.
        return (Rea) shadowOf(picker).getResultIntent().getSerializableExtra("Rea");
    }

    @Test
    public void aFlightReasonPickedFromTheServersListIsTheOrderFormsReason() throws Exception {
        Activity form = StartJobsTestAccess.home();
        // DataCache fields are static, so a value left by another test would otherwise carry over
        // into this one.
        DataCache.types = 0;
        Activity picker = open(form, "flight", null, 553);
        assertEquals("违背原因", Launcher.texts(picker.findViewById(R.id.contrary_reason_topview)).get(0));
        assertEquals("[会议时间限制, 低价航班已售完, 客户要求同行]", rows(picker).toString());
        tap(picker, "低价航班已售完");
        // Gives the click time to post its result and finish the picker.
        Launcher.run(100);
        assertTrue(picker.isFinishing());
        assertEquals("R102 低价航班已售完", answer(picker).getNo() + " " + answer(picker).getRna());
        // The pick is also stored in DataCache, not only returned in the result intent.
        assertEquals("低价航班已售完", DataCache.getRea().getRna());
    }

    @Test
    public void theHotelsReasonIsTickedAndAnOtherReasonNeedsItsText() throws Exception {
        Activity form = StartJobsTestAccess.home();
        Activity picker = open(form, "HotelOrderEditActivity", "协议酒店满房", 306);
        assertEquals("[*协议酒店满房, 靠近会议地点]", rows(picker).toString());
        // Clicks every tab showing 其它原因. If none matches, the reason list stays in front and
        // ViewPagerPage below finds no shown views.
        for (View tab : Pickers.descendants(picker.findViewById(R.id.contrary_reason_tabstrip))) {
            if (tab instanceof TextView && "其它原因".equals(((TextView) tab).getText().toString())) {
                tab.performClick();
            }
        }
        // Built only after the tab switch, because it keeps only views that are currently shown.
        ViewPagerPage page = new ViewPagerPage(picker);
        page.submit.performClick();
        // An empty text is refused with a toast, and the picker stays open.
        assertEquals("您还未输入违背原因", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        page.text.setText("临时改变行程");
        page.submit.performClick();
        assertTrue(picker.isFinishing());
        assertEquals("R209 临时改变行程", answer(picker).getNo() + " " + answer(picker).getRna());
    }

    @Test
    public void refundReasonsHaveTheirTitleAndBackLeavesWithoutOne() throws Exception {
        Activity form = StartJobsTestAccess.home();
        Activity picker = open(form, "refundOrEndorse", null, 1);
        assertEquals("退票原因", Launcher.texts(picker.findViewById(R.id.contrary_reason_topview)).get(0));
        assertEquals("[行程取消, 航班延误或取消]", rows(picker).toString());
        // Back goes to the activity as a key-up event.
        picker.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(picker.isFinishing());
        // No result intent at all, so the form gets no reason back.
        assertNull(shadowOf(picker).getResultIntent());
    }

    /** The "其它原因" page: its text field and submit button. */
    static class ViewPagerPage {
        final EditText text;
        final View submit;

        /**
         * The pager holds the views of other pages too, so only shown views are taken. A view not
         * found leaves its field null, and the test fails at its first use.
         */
        ViewPagerPage(Activity picker) {
            EditText text = null;
            View submit = null;
            for (View v : Pickers.descendants(picker.findViewById(R.id.contrary_reason_viewPager))) {
                if (v.getId() == R.id.reason_ed && v.isShown()) {
                    text = (EditText) v;
                } else if (v.getId() == R.id.submit && v.isShown()) {
                    submit = v;
                }
            }
            this.text = text;
            this.submit = submit;
        }
    }
}
