/*
 * Robolectric tests of what a signed-out user sees on launch and how they reach sign-in. On
 * launch, HomeActivity shows Explore and starts the intro over it. From Explore, two paths lead to
 * the sign-in page. Robolectric does not run the activities that the app starts.
 * Screens.nextStarted hands back the next started intent, so a test can check it and, when needed,
 * start it with Screens.start. The data comes from the seeded store of the class-wide
 * ApiStandInRule.
 */
package com.zenvovio.android.damobile.activity

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.ktsdk.auth.DVNTOAuthActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.browse.BrowseFragment
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.getLastChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun launcherOpensExploreWithTheIntroOverItOnce() {
        val launched = Screens.launch(Screens.intentFor())
        val home = launched.get() as HomeActivity
        // The intro does not open by itself: HomeActivity's request to start it is read back here
        // and started by hand.
        val introIntent = Screens.nextStarted()
        assertEquals(IntroActivity::class.java.name, introIntent?.component?.className)
        val intro = Screens.start(introIntent!!)
        // Tapping explore must close the intro, leaving Explore underneath it.
        intro.findViewById<View>(R.id.intro_explore).performClick()
        assertTrue(intro.isFinishing)

        // Explore shows the stand-in's daily deviations; the bottom bar stays hidden without a session
        val daily = api.store().daily.map { api.store().deviations[it.deviationid]!! }
        // The last child fragment in the activity's fragment manager is taken as the screen on
        // show.
        val explore = home.supportFragmentManager.getLastChildFragment()
        assertTrue(explore is BrowseFragment)
        val list = Screens.findAll(explore!!.requireView(), RecyclerView::class.java).maxByOrNull { it.adapter?.itemCount ?: 0 }!!
        // Waits until the list holds at least as many items as there are daily deviations.
        assertTrue(Screens.waitFor { (list.adapter?.itemCount ?: 0) >= daily.size })
        // The title of a literature entry is looked for among the visible texts, which shows that
        // the daily items reached the screen.
        val literature = daily.first { it.kind == "literature" }
        assertTrue(Screens.visibleText(home).contains(literature.title))
        assertEquals(View.GONE, home.findViewById<View>(R.id.homeBottomBar).visibility)

        // the intro shows once per process
        launched.pause().resume()
        // Pausing and resuming starts nothing new, so the intro is requested only once.
        assertEquals(null, Screens.nextStarted())
    }

    @Test
    fun exploresLogInActionAndTheMatureImagesLogInDialogOpenTheSignInPage() {
        // Takes started intents until one targets the SDK's OAuth activity; it returns false if
        // the queue runs out first. Intents passed over on the way are consumed.
        fun signInPageOpened(): Boolean {
            var next = Screens.nextStarted()
            while (next != null && next.component?.className != DVNTOAuthActivity::class.java.name) next = Screens.nextStarted()
            return next != null
        }
        val home = Screens.start(Screens.intentFor()) as HomeActivity
        // Picks the toolbar whose menu has the log-in action; any other toolbars in the window are
        // skipped.
        val toolbar = Screens.findAll(home.window.decorView, Toolbar::class.java).first { it.menu.findItem(R.id.action_log_in) != null }
        // The action has its own view, so the tap goes to that view rather than through the menu.
        toolbar.menu.findItem(R.id.action_log_in).actionView!!.performClick()
        assertTrue(signInPageOpened())

        // a mature deviation's image, tapped without a session, offers to log in
        val mature = api.store().deviations.values.first { it.is_mature }
        // Opens the mature deviation with no session.
        NavigationUtilsKt.openDeviation(home, deviationId = mature.deviationid)
        // Waits until the image view is shown before tapping it.
        assertTrue(Screens.waitFor { Screens.findAll(home.window.decorView, View::class.java).any { it.id == R.id.deviation_drawee_view && it.isShown } })
        Screens.findAll(home.window.decorView, View::class.java).first { it.id == R.id.deviation_drawee_view && it.isShown }.performClick()
        Screens.settle(300)
        // The log-in offer is a DialogFragment under this tag; the cast fails the test if the tag
        // holds anything else.
        val dialog = home.supportFragmentManager.findFragmentByTag("mature_login_dialog") as DialogFragment
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Screens.settle(300)
        // The dialog's positive button must lead to the sign-in page too.
        assertTrue(signInPageOpened())
    }
}
