/*
 * Tests the insurance description screen, ItineraryInfoActivity, as the train and flight order
 * forms start it. The train test passes its own insurance list with the chosen one marked. It
 * checks that a spinner selects the chosen insurance, that its HTML text is shown as plain text,
 * and that changing the selection swaps the text. The flight test instead reuses the insurance
 * list that DataCache holds after the home screen loads, and passes no current insurance.
 */
package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.bean.InsuranceResponse;
import cn.fenritor.vip.train.response.BxInfo;
import cn.fenritor.vip.ui.ItineraryInfoActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The insurance description (ItineraryInfoActivity) with the train and the flight order forms' insurances. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceInfoTest {

    /**
     * Builds a train insurance with only its name (bmc) and HTML description (bsm) set, the two
     * fields this screen shows.
     */
    static BxInfo insurance(String name, String text) {
        BxInfo info = new BxInfo();
        info.setBmc(name);
        info.setBsm(text);
        return info;
    }

    @Test
    public void theChosenInsurancesTextShowsAndAnotherOneCanBeRead() throws Exception {
        Activity form = StartJobsTestAccess.home();
        ArrayList<BxInfo> offered = new ArrayList<BxInfo>();
        offered.add(insurance("铁路意外险", "<p>每份保额20万元。</p>"));
        offered.add(insurance("旅行综合险", "<p>含意外与医疗,</p><p>保障7天。</p>"));
        Intent intent = new Intent(form, ItineraryInfoActivity.class);
        Bundle bundle = new Bundle();
        // trainBxl carries the whole list and currentBxInfo the chosen entry. Here the chosen
        // entry is the second one, so the spinner should open on 旅行综合险.
        bundle.putSerializable("trainBxl", offered);
        bundle.putSerializable("currentBxInfo", offered.get(1));
        intent.putExtras(bundle);
        form.startActivity(intent);
        Activity info = Launcher.next(5000);
        Launcher.run(300);
        TextView text = (TextView) info.findViewById(R.id.flight_itinerary_introduce);
        Spinner names = (Spinner) info.findViewById(R.id.itinerary_info_name);
        assertEquals("保险说明", Launcher.texts(info.findViewById(R.id.itinerary_info_topview)).get(0));
        assertEquals("旅行综合险", names.getSelectedItem());
        // The paragraph tags are removed and the two paragraphs are joined with nothing between
        // them.
        assertEquals("含意外与医疗,保障7天。", text.getText().toString());
        // Selecting index 0 makes the screen show the first insurance's text in the same TextView.
        names.setSelection(0);
        Launcher.run(300);
        assertEquals("每份保额20万元。", text.getText().toString());
    }

    @Test
    public void theFlightFormsInsurancesShowTheirOwnDescription() throws Exception {
        Activity form = StartJobsTestAccess.home();
        // DataCache is filled only after the home screen loads, so the test waits for it before
        // copying.
        assertTrue(Launcher.await(() -> DataCache.getInsuranceInfos() != null, 10000));
        // The cached list is copied into an ArrayList, which can be put into the bundle as a
        // Serializable.
        ArrayList<InsuranceResponse.InsuranceInfo> offered = new ArrayList<InsuranceResponse.InsuranceInfo>(DataCache.getInsuranceInfos());
        Bundle bundle = new Bundle();
        bundle.putString("JUMP_CLASS_FLAG", "FlightOrderEditActivity");
        bundle.putSerializable("flightBxl", offered);
        // JUMP_CLASS_FLAG marks the flight form as the caller, and currentBx is null. With no
        // insurance chosen, the screen still shows the description of the cached insurance.
        bundle.putSerializable("currentBx", (java.io.Serializable) null);
        form.startActivity(new Intent(form, ItineraryInfoActivity.class).putExtras(bundle));
        Activity info = Launcher.next(5000);
        Launcher.run(300);
        assertEquals("每份保额80万元", ((TextView) info.findViewById(R.id.flight_itinerary_introduce)).getText().toString());
    }
}
