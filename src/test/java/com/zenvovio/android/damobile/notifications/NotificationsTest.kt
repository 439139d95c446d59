/*
 * Robolectric tests for the notifications screen: each signs in through ProfileTest's helpers,
 * navigates to notificationsFragment, acts on rows, tabs or dialogs, and then checks the shown
 * text, the store's notifications and notes, the request log or AppPreferences. freshStore resets
 * the store and the app cache before each test, and closeActivity ends the launched activity after
 * it. rowWith and textOf find rows by their text; NotesTest uses textOf as well. Waits go through
 * waitFor, so the looper-timed undo grace time for a deletion can run out within a test.
 */
package com.zenvovio.android.damobile.notifications

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.util.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.FragmentActivity
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Notifications: the tabs by filter, a stack opened into its items, deleting one (with its undo
 * grace time) and the what's-new item, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotificationsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        /**
         * The messageid of the seeded notification that the deletion test removes and then looks
         * for in the store.
         */
        const val WATCH = "64B06C66-E3C3-5283-B2F6-B0784AD8768D"

        /**
         * Joins the text of every TextView under the view, depth first and separated by spaces;
         * other views give "", and hidden views are not skipped.
         */
        fun textOf(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is ViewGroup -> (0 until view.childCount).joinToString(" ") { textOf(view.getChildAt(it)) }
            else -> ""
        }
    }

    /**
     * Resets the store and the app cache before each test; unlike NotesTest, this does not clear
     * the request log.
     */
    @Before
    fun freshStore() {
        api.store().reset()
        runBlocking { CachedData.clear() }
    }

    /** The row of a shown notifications page that shows the text. */
    private fun rowWith(home: FragmentActivity, shown: String): View {
        // Looks through every shown list with this id, since a pager can hold several pages, and
        // only at attached rows; first throws if no row holds the text.
        return Screens.findAll(current(home)!!.requireView(), RecyclerView::class.java)
            .filter { it.id == R.id.recyclerView && it.isShown }
            .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { textOf(it).contains(shown) }
    }

    @After
    fun closeActivity() = com.zenvovio.android.damobile.profile.ProfileTest.close()

    @Test
    fun feedShowsTheTabsAndTheItems() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        // Waits for a seeded item before reading the tab labels, so the screen has loaded.
        assertTrue(waitFor { text(home).contains("is watching you") })
        val shown = text(home)
        for (tab in listOf("ALL", "COMMENTS", "REPLIES", "ACTIVITY", "MENTIONS")) assertTrue(shown, shown.uppercase().contains(tab))
        assertTrue(shown, shown.contains("commented on"))
    }

    @Test
    fun aStackOpensIntoItsItems() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        // the two favourites of one deviation come as one stack
        assertTrue(waitFor { text(home).contains("2 people added") })
        // The activity-wide lookup returns the first view with this id in the hierarchy.
        val list = home.findViewById<RecyclerView>(R.id.recyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { row ->
            textOf(row).contains("2 people added")
        }
        row.performClick()
        assertTrue(waitFor { current(home) is NotificationsPageFragment })
        assertTrue(waitFor {
            text(home).contains("brindlefox added") && text(home).contains("coralmoth added")
        })
        // The store still holds two favourite notifications for ashvale, though the feed showed
        // them as one stacked row.
        assertEquals(2, api.store().notifications.count { it.type == "feedback.favourite" && it.user == "ashvale" })
    }

    @Test
    fun aDeletedNotificationLeavesTheFeedAndTheServerAfterTheGraceTime() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        assertTrue(waitFor { text(home).contains("is watching you") })
        rowWith(home, "is watching you").performLongClick()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("delete_notification") != null })
        val dialog = home.supportFragmentManager.findFragmentByTag("delete_notification") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { !text(home).contains("is watching you") })
        assertTrue(waitFor { text(home).contains("Notification deleted") })
        // sent only once the undo grace time is over
        assertTrue(api.store().notifications.any { it.messageid == WATCH })
        // Up to 15 s of wall time, during which the looper's clock moves much further, so the
        // grace time can end and the delete can reach the server.
        assertTrue(waitFor(15_000) { api.store().notifications.none { it.messageid == WATCH } })
    }

    @Test
    fun theWhatsNewItemOpensAndCanBeDismissed() {
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        assertTrue(waitFor { text(home).contains("What's new") && text(home).contains("is watching you") })
        rowWith(home, "What's new").performClick()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("whatsnew") is WhatsNewFragment })
        (home.supportFragmentManager.findFragmentByTag("whatsnew") as WhatsNewFragment).dismissAllowingStateLoss()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("whatsnew") == null })

        // The row's own close control removes the item, which differs from clicking the row.
        rowWith(home, "What's new").findViewById<View>(R.id.close).performClick()
        assertTrue(waitFor { !text(home).contains("What's new") && text(home).contains("is watching you") })
        // Dismissing the item also clears the stored what's-new flag.
        assertFalse(AppPreferences.hasNewWhatsNew())
    }

    @Test
    fun theUnreadBadgesFollowTheCounts() {
        val home = signedIn()
        // unread notifications: the bottom bar's badge
        assertTrue(waitFor { home.findViewById<View>(R.id.newNotificationsBadge)?.visibility == View.VISIBLE })

        // an unread note: the notes action's badge on the notifications screen, gone once read
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        // A null-safe chain: it gives null until the current screen has a view, so the wait keeps
        // polling instead of throwing.
        fun notesBadge() = current(home)?.view?.findViewById<View>(R.id.badge)
        assertTrue(waitFor { current(home) is NotificationsFragment && notesBadge()?.visibility == View.VISIBLE })
        val note = api.store().notes.first { it.subject == "Collab?" }
        NavigationUtilsKt.openNote(home, note.noteid, false)
        assertTrue(waitFor { !note.unread.contains("ashvale") })
        // Back returns to the notifications screen, where the notes badge must now be GONE because
        // the note was read.
        home.onBackPressed()
        assertTrue(waitFor { current(home) is NotificationsFragment && notesBadge()?.visibility == View.GONE })
    }

    @Test
    fun anUnverifiedUsersNotesActionAsksToConfirmTheAccountAndResendsTheEmail() {
        // Set before sign-in, so the app sees coralmoth's account as unverified from the start.
        api.store().userByName("coralmoth").verified = false
        val home = signedIn("coralmoth")
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        assertTrue(waitFor { current(home) is NotificationsFragment })
        val toolbar = Screens.findAll(current(home)!!.requireView(), androidx.appcompat.widget.Toolbar::class.java).first { it.menu.findItem(R.id.action_notes) != null }
        // Clicks the item's action view rather than the menu item; !! fails the test if the item
        // has none.
        toolbar.menu.findItem(R.id.action_notes).actionView!!.performClick()
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("confirm_account") != null })
        // The notes screen must not open for an unverified account.
        assertFalse(current(home) is com.zenvovio.android.damobile.notes.NotesFragment)
        val dialog = home.supportFragmentManager.findFragmentByTag("confirm_account") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.resend_email).performClick()
        // Matches the exact method and path in the request log.
        assertTrue(waitFor { "POST /api/v1/oauth2/user/account/verify/resend" in api.server().requests })
        assertTrue(waitFor { home.supportFragmentManager.findFragmentByTag("confirm_account") == null })
    }

    @Test
    fun noBadgeWithoutUnreadNotifications() {
        val home = signedIn("coralmoth")
        // Waits until MatureSettings.userName reads coralmoth before checking the badge.
        assertTrue(waitFor { com.zenvovio.android.damobile.util.MatureSettings.userName == "coralmoth" })
        // The condition never holds, so this lets about 2 s of wall time pass, and more on the
        // looper's clock, for any late badge to appear.
        waitFor(2_000) { false }
        assertEquals(View.GONE, home.findViewById<View>(R.id.newNotificationsBadge).visibility)
    }

    @Test
    fun theMentionsTabShowsTheMentions() {
        // Added before sign-in, so the first load of the feed includes this mention, dated now.
        api.store().notifications.add(apistandin.Store.Notification().apply {
            messageid = java.util.UUID.randomUUID().toString().uppercase()
            user = "ashvale"
            type = "mention.deviation_mentions_user"
            originator = "brindlefox"
            deviationid = "96663CBA-8559-52AE-A526-E970DC241A56"
            ts = System.currentTimeMillis() / 1000
        })
        val home = signedIn()
        home.findNavController()!!.navigate(R.id.notificationsFragment)
        assertTrue(waitFor { text(home).contains("is watching you") })
        val tabs = current(home)!!.requireView().findViewById<TabLayout>(R.id.home_tabs)
        // Finds the tab by its upper-cased label; first throws if no tab reads MENTIONS.
        val mentions = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text.toString().uppercase() == "MENTIONS" }
        tabs.getTabAt(mentions)!!.select()
        assertTrue(waitFor { text(home).contains("brindlefox mentioned you in Red Fox in Snow") })
        // The watch item must not show on this tab; the screen's text is the failure message.
        assertFalse(text(home), text(home).contains("is watching you"))
    }
}
