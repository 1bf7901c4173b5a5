/*
 * Stand-in for iFlytek MSC's RecognizerListener (speech recognition service), in the older form the app is written
 * against: onVolumeChanged(int) and onEvent(int, int, int, String).
 */
package com.iflytek.cloud;

public interface RecognizerListener {

    void onVolumeChanged(int volume);

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEndOfSpeech();

    void onBeginOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, String msg);
}
