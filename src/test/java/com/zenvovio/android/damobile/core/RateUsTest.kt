/*
 * Drives the rate-us prompt from start to finish through a running HomeActivity. The helper signs
 * a user in and backdates the "major_version_time" preference. The counters are then raised with
 * the version too new and again once it is old enough. The test checks that the prompt is recorded
 * in "rate_us_shown_version", that rateUsVisibility is reset, that a toast appears and that the
 * popup event reaches the server. A further increment must not prompt again for the same version.
 */
package com.zenvovio.android.damobile.core

import android.os.Looper
import android.view.View
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import org.robolectric.shadows.ShadowToast
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.kt_utils.RateUsManager
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rate-us prompt that HomeActivity shows once the counters reach their thresholds. */
@RunWith(RobolectricTestRunner::class)
class RateUsTest {
    companion object {
        @get:ClassRule @JvmStatic val api = ApiStandInRule()
        /**
         * One day in milliseconds, used to backdate "major_version_time".
         */
        private const val DAY = 24 * 3600 * 1000L
    }

    /** A signed-in user on Home, with the current major version first seen [daysAgo] days ago. */
    private fun signedInOnHome(daysAgo: Int): android.app.Activity {
        val client = DAMobileApplication.serviceLocator.apiClient
        // HomeActivity is started before signing in, and the test waits until MatureSettings shows
        // a user name.
        val home = Screens.start(Screens.intentFor())
        ApiStandInRule.signIn(client, "ashvale", "ashvale-pass")
        assertTrue(Screens.waitFor { com.zenvovio.android.damobile.util.MatureSettings.userName != null })
        // Writing these keys directly pretends the current major version was first seen daysAgo
        // days ago. apply() updates the in-memory preferences at once, so the next read sees the
        // values.
        AppPreferences.getMainPrefs().edit()
            .putString("major_version", RateUsManager.majorVersion)
            .putLong("major_version_time", System.currentTimeMillis() - daysAgo * DAY)
            .apply()
        return home
    }

    /**
     * The default "" means no prompt has been shown yet, which never equals the current major
     * version.
     */
    private fun shownVersion() = AppPreferences.getMainPrefs().getString("rate_us_shown_version", "")

    @Test
    fun countersPromptOncePerVersionAfterThreeDays() {
        val home = signedInOnHome(daysAgo = 1)
        // the admin settings' switch: the prompt also shows a toast
        home.findNavController().navigateWithTransition(R.id.settingsAdminFragment)
        Screens.settle(500)
        // Turning on the admin toast setting makes the prompt show a toast that the test can check
        // later.
        home.findViewById<View>(R.id.settings_rate_us_toast).performClick()
        // Three faves arrive while the version is a day old, too early for the three-day
        // threshold.
        repeat(3) { RateUsManager.incrementFavesCount() }
        shadowOf(Looper.getMainLooper()).idle()
        // a version first seen a day ago: no prompt yet
        assertNotEquals(RateUsManager.majorVersion, shownVersion())

        // Moving the first-seen time back four days passes the threshold, and the next counter
        // increment runs the check again.
        AppPreferences.getMainPrefs().edit()
            .putLong("major_version_time", System.currentTimeMillis() - 4 * DAY).apply()
        RateUsManager.incrementSubmitCount()
        shadowOf(Looper.getMainLooper()).idle()

        // HomeActivity prompted: marked for this version, cleared, and the popup logged
        assertEquals(RateUsManager.majorVersion, shownVersion())
        // The activity sets the visibility back to false after showing the prompt.
        assertEquals(false, RateUsManager.rateUsVisibility.value)
        assertEquals(home.getString(R.string.rate_us_toast_text), ShadowToast.getTextOfLatestToast())
        assertTrue(Screens.waitFor {
            // The test waits for the logged popup event, which the server stores with action_type
            // "fave".
            api.store().events.any { it.getAsJsonObject("payload").get("action_type")?.asString == "fave" }
        })

        // once per version
        RateUsManager.incrementSubmitCount()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, RateUsManager.rateUsVisibility.value)
    }
}
