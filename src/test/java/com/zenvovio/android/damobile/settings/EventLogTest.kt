/*
 * Robolectric test of the admin event log: it signs in as "modkeeper", switches the log on in the
 * admin settings, generates events by going back to Explore, then opens BiLogActivity and checks
 * that the list has rows and the empty message is gone. The steps must run in this order, because
 * only events sent after the switch is on are expected in the log. A single ApiStandInRule serves
 * the whole class.
 */
package com.zenvovio.android.damobile.settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.BiLogActivity
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The admin settings' event log: switched on, the events the app sends are listed in BiLogActivity. */
@RunWith(RobolectricTestRunner::class)
class EventLogTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Goes from the navigation host fragment to its child manager's primary navigation fragment
     * and takes that fragment's view. The !! and requireView throw, and so fail the test, when no
     * screen is shown.
     */
    private fun HomeActivity.screen(): View =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun adminSwitchesTheEventLogOnAndViewsTheEvents() {
        HomeTesting.signIn("modkeeper")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        home.findNavController().navigateWithTransition(R.id.settingsFragment)
        Screens.settle(500)
        val admin = home.screen().findViewById<View>(R.id.admin_settings)
        assertEquals(View.VISIBLE, admin.visibility)
        admin.performClick()
        Screens.settle(500)
        // The view events row is only checked after this click, which turns the log on.
        home.screen().findViewById<SwitchCompat>(R.id.settings_bi_log_switch).performClick()
        val view = home.screen().findViewById<View>(R.id.view_bi_events)
        assertEquals(View.VISIBLE, view.visibility)

        // events the app sends from now on are logged: back to Explore and its feed events
        home.findViewById<View>(R.id.exploreButton).performClick()
        Screens.settle(2000)
        // Goes straight to the admin settings fragment rather than back through the main settings.
        home.findNavController().navigateWithTransition(R.id.settingsAdminFragment)
        Screens.settle(500)
        home.screen().findViewById<View>(R.id.view_bi_events).performClick()
        // The click asks for an activity start. nextStarted hands over that intent, and
        // Screens.start launches it; the cast fails unless it is the log activity.
        val log = Screens.start(Screens.nextStarted()!!) as BiLogActivity
        val rows = log.findViewById<RecyclerView>(R.id.logs)
        // With no adapter the count is taken as 0, so a missing adapter fails the same way an
        // empty list does.
        assertTrue((rows.adapter?.itemCount ?: 0) > 0)
        assertEquals(View.GONE, log.findViewById<TextView>(R.id.empty_state_message).visibility)
    }
}
