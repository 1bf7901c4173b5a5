/*
 * Stand-in for Baidu map SDK's Marker (map renderer): an image pinned to a position, its bottom centre on the point.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    final BitmapDescriptor icon;
    private final LatLng position;
    private final int zIndex;
    private boolean visible = true;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (map != null) {
            map.refresh();
        }
    }

    boolean isVisible() {
        return visible;
    }
}
