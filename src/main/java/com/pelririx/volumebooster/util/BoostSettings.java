/*
 * Reads and writes one boost toggle per audio stream in the app's shared preferences, through
 * AppConfig.prefs. The key is "boost_stream_" followed by the AudioManager stream constant, so
 * each stream gets its own key. The four named getters only fix the stream argument of
 * isBoostEnabled.
 */
package com.pelririx.volumebooster.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Which streams the shortcut boost sets, one toggle per AudioManager stream, each on by default.
 */
public class BoostSettings {

    public static boolean isBoostEnabled(Context context, int stream) {
        // A key that was never written reads as true, so on a fresh install every stream is
        // boosted.
        return AppConfig.prefs(context).getBoolean("boost_stream_" + stream, true);
    }

    public static void setBoostEnabled(Context context, int stream, boolean enabled) {
        // apply() writes to disk in the background, but isBoostEnabled sees the new value at once.
        AppConfig.prefs(context).edit().putBoolean("boost_stream_" + stream, enabled).apply();
    }

    public static boolean isMusicBoostEnabled(Context context) {
        return isBoostEnabled(context, AudioManager.STREAM_MUSIC);
    }

    public static boolean isRingBoostEnabled(Context context) {
        return isBoostEnabled(context, AudioManager.STREAM_RING);
    }

    public static boolean isAlarmBoostEnabled(Context context) {
        return isBoostEnabled(context, AudioManager.STREAM_ALARM);
    }

    public static boolean isNotificationBoostEnabled(Context context) {
        return isBoostEnabled(context, AudioManager.STREAM_NOTIFICATION);
    }
}
