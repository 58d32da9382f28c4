/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each setter writes
 * asynchronously through apply, and each getter falls back to a fixed default when its key has
 * never been written.
 */
package com.pelririx.volumebooster.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags and counters, kept in one SharedPreferences file.
 */
public class AppConfig {

    static final String PREFS = "app_config";

    /**
     * Package-private, so the other classes in this package keep their keys in the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAdsRemoved(Context context) {
        return prefs(context).getBoolean("ads_removed", false);
    }

    public static void setAdsRemoved(Context context, boolean removed) {
        prefs(context).edit().putBoolean("ads_removed", removed).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean("rated", false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean("rated", rated).apply();
    }

    public static int getLaunchCount(Context context) {
        return prefs(context).getInt("launch_count", 0);
    }

    /**
     * Reads the count, then writes it back one higher; on a fresh install the first call stores 1.
     */
    public static void increaseLaunchCount(Context context) {
        prefs(context).edit().putInt("launch_count", getLaunchCount(context) + 1).apply();
    }

    /** The share of interstitials, in percent, that go to AdMob rather than Ad Manager. */
    public static int getAdMobPercent(Context context) {
        // This class never writes the value; without a stored value, interstitials are split
        // evenly between AdMob and Ad Manager.
        return prefs(context).getInt("admob_percent", 50);
    }

    public static boolean isTutorialShown(Context context) {
        return prefs(context).getBoolean("tutorial_shown", false);
    }

    public static void setTutorialShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("tutorial_shown", shown).apply();
    }

    public static boolean isTrialShown(Context context) {
        return prefs(context).getBoolean("trial_shown", false);
    }

    public static void setTrialShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("trial_shown", shown).apply();
    }

    /** The JSON array of the settings screen's more-games grid; "false" switches it off. */
    public static String getMoreGameData(Context context) {
        // The default "false" keeps the grid off until a value is stored.
        return prefs(context).getString("more_game_data", "false");
    }
}
