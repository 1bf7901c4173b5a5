package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.TravelCostCenterActivity;
import cn.fenritor.vip.ui.response.CostMx;
import cn.fenritor.vip.ui.response.ProjectMx;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cost center and project pickers (TravelCostCenterActivity) as the train order form opens them. */
@RunWith(RobolectricTestRunner.class)
public class CostCenterPickerTest {

    /**
     * The first ListView found depth-first under the content layout.
     */
    static ListView list(Activity picker) {
        for (View v : Pickers.descendants(picker.findViewById(R.id.travel_cost_center_content_layout))) {
            if (v instanceof ListView) {
                return (ListView) v;
            }
        }
        throw new AssertionError("no list");
    }

    /** Each row as "title name" with a tick mark "*" when ticked. */
    static List<String> rows(Activity picker) {
        List<String> rows = new ArrayList<String>();
        ListView list = list(picker);
        // Position 0 never counts as a row here, and positions without a cost_title view are
        // skipped.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.cost_title) == null) {
                continue;
            }
            ImageView check = (ImageView) row.findViewById(R.id.check_img);
            // The tick is told apart by the resource id the check image's drawable was made from;
            // anything other than button_checked counts as unticked.
            boolean ticked = shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.button_checked;
            rows.add((ticked ? "*" : "") + ((TextView) row.findViewById(R.id.cost_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.cost_desc)).getText());
        }
        return rows;
    }

    static void search(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.travel_cost_center_search_edit)).setText(text);
        // Typing alone does not search; the button press does.
        picker.findViewById(R.id.travel_cost_center_search_btn).performClick();
    }

    static void tap(Activity picker, String title) {
        ListView list = list(picker);
        // Starts at 1, like rows(), so both see the same rows.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.cost_title) != null
                    && title.equals(((TextView) row.findViewById(R.id.cost_title)).getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void aCostCenterSearchedAndPickedIsTheOrderFormsAndTickedNextTime() throws Exception {
        Activity form = StartJobsTestAccess.home();
        Intent intent = new Intent(form, TravelCostCenterActivity.class);
        // An explicit null means no cost center is chosen yet; the cast selects the Serializable
        // overload of putExtra.
        intent.putExtra("costMx", (CostMx) null);
        Activity picker = Pickers.open(form, intent, 200);
        // The rows arrive after a load, so this waits up to 10 s for them.
        assertTrue(Launcher.await(() -> rows(picker).size() == 3, 10000));
        assertEquals("[YH-MKT 市场部差旅, YH-RD 研发中心, YH-GM 总经办]", rows(picker).toString());
        search(picker, "研发");
        assertTrue(Launcher.await(() -> rows(picker).toString().equals("[YH-RD 研发中心]"), 10000));
        tap(picker, "YH-RD");
        assertTrue(picker.isFinishing());
        CostMx picked = (CostMx) shadowOf(picker).getResultIntent().getSerializableExtra("costMx");
        // The row shows "YH-RD", but the answer carries the code "CC02" with the name 研发中心.
        assertEquals("CC02 研发中心", picked.getCti() + " " + picked.getCnm());

        Intent again = new Intent(form, TravelCostCenterActivity.class);
        again.putExtra("costMx", picked);
        Activity next = Pickers.open(form, again, 200);
        // The last answer, handed back in, comes out as the ticked row "*YH-RD 研发中心".
        assertTrue(Launcher.await(() -> rows(next).contains("*YH-RD 研发中心"), 10000));
    }

    @Test
    public void projectsAreListedWithTheirDatesAndAFruitlessSearchSaysSo() throws Exception {
        Activity form = StartJobsTestAccess.home();
        Intent intent = new Intent(form, TravelCostCenterActivity.class);
        // Type 1 turns the picker into the project list.
        intent.putExtra("type", 1);
        intent.putExtra("projectMx", (ProjectMx) null);
        Activity picker = Pickers.open(form, intent, 201);
        assertEquals("项目中心", Launcher.texts(picker.findViewById(R.id.cost_center_topView)).get(0));
        assertTrue(Launcher.await(() -> rows(picker).size() == 2, 10000));
        assertEquals("[XM-2026-01 西北区域渠道拓展, XM-2026-02 华东客户年度回访]", rows(picker).toString());
        tap(picker, "XM-2026-02");
        ProjectMx picked = (ProjectMx) shadowOf(picker).getResultIntent().getSerializableExtra("projectMx");
        // The dates are compared against CalendarPickerTest.day offsets rather than fixed dates.
        assertEquals("P02 " + CalendarPickerTest.day(-10) + " " + CalendarPickerTest.day(80),
                picked.getPid() + " " + picked.getSdt() + " " + picked.getEdt());

        Activity other = Pickers.open(form, intent, 201);
        // Not asserted: this wait only lets the list load before the search runs.
        Launcher.await(() -> rows(other).size() == 2, 10000);
        search(other, "不存在的项目");
        // The message is searched for in the whole window, not in the list.
        assertTrue(Launcher.await(() -> Launcher.texts(other.getWindow().getDecorView()).contains("未搜索到符合条件的数据"), 10000));
    }
}
