/*
 * Keeps one-time flags in the main preferences and uses them to show the tap-and-hold tooltip at
 * most once.
 */
package app.tooltip

import android.view.ViewGroup

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.util.AppPreferences

fun markSeen(key: String) =
    AppPreferences.getMainPrefs(DAMobileApplication.appContext)
        .edit().putBoolean(key, true).apply()

/**
 * A key that was never written reads as false, so it counts as unseen.
 */
fun isUnseen(key: String) =
    !AppPreferences.getMainPrefs(DAMobileApplication.appContext)
        .getBoolean(key, false)

// Shows the tap-and-hold tooltip once, and only for signed-in users
fun ViewGroup.showTapAndHoldTour() {
    if (isUnseen("tap_and_hold_did_tour") && DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
        ToolTipView(this).show()
        // The flag is set right after showing, so later calls skip the tooltip even if it was
        // never dismissed.
        markSeen("tap_and_hold_did_tour")
    }
}
