package com.pelririx.volumebooster;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts AdMob ads into the layouts that screens keep for them.
 */
public class AdBannerHelper {

    /** A banner; with showWhileLoading false the layout stays hidden until the ad has loaded. */
    public static void loadBanner(LinearLayout layout, Activity activity, boolean showWhileLoading) {
        loadAd(layout, activity, AdSize.SMART_BANNER, showWhileLoading);
    }

    /** A medium rectangle in the place of a native ad. */
    public static void loadNativeAd(LinearLayout layout, Activity activity, boolean showWhileLoading) {
        loadAd(layout, activity, AdSize.MEDIUM_RECTANGLE, showWhileLoading);
    }

    /** Asks AdMob for non-personalized ads. */
    public static Bundle getNonPersonalizedExtras() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private static void loadAd(final LinearLayout layout, Activity activity, AdSize size, boolean showWhileLoading) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(R.string.BANNER_G));
        layout.removeAllViews();
        layout.addView(adView);
        layout.setVisibility(showWhileLoading ? View.VISIBLE : View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                layout.setVisibility(View.VISIBLE);
            }
        });
        AdRequest.Builder request = new AdRequest.Builder();
        // Non-personalized unless the user consented to personalized ads, or is outside the EEA.
        if (ConsentInformation.getInstance(activity).getConsentStatus() != ConsentStatus.PERSONALIZED
                && ConsentInformation.getInstance(activity).isRequestLocationInEeaOrUnknown()) {
            request.addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedExtras());
        }
        adView.loadAd(request.build());
    }
}
