/*
 * Asks ConnectivityManager for the active network and answers true only when one exists and
 * reports itself available.
 */
package com.bravara.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state.
 */
public class WangLuo {

    /** Whether a network is available. */
    public static boolean detect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which yields false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }
}
