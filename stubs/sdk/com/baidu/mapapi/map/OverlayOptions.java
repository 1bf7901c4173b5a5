/*
 * Stand-in for Baidu map SDK's OverlayOptions (map renderer): what BaiduMap.addOverlay turns into an Overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay(BaiduMap map);
}
