/*
 * Stand-in for Baidu map SDK's MapStatusUpdate (map renderer): a change of centre and/or zoom, applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {

    private final LatLng target;
    private final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng newTarget = target != null ? target : status.target;
        float newZoom = zoom != null ? Math.max(BaiduMap.MIN_ZOOM, Math.min(BaiduMap.MAX_ZOOM, zoom)) : status.zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
