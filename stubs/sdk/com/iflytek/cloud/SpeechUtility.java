/*
 * Stand-in for iFlytek MSC's SpeechUtility (speech recognition service): there is no cloud account here, so
 * createUtility only hands back the utility; recognition itself is done by the stand-in SpeechRecognizer.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private SpeechUtility() {
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
