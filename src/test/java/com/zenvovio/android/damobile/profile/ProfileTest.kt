/*
 * Robolectric tests for profiles, and the companion helpers the other test classes share. signedIn
 * launches the app, signs in as a user and keeps the ActivityController in started; close tears
 * that activity down after each test; current, text and waitFor read the screen and poll while
 * moving the main looper's clock. The tests open a profile through NavigationUtilsKt, act on its
 * header, badges dialog or menu, and check the store's watching, llamas and blocks records.
 */
package com.zenvovio.android.damobile.profile

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Profiles, own and another user's, reached as the app reaches them (NavigationUtilsKt.openProfile,
 * the profile route), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        /** The app started from its launcher and signed in as the user. */
        fun signedIn(user: String = "ashvale"): FragmentActivity {
            // Launches the app's launcher intent, so the test starts where a user would.
            val controller = Screens.launch(Screens.intentFor())
            // Kept so close can end this activity after the test.
            started = controller
            val home = controller.get() as FragmentActivity
            // The password is the user name plus "-pass", e.g. "ashvale-pass".
            ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, user, "$user-pass")
            Screens.settle()
            return home
        }

        private var started: ActivityController<Activity>? = null

        /**
         * Ends the activity signedIn started: the next test's screens would otherwise share the
         * app's static signals (note trash/unread hand-offs, message events) with this one's, which
         * stay resumed.
         */
        fun close() {
            // Returns at once when nothing was launched; started is cleared before teardown, so a
            // second call does nothing even if the teardown throws.
            val controller = started ?: return
            started = null
            // runCatching swallows any failure in pause, stop or destroy, so teardown cannot fail
            // the test.
            runCatching { controller.pause().stop().destroy() }
            // Runs what the teardown posted to the main looper before the next test begins.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The screen the navigation graph shows now. */
        fun current(activity: FragmentActivity): Fragment? =
            activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                ?.childFragmentManager?.primaryNavigationFragment

        /**
         * Puts each visible text on its own line, which lets callers use lines() to match a whole
         * text.
         */
        fun text(activity: Activity) = Screens.visibleText(activity).joinToString("\n")

        /**
         * Screens.waitFor, with the main looper's clock moving on too (the feeds wait a moment
         * before their first page, and the undo grace times run on it).
         */
        fun waitFor(millis: Long = 10_000, condition: () -> Boolean): Boolean {
            // The deadline uses wall time, not the looper's clock.
            val until = System.currentTimeMillis() + millis
            while (System.currentTimeMillis() < until) {
                // Moves the paused main looper's clock 100 ms and runs what falls due, so a 10_000
                // ms wait can move it by far more than 10 s.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                if (condition()) return true
                Thread.sleep(20)
            }
            // One last check after the deadline, so a condition that became true during the final
            // sleep still counts.
            return condition()
        }
    }

    @After
    fun closeActivity() = close()

    @Test
    fun anotherUsersProfileShowsHeaderAndTabs() {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "brindlefox")
        assertTrue(waitFor { text(home).contains("brindlefox") && text(home).contains("Foxes and forests") })
        val shown = text(home)
        assertTrue(shown, current(home) is ProfileFragment)
        for (tab in listOf("HOME", "GALLERY", "FAVOURITES", "POSTS")) assertTrue(shown, shown.uppercase().contains(tab))
    }

    @Test
    fun watchThenUnwatchFromTheHeader() {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "coralmoth")
        assertTrue(waitFor { current(home) is ProfileFragment && text(home).contains("coralmoth") })
        val watch = home.findViewById<View>(R.id.watch_button)
        watch.performClick()
        // Waits for the store to record the watch and for the button to show as selected.
        assertTrue(waitFor { api.store().watching("ashvale").contains("coralmoth") && watch.isSelected })
        watch.performClick()
        assertTrue(waitFor { !api.store().watching("ashvale").contains("coralmoth") })
    }

    @Test
    fun giveALlamaFromTheBadges() {
        // brindlefox already has a llama badge, from coralmoth
        api.store().llamas.getOrPut("brindlefox") { LinkedHashSet() }.add("coralmoth")
        // Signs in after the llama is seeded, so the badges dialog loads with it.
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "brindlefox")
        assertTrue(waitFor { current(home) is ProfileFragment && text(home).contains("brindlefox") })
        home.findViewById<View>(R.id.badges_panel).performClick()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("badges") != null })
        val badges = home.supportFragmentManager.findFragmentByTag("badges") as BadgesDialogFragment
        // The seeded llama from coralmoth gives a count of one.
        assertTrue(waitFor { badges.dialog?.findViewById<TextView>(R.id.count)?.text.toString() == "1 badges" })
        assertEquals(1, badges.dialog!!.findViewById<RecyclerView>(R.id.grid).adapter!!.itemCount)
        badges.dialog!!.findViewById<View>(R.id.add_llama).performClick()
        assertTrue(waitFor { api.store().llamas["brindlefox"]?.contains("ashvale") == true })
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("llama success") is GiftLlamaDialogFragment })
    }

    @Test
    fun aboutShowsGeneralInfoAndStatistics() {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "brindlefox")
        assertTrue(waitFor { current(home) is ProfileFragment && text(home).contains("brindlefox") })
        home.findViewById<View>(R.id.about_artist).performClick()
        assertTrue(waitFor { current(home) is ProfileAboutFragment })
        assertTrue(waitFor { text(home).contains("Sweden") && text(home).contains("Watchers") })
    }

    @Test
    fun blockFromTheProfileMenu() {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, "coralmoth")
        assertTrue(waitFor { current(home) is ProfileFragment && text(home).contains("coralmoth") })
        current(home)!!.requireView().findViewById<View>(R.id.profile_toolbar).findViewById<View>(R.id.threeDots).performClick()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("ProfileBottomDialog") != null })
        val sheet = home.supportFragmentManager.findFragmentByTag("ProfileBottomDialog") as DialogFragment
        // Retried inside the wait, because the sheet may not have shown "Block" yet.
        assertTrue(waitFor { sheet.dialog?.window?.decorView?.let { clickText(it, "Block") } == true })
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("Dialog") is DialogFragment })
        val confirm = home.supportFragmentManager.findFragmentByTag("Dialog") as DialogFragment
        (confirm.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The block must be recorded under ashvale for coralmoth.
        assertTrue(waitFor { api.store().blocks["ashvale"]?.contains("coralmoth") == true })
        // and the blocked user's profile closes
        assertTrue(waitFor { current(home) !is ProfileFragment })
    }

    /** Clicks the nearest clickable view holding exactly the text; false when none shows it. */
    private fun clickText(root: View, shown: String): Boolean {
        // Takes the first TextView whose text matches exactly, or returns false.
        var v: View = Screens.findAll(root, TextView::class.java).firstOrNull { it.text.toString() == shown } ?: return false
        // Climbs to the first ancestor with a click listener, stopping at the root.
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        // Returns performClick's result, which is true only when a click listener ran.
        return v.performClick()
    }
}
