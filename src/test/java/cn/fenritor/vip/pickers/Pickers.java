package cn.fenritor.vip.pickers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import b2g.Launcher;
import cn.fenritor.vip.index.SexangleImageView;
import cn.fenritor.vip.manager.CrashApplication;
import cn.fenritor.vip.ui.StartJobsTestAccess;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Reaches a caller's screen from home and opens its pickers as its own buttons do, handing the answer back. */
class Pickers {

    /** The screen a home tile opens, tapped as a finger does (the city database's histories empty, as installed). */
    static Activity fromHome(String tag) throws Exception {
        Activity home = StartJobsTestAccess.home();
        // Clears the three city history tables after home is up, so every test starts with empty
        // histories.
        for (String table : new String[] {"flight_city_history", "train_city_history", "hotel_city_history"}) {
            CrashApplication.sqLiteDatabase.execSQL("delete from " + table);
        }
        Launcher.run(300);
        SexangleImageView tile = tile(home.getWindow().getDecorView(), tag);
        assertNotNull(tag, tile);
        // A raw down and up at (10, 10) in the tile's own coordinates, as a finger tap, rather
        // than performClick.
        touch(tile, MotionEvent.ACTION_DOWN);
        touch(tile, MotionEvent.ACTION_UP);
        return Launcher.next(10000);
    }

    private static SexangleImageView tile(View view, String tag) {
        // Depth-first; the first tile whose tags equal the tag wins, and a null tag never matches.
        if (view instanceof SexangleImageView && tag.equals(((SexangleImageView) view).getTags())) {
            return (SexangleImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SexangleImageView found = tile(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The contacts a list shows (header and footer rows left out). */
    static java.util.List<cn.fenritor.vip.entity.Contact> contacts(android.widget.ListView list) {
        java.util.List<cn.fenritor.vip.entity.Contact> out = new java.util.ArrayList<cn.fenritor.vip.entity.Contact>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only Contact items are kept, so header and footer rows drop out whatever their
            // position.
            if (list.getAdapter().getItem(i) instanceof cn.fenritor.vip.entity.Contact) {
                out.add((cn.fenritor.vip.entity.Contact) list.getAdapter().getItem(i));
            }
        }
        return out;
    }

    /** Taps the list's row of the contact of that name. */
    static void tapContact(android.widget.ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof cn.fenritor.vip.entity.Contact && name.equals(((cn.fenritor.vip.entity.Contact) item).getName())) {
                // Passes the laid-out child for that position, which is null when the row is off
                // screen.
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The view and all views under it. */
    static java.util.List<View> descendants(View view) {
        java.util.List<View> out = new java.util.ArrayList<View>();
        // The view itself comes first, then its children depth-first.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(descendants(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drops what was started before (the screens already followed), so that only what comes next is seen. */
    static void forgetStarted(Activity caller) {
        // A start for a result also appears in the application's started list. Both are popped
        // together so they stay in step for started().
        while (shadowOf(caller).getNextStartedActivityForResult() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** What the caller started for a result (after a tap): its intent and request code. */
    static ShadowActivity.IntentForResult started(Activity caller) {
        // Lets a click that starts its picker through posted work get there first.
        Launcher.run(100);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", started);
        // Pops the matching application entry, as forgetStarted does.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started;
    }

    /** Taps the caller's view and opens the picker it starts for a result. */
    static Activity open(Activity caller, int viewId) {
        forgetStarted(caller);
        caller.findViewById(viewId).performClick();
        return open(caller, started(caller));
    }

    /**
     * Maps each open picker to its caller and start record until answer() removes it.
     */
    private static final java.util.Map<Activity, Object[]> OPENED = new java.util.HashMap<Activity, Object[]>();

    static Activity open(Activity caller, ShadowActivity.IntentForResult started) {
        Activity picker = Launcher.start(started.intent);
        OPENED.put(picker, new Object[] {caller, started});
        return picker;
    }

    /** Opens a picker with the intent and request code its caller gives it (the caller's screen stands in for it). */
    static Activity open(Activity caller, android.content.Intent intent, int requestCode) {
        forgetStarted(caller);
        // Started by the caller itself, so the record carries the request code the caller would
        // use.
        caller.startActivityForResult(intent, requestCode);
        return open(caller, started(caller));
    }

    /** Hands the finished picker's answer to the screen that opened it, as the system does. */
    static void answer(Activity picker) {
        Launcher.run(100);
        // Fails the test when the picker has not finished, rather than handing back no answer.
        assertTrue("picker still open", picker.isFinishing());
        Object[] opened = OPENED.remove(picker);
        Activity caller = (Activity) opened[0];
        // The recorded intent ties the result to its request, so the caller's result handling
        // receives the request code it started with.
        shadowOf(caller).receiveResult(((ShadowActivity.IntentForResult) opened[1]).intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the caller apply the answer to its views before the test reads them.
        Launcher.run(100);
    }
}
