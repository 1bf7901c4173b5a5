/*
 * Stand-in for Baidu map SDK's LatLng (map renderer and geocoding service): a geographic position.
 */
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng[" + latitude + "," + longitude + "]";
    }
}
