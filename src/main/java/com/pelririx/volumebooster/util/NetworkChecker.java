package com.pelririx.volumebooster.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * Network state, and the store pages that need it.
 */
public class NetworkChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openDeveloperPage(Context context, String developerName) {
        openStore(context, "market://search?q=pub:" + Uri.encode(developerName),
                "https://play.google.com/store/apps/developer?id=" + Uri.encode(developerName));
    }

    /** Opens the store app's page, or the web page when no app takes market: links. */
    public static void openStore(Context context, String marketUri, String webUri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUri)));
        }
    }
}
