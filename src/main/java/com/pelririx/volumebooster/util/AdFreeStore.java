package com.pelririx.volumebooster.util;

import android.content.Context;

/**
 * Remembers the one-time remove-ads offer of the main screen.
 */
public class AdFreeStore {

    public static boolean isRemoveAdsAsked(Context context) {
        return AppConfig.prefs(context).getBoolean("remove_ads_asked", false);
    }

    public static void setRemoveAdsAsked(Context context, boolean asked) {
        AppConfig.prefs(context).edit().putBoolean("remove_ads_asked", asked).apply();
    }

    /** True while the stored ask counter is still 0. */
    public static boolean shouldAskRemoveAds(Context context) {
        return AppConfig.prefs(context).getLong("ask_counter", 0L) == 0L;
    }

    public static void setAskCounter(Context context, long counter) {
        AppConfig.prefs(context).edit().putLong("ask_counter", counter).apply();
    }
}
