/*
 * Stand-in for Baidu map SDK's Projection (map renderer): converts between positions and MapView pixels with a
 * Web-Mercator projection of the current map status (the world is 256 * 2^zoom pixels wide; the status target sits at
 * the centre of the view).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng position) {
        double scale = worldSize();
        double x = (mercatorX(position.longitude) - mercatorX(status.target.longitude)) * scale;
        double y = (mercatorY(position.latitude) - mercatorY(status.target.latitude)) * scale;
        return new Point((int) Math.round(width / 2.0 + x), (int) Math.round(height / 2.0 + y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize();
        double x = mercatorX(status.target.longitude) + (point.x - width / 2.0) / scale;
        double y = mercatorY(status.target.latitude) + (point.y - height / 2.0) / scale;
        double longitude = x * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, status.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2;
    }
}
