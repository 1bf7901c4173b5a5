/*
 * Stand-in for Baidu map SDK's UiSettings (map renderer).
 */
package com.baidu.mapapi.map;

public class UiSettings {

    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }
}
