package com.zenvovio.android.damobile.settings

import android.view.View
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.DialogFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.testing.offMain
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Gives null when there is no controller or no destination yet, so comparing it with an id
     * simply fails instead of throwing.
     */
    private fun HomeActivity.destination() = findNavController()?.currentDestination?.id

    /** The screen shown in the navigation host. */
    private fun HomeActivity.screen(): View =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()

    @Test
    fun pushSettingsAreReadAndASwitchedOffPushIsSaved() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        // the own profile's settings button opens the settings
        home.findViewById<View>(R.id.profileButton).performClick()
        Screens.settle(1000)
        // From the profile screen this button leads to the settings, as the next assertion checks.
        home.screen().findViewById<View>(R.id.backButton).performClick()
        Screens.settle(500)
        assertEquals(R.id.settingsFragment, home.destination())

        // the push settings row opens once the server's settings are read
        val settings = home.screen()
        // The click sits inside the block, so each time waitFor evaluates it the row is clicked
        // again before the destination is checked. A click made before the settings were read is
        // therefore retried.
        assertTrue(Screens.waitFor {
            settings.findViewById<View>(R.id.push_settings).performClick()
            home.destination() == R.id.settingsPushFragment
        })
        Screens.settle(500)
        val notes = home.screen().findViewById<SwitchCompat>(R.id.notes)
        assertTrue(notes.isChecked)
        notes.performClick()
        // Leaving with back is what sends the change, which is why the settings are read back from
        // the server only after returning.
        home.onBackPressed()
        Screens.settle(500)
        assertEquals(R.id.settingsFragment, home.destination())
        val saved = runBlocking { DAMobileApplication.serviceLocator.apiClient.util.getPushNotificationSettings() }
        // Only the switched field changes: watcher stays true, which shows the whole settings
        // object was not reset.
        assertFalse(saved.sendSettings.note)
        assertTrue(saved.sendSettings.watcher)
    }

    @Test
    fun matureContentIsRefusedToAMinorAndShownOnceSwitchedOn() {
        // Signs the user in, starts home, opens the settings and clicks the mature switch. It
        // returns the activity and the switch; apply hands back the switch after the click.
        fun matureSwitch(user: String): Pair<HomeActivity, SwitchCompat> {
            HomeTesting.signIn(user)
            val home = Screens.start(Screens.intentFor()) as HomeActivity
            home.findNavController().navigateWithTransition(R.id.settingsFragment)
            Screens.settle(500)
            return home to home.screen().findViewById<SwitchCompat>(R.id.mature_switch).apply { performClick() }
        }
        // Counts the server's browse results for the tag "figure" off the main thread. The test
        // expects 0 for the minor and 2 once the switch is on.
        fun figureStudies() = offMain { DAMobileApplication.serviceLocator.apiClient.browse.tags("figure", null).results.size }

        val (young, refused) = matureSwitch("youngsketcher")
        Screens.settle(300)
        assertFalse(refused.isChecked)
        // A minor's click is refused: the switch stays off and a dialog tagged
        // "user_is_minor_dialog" is shown instead.
        assertTrue(young.supportFragmentManager.findFragmentByTag("user_is_minor_dialog") != null)
        assertEquals(0, figureStudies())

        val (_, allowed) = matureSwitch("ashvale")
        assertTrue(allowed.isChecked)
        assertEquals(2, figureStudies())
        // kept for this user: read back at the next session
        DAMobileApplication.serviceLocator.apiClient.sessionFlow.value = null
        com.zenvovio.android.damobile.data.GlobalStateData.logout()
        HomeTesting.signIn("ashvale")
        assertEquals(2, figureStudies())
    }

    @Test
    fun legalShowsTheBundledNoticesAndTheEmailChangeOpensTheWebSettings() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        home.findNavController().navigateWithTransition(R.id.settingsFragment)
        Screens.settle(500)
        home.screen().findViewById<View>(R.id.legal_settings).performClick()
        Screens.settle(500)
        home.screen().findViewById<View>(R.id.notices).performClick()
        Screens.settle(500)
        val notices = home.screen().findViewById<WebView>(R.id.notices)
        // The notices screen loads the HTML file bundled in the app's assets; the shadow records
        // the last URL given to the WebView.
        assertEquals("file:///android_asset/docs/notices.html", shadowOf(notices).lastLoadedUrl)

        home.findNavController().navigateWithTransition(R.id.settingsFragment)
        assertTrue(Screens.waitFor {
            // The safe call skips the click while the account row is not yet in the view.
            home.screen().findViewById<View>(R.id.account_settings)?.performClick()
            home.destination() == R.id.settingsAccountFragment
        })
        Screens.settle(500)
        home.screen().findViewById<View>(R.id.email_section).performClick()
        Screens.settle(300)
        // The email dialog is looked up in the navigation host's child fragment manager, whereas
        // the logout dialog below is found in the activity's own manager.
        val dialog = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.findFragmentByTag("email") as DialogFragment
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle(300)
        // The positive button starts an activity. It is launched here, and single() fails unless
        // exactly one WebView is in its window.
        val page = Screens.start(Screens.nextStarted()!!)
        val web = Screens.findAll(page.window.decorView, WebView::class.java).single()
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/settings/general"))
    }

    @Test
    fun logOutEndsTheSessionAndReturnsToExplore() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        home.findNavController().navigateWithTransition(R.id.settingsFragment)
        Screens.settle(500)
        home.screen().findViewById<View>(R.id.logout).performClick()
        Screens.settle(300)
        val dialog = home.supportFragmentManager.findFragmentByTag("logout_dialog") as DialogFragment
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val client = DAMobileApplication.serviceLocator.apiClient
        // Both conditions must hold at once: the session has ended and the app has moved to the
        // browse destination.
        assertTrue(Screens.waitFor { !client.isUserSession() && home.destination() == R.id.browseFragment })
        assertTrue(HomeTesting.requests().contains("POST /api/v1/oauth2/user/account/logout"))
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeBottomBar).visibility)
    }

    @Test
    fun accountSettingsShowTheAccountAndSaveTheNewsletterChoice() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        home.findNavController().navigateWithTransition(R.id.settingsFragment)
        Screens.settle(500)
        val settings = home.screen()
        // the account row opens once the account and the profile are read
        assertTrue(Screens.waitFor {
            settings.findViewById<View>(R.id.account_settings).performClick()
            home.destination() == R.id.settingsAccountFragment
        })
        Screens.settle(500)
        val account = home.screen()
        // The account screen shows the signed-in user's name once the account has been read.
        assertEquals("ashvale", account.findViewById<TextView>(R.id.username).text.toString())
        val newsletter = account.findViewById<SwitchCompat>(R.id.allowEmails)
        assertFalse(newsletter.isChecked)
        newsletter.performClick()
        home.onBackPressed()
        assertTrue(Screens.waitFor { api.store().userByName("ashvale")!!.newsletter })
        assertEquals(R.id.settingsFragment, home.destination())
    }
}
