/*
 * Robolectric tests of HomeActivity against the API served by the class-wide ApiStandInRule. The
 * first test signs a seeded user in through HomeTesting before launch. It then taps every
 * bottom-bar button and checks what reselecting Home and Explore does. Finally it advances the
 * main looper's clock to watch session refresh requests appear while the activity is resumed and
 * stop once it pauses. The second test starts HomeActivity with different launch extras and reads
 * the nav controller's current destination to see which start page each set chooses.
 * Screens.settle and Screens.waitFor let queued work run before each assertion.
 */
package com.zenvovio.android.damobile.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.home.HomeTesting
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.getLastChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The signed-in shell: start page, bottom bar tabs and badge, session timer. */
@RunWith(RobolectricTestRunner::class)
class HomeShellTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Null when there is no nav controller or no current destination, so comparing it with an id
     * fails the assertion instead of throwing.
     */
    private fun HomeActivity.destination() = findNavController()?.currentDestination?.id

    @Test
    fun signedInUserStartsOnHomeAndTheBottomBarSwitchesTabs() {
        // Signing in before launch makes the launcher intent open Home with the bottom bar shown.
        HomeTesting.signIn("ashvale")
        val launched = Screens.launch(Screens.intentFor())
        val home = launched.get() as HomeActivity
        assertEquals(R.id.homeFragment, home.destination())
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.homeBottomBar).visibility)
        // ashvale has new notifications: the bar's badge shows them
        assertTrue(Screens.waitFor { home.findViewById<View>(R.id.newNotificationsBadge).visibility == View.VISIBLE })

        // Each button is paired with the destination it must reach. Home comes last, so the loop
        // ends on Home, ready for the reselect checks below.
        val tabs = listOf(
            R.id.exploreButton to R.id.browseFragment,
            R.id.notificationsButtonWrapper to R.id.notificationsFragment,
            R.id.profileButton to R.id.profileFragment,
            R.id.submitButton to R.id.submitEntryFragment,
            R.id.homeButton to R.id.homeFragment,
        )
        for ((button, screen) in tabs) {
            home.findViewById<View>(button).performClick()
            // Gives the navigation time to run before the destination is read.
            Screens.settle(500)
            assertEquals(screen, home.destination())
        }
        // reselecting a tab keeps its screen; the selected button is marked
        home.findViewById<View>(R.id.homeButton).performClick()
        Screens.settle(500)
        assertEquals(R.id.homeFragment, home.destination())
        assertTrue(home.findViewById<View>(R.id.homeButton).isSelected)
        // reselecting Explore scrolls its list back to the top
        home.findViewById<View>(R.id.exploreButton).performClick()
        Screens.settle(500)
        val explore = home.supportFragmentManager.getLastChildFragment()!!.requireView()
        // Of the RecyclerViews on the Explore screen, the one holding the most items is taken as
        // its main list.
        val list = Screens.findAll(explore, RecyclerView::class.java).maxByOrNull { it.adapter?.itemCount ?: 0 }!!
        // More than eight items are needed, so that scrolling to the last one moves the first
        // visible item off position 0.
        assertTrue(Screens.waitFor { (list.adapter?.itemCount ?: 0) > 8 })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Screens.settle(300)
        // This is the adapter position of the first attached child, which is the top item on
        // screen; above 0 proves the scroll took place.
        assertTrue(list.getChildAdapterPosition(list.getChildAt(0)) > 0)
        home.findViewById<View>(R.id.exploreButton).performClick()
        Screens.settle(300)
        assertEquals(R.id.browseFragment, home.destination())
        // The destination is unchanged, but the top item is back at position 0.
        assertEquals(0, list.getChildAdapterPosition(list.getChildAt(0)))

        // while resumed, the session timer refreshes the session every 5 minutes; paused, it doesn't
        val placebo = "GET /api/v1/oauth2/placebo"
        // A baseline count, so the check below needs a new refresh request rather than an earlier
        // one.
        val before = HomeTesting.requests().count { it == placebo }
        // Advances the main looper's clock by five minutes, which runs the timer's delayed work
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.MINUTES)
        assertTrue(Screens.waitFor { HomeTesting.requests().count { it == placebo } > before })
        launched.pause()
        // The count taken just after pausing is the reference for the paused period.
        val paused = HomeTesting.requests().count { it == placebo }
        // Ten minutes spans two refresh periods, so an unchanged count shows that no refresh fired
        // while paused.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES)
        Screens.settle(500)
        assertEquals(paused, HomeTesting.requests().count { it == placebo })
    }

    @Test
    fun launchExtrasChooseTheStartPage() {
        // Any seeded deviation will do; only its id goes into the intent.
        val deviation = api.store().deviations.values.first()
        val cases = listOf(
            Intent().putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE)
                .putExtra("home_profile_username", "brindlefox") to R.id.profileFragment,
            Intent().putExtra("home_start_page", HomeActivity.StartPage.HOME_NOTES) to R.id.notesFragment,
            Intent().putExtra("deviationid", deviation.deviationid) to R.id.deviationContainerFragment,
            // a profile start page without a name falls through to the signed-out start: Explore
            Intent().putExtra("home_start_page", HomeActivity.StartPage.USER_PROFILE) to R.id.browseFragment,
        )
        for ((extras, screen) in cases) {
            // Each case starts HomeActivity from the launcher intent plus that case's extras.
            val home = Screens.start(Screens.intentFor().putExtras(extras)) as HomeActivity
            assertEquals(screen, home.destination())
        }
    }
}
