/*
 * Stand-in for ChinaUMS' UMSSwipe SDK delegate interface (com.chinaums.umsswipe.api.UMSSwipeBasicDelegate): the
 * callbacks a card-swipe reader sends to the screen that drives it.
 */
package com.chinaums.umsswipe.api;

import java.util.Hashtable;

public interface UMSSwipeBasicDelegate {

    void onBatteryLow(UMSSwipeBasic.BatteryStatus status);

    void onDisplayText(String message);

    void onError(UMSSwipeBasic.ErrorCode errorCode, String message);

    void onNoDeviceDetected();

    void onPowerDown();

    void onReturnAuthenticateDeviceResult(String certUpdateResult, String message);

    void onReturnCheckDeviceResult(boolean isDevicePresent);

    void onReturnDeviceInfo(Hashtable decodeData);

    void onReturnKsn(Hashtable decodeData);

    void onReturnPINResult(UMSSwipeBasic.PINResult pinEntryResult, String cardInfo, String pan);

    void onWaitingForCard();

    void onDevicePlugged();

    void onDeviceUnplugged();

    void onReturnCheckCardResult(UMSSwipeBasic.CheckCardResult checkCardResult, Hashtable decodeData);
}
