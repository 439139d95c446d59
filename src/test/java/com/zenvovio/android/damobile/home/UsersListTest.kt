package com.zenvovio.android.damobile.home

import android.widget.TextView
import androidx.core.os.bundleOf
import app.feed.item.UserCardItem
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.users_list.UsersListFragment
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.navigateWithTransition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The users lists: who collected a deviation (with a watch button) and a user's watchers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UsersListTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    /**
     * Runs before each test, so caches and the feed actions' client left by an earlier test in the
     * process are reset before signing in.
     */
    @Before
    fun freshState() = HomeTesting.freshState()

    @Test
    fun collectedByListsTheFaversAndWatchesOne() {
        HomeTesting.signIn("ashvale")
        val activity = Screens.start(Screens.intentFor())
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        // The deviations tab must show loaded items before the seeded deviation can be picked from
        // it.
        val feed = HomeTesting.waitForRows({ HomeTesting.homePage(home) })
        val deviation = feed.feedItems().filterIsInstance<DeviationCardItem>().map { it.deviation }
            .first { it.title == "Red Fox in Snow" }

        NavigationUtilsKt.openCollectedDeviations(activity, deviation)
        Screens.settle()
        val list = HomeTesting.currentFragment(activity) as UsersListFragment
        // The list is looked up lazily because the fragment's view may not exist yet when waiting
        // starts.
        val rows = HomeTesting.waitForRows({ list.view?.findViewById(R.id.recyclerView) })
        val users = rows.feedItems().filterIsInstance<UserCardItem>().map { it.user.userName }
        assertEquals(setOf("ashvale", "coralmoth"), users.toSet())

        // Only attached child views are searched; first throws if coralmoth's row is not laid out
        // on this screen size.
        val coralmoth = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.username)?.text?.contains("coralmoth") == true }
        coralmoth.findViewById<android.view.View>(R.id.watch_button).performClick()
        assertTrue(Screens.waitFor { api.store().watching("ashvale").contains("coralmoth") })
    }

    @Test
    fun watchersListShowsTheUsersWatchingSomeone() {
        HomeTesting.signIn("ashvale")
        val activity = Screens.start(Screens.intentFor())
        // The arguments give the list type, whose watchers to show and the toolbar title, which is
        // checked at the end.
        activity.findNavController().navigateWithTransition(
            R.id.usersListFragment,
            bundleOf("type" to UsersListFragment.Companion.ListType.USER_WATCHERS, "username" to "coralmoth", "title" to "Watchers")
        )
        Screens.settle()
        val list = HomeTesting.currentFragment(activity) as UsersListFragment
        val rows = HomeTesting.waitForRows({ list.view?.findViewById(R.id.recyclerView) })
        val users = rows.feedItems().filterIsInstance<UserCardItem>().map { it.user.userName }
        assertEquals(setOf("brindlefox", "dunewright"), users.toSet())
        assertEquals("Watchers", list.view!!.findViewById<TextView>(R.id.toolbarTitle).text.toString())
    }
}
