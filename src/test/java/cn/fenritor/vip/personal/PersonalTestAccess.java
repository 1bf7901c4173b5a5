package cn.fenritor.vip.personal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;

import org.robolectric.shadows.ShadowDialog;

/** Reaches the personal area's screens as a user does: home screen, then a tile; and the login form. */
class PersonalTestAccess {

    /** Logs in, taps the home tile with the tag ("person", "manage") and gives back the screen it starts. */
    static Activity fromHome(String tag) throws Exception {
        return tap(StartJobsTestAccess.home(), tag);
    }

    /** Taps the home screen's tile with the tag and gives back the screen it starts. */
    static Activity tap(Activity home, String tag) {
        View tile = home.getWindow().getDecorView().findViewWithTag(tag);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            tile.dispatchTouchEvent(event);
            event.recycle();
        }
        return Launcher.next(10000);
    }

    /** Fills the login form and submits it; gives back the screen that follows (null if none). */
    static Activity login(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.ed_card_number)).setText("8800123");
        ((EditText) login.findViewById(R.id.ed_username)).setText(user);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.submit).performClick();
        return Launcher.next(10000);
    }

    /** Taps the view showing the text in a dialog on screen (a CustomDialog's buttons and the like). */
    static void tapInDialog(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text + ": " + Launcher.dialogTexts());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
