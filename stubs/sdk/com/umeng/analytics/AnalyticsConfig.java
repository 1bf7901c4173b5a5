/*
 * Stand-in for Umeng analytics' AnalyticsConfig (the served jar needs an unserved module): the analytics service is
 * not part of a run, so setting the channel is a no-op.
 */
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void setChannel(String channel) {
    }
}
