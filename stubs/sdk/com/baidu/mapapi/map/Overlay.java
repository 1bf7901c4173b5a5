/*
 * Stand-in for Baidu map SDK's Overlay (map renderer): something drawn on a BaiduMap.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
