/*
 * Stand-in for Baidu location SDK's BDLocationListener (a device/location service): told each location the
 * LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
