/*
 * Both checks query ConnectivityManager's active network on each call, so the answer reflects the
 * moment of the call and nothing is cached.
 */
package com.library.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Answers whether the device currently has a network connection, and of which kind.
 */
public class NetworkUtils {

    private final Context context;

    NetworkUtils(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // No active network gives null, which is read as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public boolean isConnectedOnWifi() {
        NetworkInfo networkInfo = getActiveNetworkInfo();
        // Only a connected network of type TYPE_WIFI counts; mobile or ethernet connections give
        // false.
        return networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private NetworkInfo getActiveNetworkInfo() {
        // The manager is looked up per call from the stored context; no reference to it is kept.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
}
