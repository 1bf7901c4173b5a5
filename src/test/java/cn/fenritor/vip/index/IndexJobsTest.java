package cn.fenritor.vip.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import b2g.Launcher;
import cn.fenritor.vip.checkin.ui.CheckInQueryActivity;
import cn.fenritor.vip.entity.DataCache;
import cn.fenritor.vip.flight.ui.FlightSearchActivity;
import cn.fenritor.vip.flightdynamic.ui.FlightScheduleSearchActivity;
import cn.fenritor.vip.hotel.ui.HotelSearchActivity;
import cn.fenritor.vip.train.ui.TrainSearchActivity;
import cn.fenritor.vip.ui.PersonalCenterActivity;
import cn.fenritor.vip.ui.StartJobsTestAccess;
import cn.fenritor.vip.ui.TravelApproveAvtivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs: the tiles, their drag-swap, leaving, and the member account. */
@RunWith(RobolectricTestRunner.class)
public class IndexJobsTest {

    /**
     * Unlike first(), this collects every tile whatever its visibility, in layout order.
     */
    private static List<SexangleImageView> tiles(View root) {
        List<SexangleImageView> out = new ArrayList<SexangleImageView>();
        if (root instanceof SexangleImageView) {
            out.add((SexangleImageView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(tiles(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static SexangleImageView tile(Activity home, String tag) {
        for (SexangleImageView tile : tiles(home.getWindow().getDecorView())) {
            if (tag.equals(tile.getTags())) {
                return tile;
            }
        }
        throw new AssertionError("no tile " + tag);
    }

    @Test
    public void eachLiveTileStartsItsScreenAndTheMemberAccountIsFetched() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Launcher.run(300);
        // All 13 tiles are expected, including those not checked below.
        assertEquals(13, tiles(home.getWindow().getDecorView()).size());
        Map<String, Class<?>> screens = new LinkedHashMap<String, Class<?>>();
        screens.put("hotel", HotelSearchActivity.class);
        screens.put("train", TrainSearchActivity.class);
        screens.put("plane", FlightSearchActivity.class);
        screens.put("flight", FlightScheduleSearchActivity.class);
        screens.put("online", CheckInQueryActivity.class);
        screens.put("person", PersonalCenterActivity.class);
        screens.put("manage", TravelApproveAvtivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            SexangleImageView tile = tile(home, screen.getKey());
            touch(tile, MotionEvent.ACTION_DOWN, 10, 10);
            touch(tile, MotionEvent.ACTION_UP, 10, 10);
            // Gives the tile time to start its screen.
            Launcher.run(600);
            // Each read takes the head of the queue, so every tile is checked against its own
            // start.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screen.getKey(), screen.getValue().getName(), started.getComponent().getClassName());
        }
        // The member account answer has been processed once DataCache reports the type "1".
        assertTrue(Launcher.await(() -> "1".equals(DataCache.getPriType()), 10000));
    }

    @Test
    public void dragSwapsTwoTilesAndTheOrderSurvivesARestart() throws Exception {
        Activity home = StartJobsTestAccess.home();
        Launcher.run(300);
        SexangleImageView hotel = tile(home, "hotel");
        SexangleImageView plane = tile(home, "plane");
        // The tiles' slot numbers before the swap. The check below reads slots 3 and 6 as
        // positions in layout order.
        assertEquals(3, hotel.getNumber());
        assertEquals(6, plane.getNumber());
        touch(hotel, MotionEvent.ACTION_DOWN, 5, 5);
        // The long press is started directly after DOWN instead of waiting out a long-press delay.
        hotel.onLongClick(hotel);
        // The plane tile's centre, in its parent's coordinates, is handed unchanged to the hotel
        // tile's MOVE and UP.
        float x = plane.getLeft() + plane.getWidth() / 2f;
        float y = plane.getTop() + plane.getHeight() / 2f;
        touch(hotel, MotionEvent.ACTION_MOVE, x, y);
        touch(hotel, MotionEvent.ACTION_UP, x, y);
        // Time for the swap to finish before the home screen is started again.
        Launcher.run(1500);

        // A new home screen must read the stored order, not the one held in memory.
        Activity again = Launcher.start(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        Launcher.run(300);
        List<String> order = new ArrayList<String>();
        for (SexangleImageView tile : tiles(again.getWindow().getDecorView())) {
            order.add(tile.getTags());
        }
        assertEquals("plane", order.get(3));
        assertEquals("hotel", order.get(6));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeavesTheApp() throws Exception {
        Activity home = StartJobsTestAccess.home();
        int pid = android.os.Process.myPid();
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(pid));
        // No time passes between the presses, so the second falls within the three seconds.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(pid));
    }
}
