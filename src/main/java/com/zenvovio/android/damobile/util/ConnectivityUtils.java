package com.zenvovio.android.damobile.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zenvovio.android.damobile.kt_utils.DialogUtils;
import com.zenvovio.android.damobile.kt_utils.NetworkUtils;

/**
 * Checks on the device's network connection.
 */
public class ConnectivityUtils {

    /**
     * True when the active network goes over Wi-Fi.
     */
    public static boolean isOnWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * Tells the user, with the no-internet dialog, when the device is offline.
     */
    public static void checkConnectivity(Activity activity) {
        if (!NetworkUtils.INSTANCE.isOnline(activity)) {
            DialogUtils.INSTANCE.showNoInternetDialog(activity);
        }
    }
}
