/*
 * Stand-in for Baidu map SDK's MarkerOptions (map renderer).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Override
    Overlay createOverlay(BaiduMap map) {
        if (position == null) {
            throw new IllegalArgumentException("marker position can not be null");
        }
        if (icon == null) {
            throw new IllegalArgumentException("marker icon can not be null");
        }
        return new Marker(position, icon, zIndex);
    }
}
