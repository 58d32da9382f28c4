package com.pelririx.volumebooster.util;

import android.content.Context;
import android.util.Log;

/**
 * Records the app's events. No analytics service is named, so they go to the log.
 */
public class AnalyticsTracker {

    public static void logEvent(Context context, String event, String param, String value) {
        Log.i("AnalyticsTracker", event + " " + param + "=" + value);
    }
}
