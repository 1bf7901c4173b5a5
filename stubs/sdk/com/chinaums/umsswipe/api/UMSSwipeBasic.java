/*
 * Stand-in for ChinaUMS' UMSSwipe SDK reader (com.chinaums.umsswipe.api.UMSSwipeBasic), the audio-jack card-swipe
 * device of the "全民付" plug-in; no registry serves the SDK. Plain stand-in: no reader is ever plugged in, so the
 * device calls no delegate method and reports itself absent.
 */
package com.chinaums.umsswipe.api;

public class UMSSwipeBasic {

    public enum BatteryStatus {
        LOW, CRITICALLY_LOW
    }

    public enum CheckCardResult {
        OLD_DEVICE, MCR
    }

    public enum ErrorCode {
    }

    public enum PINResult {
    }

    private UMSSwipeBasicDelegate delegate;

    public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isDevicePresent() {
        return false;
    }

    public void startAudio() {
    }

    public void stopAudio() {
    }

    public void resetUMSSwipe() {
    }

    public void checkCard(String data, String random, String key) {
    }

    public void getDeviceInfo() {
    }
}
