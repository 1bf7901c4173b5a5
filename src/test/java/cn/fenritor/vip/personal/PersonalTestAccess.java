package cn.fenritor.vip.personal;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import b2g.Launcher;
import cn.fenritor.vip.adapter.TravelApprovalPendingAdapter;
import cn.fenritor.vip.ui.adapter.BatchReviewAdaper;
import cn.fenritor.vip.ui.response.ApprovalData;
import cn.fenritor.vip.ui.response.QueryOrdersResponse;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.shhbsl.R;
import cn.fenritor.vip.view.WaitProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Reaches the personal area's screens as a user does: home screen, then a tile; and the login form. */
class PersonalTestAccess {

    /** Logs in, taps the home tile with the tag ("person", "manage") and gives back the screen it starts. */
    static Activity fromHome(String tag) throws Exception {
        return tap(StartJobsTestAccess.home(), tag);
    }

    /** Taps the home screen's tile with the tag and gives back the screen it starts. */
    static Activity tap(Activity home, String tag) {
        // findViewWithTag gives null when no tile has the tag, and the touch loop then throws
        // NullPointerException.
        View tile = home.getWindow().getDecorView().findViewWithTag(tag);
        // A down then an up touch at (10,10) inside the tile, as a finger taps, instead of
        // performClick. Each obtained event is recycled after use.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
            tile.dispatchTouchEvent(event);
            event.recycle();
        }
        // Waits up to 10 s for the started screen.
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

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Whether the screen shows a wait dialog (a call under way). */
    static boolean loading(Activity screen) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            android.content.Context owner = dialog.getContext();
            // A dialog's context may wrap the activity, so base contexts are unwrapped until the
            // screen or a non-wrapper is reached.
            while (owner != screen && owner instanceof android.content.ContextWrapper) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            // Only a showing WaitProgressDialog owned by this screen counts, so a wait dialog on
            // another screen is ignored.
            if (dialog instanceof WaitProgressDialog && dialog.isShowing() && owner == screen) {
                return true;
            }
        }
        return false;
    }

    /** Taps the view showing the text in a dialog on screen (a CustomDialog's buttons and the like). */
    static void tapInDialog(String text) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, and the first exact text match is tapped.
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows " + text + ": " + Launcher.dialogTexts());
    }

    /**
     * Depth-first search matching the whole text exactly; null if nothing matches.
     */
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

    /** The list adapter of an approval tab (0 pending, 1 approved, 2 refused; pages stay in order up to the second). */
    static TravelApprovalPendingAdapter approvals(Activity list, int tab) {
        ViewGroup pager = (ViewGroup) list.findViewById(R.id.viewPager);
        return (TravelApprovalPendingAdapter) adapterIn(pager.getChildAt(tab));
    }

    /** The n a screen's title or tab shows as label(n), once it shows one (-1 if it never does). */
    static int shownCount(Activity activity, String label) {
        // A one-element array so the lambda can set it; it stays -1 if the wait times out.
        int[] count = {-1};
        Launcher.await(() -> {
            for (String text : Launcher.texts(activity.getWindow().getDecorView())) {
                // The label is quoted so its characters match literally. For example, "未审批(12)"
                // with a label of length 3 gives substring(4, 6) = "12".
                if (text.matches(java.util.regex.Pattern.quote(label) + "\\(\\d+\\)")) {
                    count[0] = Integer.parseInt(text.substring(label.length() + 1, text.length() - 1));
                    return true;
                }
            }
            return false;
        }, 10000);
        return count[0];
    }

    /** Waits until the screen shows label(n). */
    static boolean shows(Activity activity, String label, int n) {
        return Launcher.await(() -> Launcher.texts(activity.getWindow().getDecorView()).contains(label + "(" + n + ")"), 10000);
    }

    /** The order numbers an approval list or a batch list holds, in order. */
    static List<String> orderNos(android.widget.BaseAdapter adapter) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Approval lists hold ApprovalData (getOrd) and batch lists hold
            // QueryOrdersResponse.Order (getOrn). Any other item type throws ClassCastException.
            out.add(item instanceof ApprovalData ? ((ApprovalData) item).getOrd() : ((QueryOrdersResponse.Order) item).getOrn());
        }
        return out;
    }

    /** The row an approval list draws for the order. */
    static View row(TravelApprovalPendingAdapter adapter, String orderNo) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (orderNo.equals(adapter.getItem(i).getOrd())) {
                // This builds a fresh row with no parent rather than taking the on-screen one, so
                // texts are read as the adapter binds them.
                return adapter.getView(i, null, null);
            }
        }
        throw new AssertionError("no row " + orderNo);
    }

    static BatchReviewAdaper batch(Activity batch) {
        return (BatchReviewAdaper) adapterIn(batch.findViewById(R.id.personal_center_batch_content_layout));
    }

    /** The batch list's row at the position, as the list shows it. */
    static View batchRow(Activity batch, int position) {
        // Rows exist as children only after layout, so the list is measured and laid out 480 wide
        // and up to 4000 tall. Rows beyond that are not children and give null.
        ListView list = listIn(batch.findViewById(R.id.personal_center_batch_content_layout));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        // Child index = position + headers − first visible. For example, position 2 with one
        // header and first visible 0 gives child 3.
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    static String topButton(Activity activity) {
        return ((TextView) activity.findViewById(R.id.top_view_right)).getText().toString();
    }

    private static ListAdapter adapterIn(View root) {
        ListAdapter adapter = listIn(root).getAdapter();
        // A list with headers or footers wraps its adapter; the wrapped one is the type the
        // callers cast to.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Depth-first; the first ListView found wins, and null means none.
     */
    static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
