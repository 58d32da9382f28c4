/*
 * Stand-in for the Unity Ads 3.x SDK (not served here, and an ad service is not rebuilt). Every
 * placement is ready once initialize() ran; show() plays nothing and reports its start and a
 * completed finish to the listener given at initialize().
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    private static IUnityAdsListener listener;

    private UnityAds() {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static boolean isReady(String placementId) {
        return isInitialized();
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
