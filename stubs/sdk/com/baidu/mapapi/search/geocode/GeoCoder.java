/*
 * Stand-in for Baidu map SDK's GeoCoder (geocoding service): there is no geocoding service here, so reverseGeoCode
 * answers, on the main thread through the registered listener, with the address of the nearest place a run or test
 * gave to addPlace, if one lies within MAX_DISTANCE_METERS of the position; otherwise with RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {

    public static final double MAX_DISTANCE_METERS = 1000;
    private static final double EARTH_RADIUS_METERS = 6371000;

    private static final List<LatLng> PLACES = new ArrayList<LatLng>();
    private static final List<String> ADDRESSES = new ArrayList<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public static synchronized void addPlace(LatLng position, String address) {
        PLACES.add(position);
        ADDRESSES.add(address);
    }

    public static synchronized void clearPlaces() {
        PLACES.clear();
        ADDRESSES.clear();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    private static synchronized ReverseGeoCodeResult lookUp(LatLng position) {
        String address = null;
        double best = MAX_DISTANCE_METERS;
        for (int i = 0; i < PLACES.size(); i++) {
            double d = distance(position, PLACES.get(i));
            if (d <= best) {
                best = d;
                address = ADDRESSES.get(i);
            }
        }
        if (address == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address);
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
