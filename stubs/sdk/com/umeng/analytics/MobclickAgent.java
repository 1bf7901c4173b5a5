/*
 * Stand-in for Umeng analytics' MobclickAgent (the served jar needs an unserved module): the analytics service is not
 * part of a run, so every call is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onKillProcess(Context context) {
    }
}
