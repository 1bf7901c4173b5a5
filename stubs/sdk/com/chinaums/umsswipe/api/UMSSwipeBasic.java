/*
 * Stand-in for ChinaUMS' UMSSwipe SDK reader (com.chinaums.umsswipe.api.UMSSwipeBasic), the audio-jack card-swipe
 * device of the "全民付" plug-in; no registry serves the SDK. No reader is plugged in unless a run or test plugs one
 * in (plugIn, with the card that will be swiped, or none). Without a reader, starting the audio reports no device;
 * with one, it reports the reader plugged, then waits for a card and, when the reader holds one, returns the card
 * read from its magnetic stripe (masked number, device id, encrypted track 2, auth data). Callbacks come on the main
 * looper, as the SDK's do.
 */
package com.chinaums.umsswipe.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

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

    /** A reader plugged into the audio jack, with the card that will be swiped on it (null: none yet). */
    public static class Reader {
        public final String deviceId;
        public String cardNumber;
        public String expiry;

        public Reader(String deviceId, String cardNumber, String expiry) {
            this.deviceId = deviceId;
            this.cardNumber = cardNumber;
            this.expiry = expiry;
        }
    }

    private static Reader plugged;

    /** Plugs a reader in (a run's or test's call). */
    public static void plugIn(Reader reader) {
        plugged = reader;
    }

    /** Unplugs the reader. */
    public static void unplug() {
        plugged = null;
    }

    private UMSSwipeBasicDelegate delegate;
    private boolean listening;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void setUMSSwipeDelegate(UMSSwipeBasicDelegate delegate) {
        this.delegate = delegate;
    }

    public boolean isDevicePresent() {
        return plugged != null;
    }

    public void startAudio() {
        listening = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening) {
                    return;
                }
                if (plugged == null) {
                    delegate.onNoDeviceDetected();
                } else {
                    delegate.onDevicePlugged();
                }
            }
        });
    }

    public void stopAudio() {
        listening = false;
    }

    public void resetUMSSwipe() {
    }

    public void checkCard(String data, String random, String key) {
        final Reader reader = plugged;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listening || reader == null) {
                    return;
                }
                delegate.onWaitingForCard();
                if (listening && reader.cardNumber != null) {
                    String pan = reader.cardNumber;
                    Hashtable<String, String> card = new Hashtable<String, String>();
                    card.put("maskedPAN", pan.substring(0, 6) + "******" + pan.substring(pan.length() - 4));
                    card.put("deviceId", reader.deviceId);
                    card.put("encTrack2RSA", hex(pan + "=" + reader.expiry));
                    card.put("authData", hex(random == null ? "" : random));
                    delegate.onReturnCheckCardResult(CheckCardResult.MCR, card);
                }
            }
        });
    }

    public void getDeviceInfo() {
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes()) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
