/*
 * Stand-in for Baidu location SDK's LocationClient (a device/location service): there is no positioning here, so
 * start() reports to the registered listeners, on the main thread, the location last given by setLocation (a run or
 * test calls it); with none given it reports nothing.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation location;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    /**
     * The context is ignored here; Baidu's LocationClient needs it to reach its positioning
     * service.
     */
    public LocationClient(Context context) {
    }

    public static void setLocation(BDLocation given) {
        location = given;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        final BDLocation current = location;
        if (current == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(current);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
