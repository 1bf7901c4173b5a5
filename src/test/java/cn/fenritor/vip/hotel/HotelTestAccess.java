package cn.fenritor.vip.hotel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.hotel.manager.HotelDataCatchManager;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.index.SexangleImageView;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.StartJobsTestAccess;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;


/** Reaches the hotel screens as a user does and reads what they show. */
public class HotelTestAccess {

    /** A fresh start, home, then the "酒店" tile: the hotel search screen with its filter data loaded. */
    public static HotelSearchActivity search() throws Exception {
        // No location fix at all, so the screen starts from whatever it does without a position.
        return search(null);
    }

    /** The same, the device reporting the given location first (null: no location fix). */
    public static HotelSearchActivity search(BDLocation where) throws Exception {
        HotelDataCatchManager.getInstance().cleanAll(); // a fresh process: no search or position left from an earlier test
        // Clear any earlier fix before setting this one, so a late answer meant for an earlier
        // start cannot overwrite it.
        noLocation();
        LocationClient.setLocation(where);
        // The client is started here so the given location (or none) is already reported when the
        // hotel tile is tapped.
        CrashApplication.mLocationClient.start();
        Activity search = fromHome("hotel");
        assertTrue(String.valueOf(search), search instanceof HotelSearchActivity);
        // The filter data arrives after the screen opens; the assertion fails if it takes more
        // than 10 s.
        assertTrue(Launcher.await(() -> HotelDataCatchManager.getInstance().getDatacatch().getBaseData() != null, 10000));
        return (HotelSearchActivity) search;
    }

    /** The device has no location fix (and none an earlier start asked for is still on its way). */
    public static void noLocation() {
        // The order matters. Clear the source first, then let 50 ms pass so an answer already on
        // its way is delivered, and only then zero the app-wide fields that answer may have set.
        LocationClient.setLocation(null);
        Launcher.run(50);
        CrashApplication.mlatitude = 0;
        CrashApplication.mlontitude = 0;
        CrashApplication.address = null;
    }

    /** The screen a home tile opens when a finger taps it. */
    public static Activity fromHome(String tag) throws Exception {
        return fromHome(StartJobsTestAccess.home(), tag);
    }

    static Activity fromHome(Activity home, String tag) {
        // Lets the home tiles lay out before they are searched for.
        Launcher.run(300);
        // first() skips hidden views, so a tile that is not visible counts as absent, and the tap
        // below then fails on a null view.
        View tile = first(home.getWindow().getDecorView(),
                view -> view instanceof SexangleImageView && tag.equals(((SexangleImageView) view).getTags()));
        // A tap is sent as a DOWN and UP pair at (10, 10), inside the tile, as a finger delivers
        // it, rather than through performClick.
        touch(tile, MotionEvent.ACTION_DOWN);
        touch(tile, MotionEvent.ACTION_UP);
        return Launcher.next(5000);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal. The event goes back to the pool after dispatch and
        // must not be used again.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The intent of the screen an activity started for a result since the last look. */
    public static Intent startedForResult(Activity activity) {
        Launcher.run(100);
        // Empties the application's queue of started screens, so the picker is never later taken
        // as the next screen to follow.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // the picker is answered here, not followed
        }
        // If nothing was started for a result, this throws instead of returning.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Answers the screen an activity started for a result, as that screen's setResult would. */
    public static void answer(Activity activity, Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
        // Lets the work the result starts in onActivityResult happen before the caller looks.
        Launcher.run(100);
    }

    /** The visible texts of a screen. */
    public static String texts(Activity activity) {
        return Launcher.texts(activity.getWindow().getDecorView()).toString();
    }

    /** The visible texts of a list, item by item. */
    public static List<String> items(AdapterView<?> list) {
        List<String> out = new ArrayList<String>();
        // A null list gives an empty result. Only rows currently laid out as children are read.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> texts = Launcher.texts(list.getChildAt(i));
            // Rows without text are dropped, so an index here need not match a child position.
            if (!texts.isEmpty()) {
                out.add(String.join(" ", texts));
            }
        }
        return out;
    }

    /** The rows of a screen's list that name a hotel (its loading and empty rows left out). */
    public static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<String>();
        for (String row : items(find(screen.getWindow().getDecorView(), android.widget.ListView.class))) {
            // A row counts only if its text contains "酒店"; a hotel row whose text lacks that word
            // is left out as well.
            if (row.contains("酒店")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first visible view of a tree, in layout order, that passes the test (null if none). */
    public static View first(View root, Predicate<View> test) {
        // A hidden parent hides its whole subtree, even children that are themselves VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Pre-order: a matching ancestor is returned before any matching descendant.
        if (test.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible view of a class in a tree. */
    public static <T extends View> T find(View root, Class<T> type) {
        return type.cast(first(root, type::isInstance));
    }

    /** The first visible view showing exactly this text. */
    static View withText(View root, String text) {
        // The view's text is trimmed before the exact comparison; buttons match too, being
        // TextViews.
        return first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()));
    }

    /** Taps the visible view showing exactly this text: the tap reaches the nearest view that listens to taps. */
    public static void click(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + Launcher.texts(root));
        }
        // Climbs to the nearest ancestor with a click listener; it stops at the top View when none
        // has one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Launcher.run(100);
    }

    /** The root view of the dialog shown last. */
    public static View dialog() {
        Launcher.run(300);
        // Throws if no dialog has been shown since the test began.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** A finger pulling a pull-to-refresh view down from its start (or up from its end) far enough, then letting go. */
    public static void pull(View view, boolean fromEnd) {
        Launcher.run(500); // lets an earlier pull's view settle back
        // The pull starts at the centre of the view.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        // 30 moves of 30 px, 10 ms apart: 900 px over 300 ms, downwards, or upwards when fromEnd.
        for (int step = 1; step <= 30; step++) {
            MotionEvent move = MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y + (fromEnd ? -30 : 30) * step, 0);
            view.dispatchTouchEvent(move);
            move.recycle();
        }
        // The finger lifts at the end of the 900 px, 100 ms after the last move.
        MotionEvent up = MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, y + (fromEnd ? -900 : 900), 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }
}
