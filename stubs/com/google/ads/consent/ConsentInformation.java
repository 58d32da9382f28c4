/*
 * Stand-in for the consent SDK's ConsentInformation (the SDK is not served here). With no consent
 * server to ask, the status stays UNKNOWN and the user's location stays unknown.
 */
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.UNKNOWN;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
