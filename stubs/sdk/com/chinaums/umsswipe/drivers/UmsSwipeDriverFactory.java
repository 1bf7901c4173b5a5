/*
 * Stand-in for ChinaUMS' UMSSwipe SDK driver factory (com.chinaums.umsswipe.drivers.UmsSwipeDriverFactory), which
 * picks the reader driver by model number; every model gets the plain stand-in reader.
 */
package com.chinaums.umsswipe.drivers;

import android.app.Activity;

import com.chinaums.umsswipe.api.UMSSwipeBasic;

public class UmsSwipeDriverFactory {

    public static UMSSwipeBasic newDriverInstance(int type, Activity activity) {
        return new UMSSwipeBasic();
    }
}
