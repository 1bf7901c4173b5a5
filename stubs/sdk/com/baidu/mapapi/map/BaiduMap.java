/*
 * Stand-in for Baidu map SDK's BaiduMap (map renderer): holds the map status, the markers and the info window of a
 * MapView, and calls the listeners the code registers: status changes (on the main thread; animateMapStatus is applied
 * on the next main-loop turn, so it may be called from any thread), and taps on the MapView (a marker under the tap,
 * else the map itself).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    static final float MIN_ZOOM = 3.0f;
    static final float MAX_ZOOM = 21.0f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;
    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView mapView, MapStatus status) {
        this.mapView = mapView;
        this.status = status;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.applyTo(status);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
        status = next;
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
        refresh();
    }

    /**
     * Unlike the SDK's BaiduMap, which animates to the new status over time, this stub switches to
     * it in a single setMapStatus call on the next main-loop turn.
     */
    public void animateMapStatus(final MapStatusUpdate update) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setMapStatus(update);
            }
        });
    }

    public Projection getProjection() {
        return new Projection(status, mapView.getWidth(), mapView.getHeight());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlay.map = this;
        if (overlay instanceof Marker) {
            markers.add((Marker) overlay);
        }
        refresh();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        markers.remove(overlay);
        refresh();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        mapView.showInfoWindow(window);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.hideInfoWindow(infoWindow);
            infoWindow = null;
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    /**
     * This only stores the flag. Nothing here draws the location layer that the SDK's BaiduMap
     * shows when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Visible markers, lowest zIndex first (the drawing order). */
    List<Marker> visibleMarkers() {
        List<Marker> result = new ArrayList<Marker>();
        for (Marker marker : markers) {
            if (marker.isVisible()) {
                int i = result.size();
                while (i > 0 && result.get(i - 1).getZIndex() > marker.getZIndex()) {
                    i--;
                }
                result.add(i, marker);
            }
        }
        return result;
    }

    InfoWindow infoWindow() {
        return infoWindow;
    }

    void refresh() {
        mapView.invalidate();
        mapView.requestLayout();
    }

    /** A tap at a MapView pixel: the top-most visible marker under it, else the map. */
    void tap(int x, int y) {
        List<Marker> visible = visibleMarkers();
        Projection projection = getProjection();
        for (int i = visible.size() - 1; i >= 0; i--) {
            Marker marker = visible.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.icon.bitmap.getWidth();
            int h = marker.icon.bitmap.getHeight();
            if (x >= p.x - w / 2 && x <= p.x + w / 2 && y >= p.y - h && y <= p.y) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            LatLng position = projection.fromScreenLocation(new Point(x, y));
            mapClickListener.onMapClick(position);
        }
    }

    void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        markers.clear();
        infoWindow = null;
        markerClickListener = null;
        mapClickListener = null;
        statusChangeListener = null;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng position);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
