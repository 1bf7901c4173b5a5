/*
 * Stand-in for Baidu map SDK's BaiduMapOptions (map renderer): the initial settings of a MapView.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    boolean zoomControlsEnabled = true;
    MapStatus mapStatus = new MapStatus.Builder().build();

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }
}
