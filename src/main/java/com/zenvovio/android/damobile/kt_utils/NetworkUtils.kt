/*
 * Reports whether a connection is usable, using network capabilities on API 23 and above and the
 * deprecated NetworkInfo below that.
 */
package com.zenvovio.android.damobile.kt_utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkUtils {

    fun isOnline(context: Context): Boolean {
        if (isActivityGone(context)) return false
        // A missing ConnectivityManager counts as online, while a gone activity counts as offline.
        val cm =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return true

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val caps = cm.getNetworkCapabilities(network) ?: return false
            // Only cellular or Wi-Fi transports count, so an active network that has neither
            // yields false.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || false
        } else {
            isConnectedLegacy(cm)
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnectedLegacy(cm: ConnectivityManager): Boolean {
        // isOnline calls this only below M, so this guard never fires from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return true
        return cm.activeNetworkInfo?.isConnectedOrConnecting == true
    }

}
