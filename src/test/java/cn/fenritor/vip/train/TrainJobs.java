package cn.fenritor.vip.train;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.flight.bean.CityContent;
import cn.fenritor.vip.hotel.HotelTestAccess;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** The user's steps the train jobs share: the home tile, the pickers' answers, list taps. */
class TrainJobs {

    /** Logs in and taps the home tile "火车票". */
    static Activity searchScreen() throws Exception {
        Activity search = HotelTestAccess.fromHome("train");
        assertTrue(String.valueOf(search), search instanceof cn.fenritor.vip.train.ui.TrainSearchActivity);
        return search;
    }

    /** Logs in, opens the personal center (home tile "person") and taps "火车票订单". */
    static Activity orderList() throws Exception {
        Activity center = HotelTestAccess.fromHome("person");
        center.findViewById(cn.fenritor.vip.ui.shhbsl.R.id.train_order_list).performClick();
        Activity orders = Launcher.next(5000);
        assertTrue(String.valueOf(orders), orders instanceof cn.fenritor.vip.train.ui.TrainOrderListActivity);
        Launcher.run(300);
        return orders;
    }

    /** Answers the picker the activity started for a result, as that picker returns it; gives the picker's class name. */
    static String answer(Activity activity, int resultCode, Intent data) {
        // Lets the click start its activity first. getNextStartedActivity consumes that intent; if
        // nothing started it returns null, and the next line throws.
        Launcher.run(100);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result is matched to the request through the started intent, so it must be the
        // intent the activity itself started.
        shadowOf(activity).receiveResult(started, resultCode, data);
        return started.getComponent().getShortClassName();
    }

    /** The station picker's (CityListActivity) answer. */
    static Intent station(String name, String code) {
        CityContent city = new CityContent();
        city.setCityName(name);
        city.setCityCode(code);
        return new Intent().putExtra("cityContent", city);
    }

    /** Taps a list row, as a finger on it does. */
    static void tapRow(ListView list, int position) {
        Launcher.run(100);
        // A fixed 480x2000 layout gives the list a size before performItemClick. The row passed is
        // built fresh by the adapter, not taken from the attached children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Clicks the dialog button (or any view) showing the text in the newest shown dialog. */
    static void tapInDialog(String text) {
        Launcher.run(100);
        View decor = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View button = withText(decor, text);
        assertTrue(text + " not in " + Launcher.dialogTexts(), button != null);
        button.performClick();
    }

    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void assertShows(List<String> texts, String... expected) {
        for (String e : expected) {
            assertTrue(e + " not in " + texts, texts.contains(e));
        }
    }

    /** The first view of a type in a view tree, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of a type in a view tree, in layout order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> out = new ArrayList<T>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** The texts a list shows in its rows' view of the given id (rows without it, such as headers, left out), top to bottom. */
    static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no convertView builds every row, including rows off screen. A cell with
            // the id must be a TextView.
            View cell = list.getAdapter().getView(i, null, list).findViewById(id);
            if (cell != null) {
                out.add(((TextView) cell).getText().toString());
            }
        }
        return out;
    }
}
