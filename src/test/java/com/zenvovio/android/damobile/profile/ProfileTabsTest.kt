/*
 * Robolectric tests for a profile's four tabs: openProfile signs in and opens a user's profile,
 * tab selects a tab by index, and the returned reader gives the text of just that tab's page.
 * Pages are told apart by type, and gallery and collection pages also by their "gallection_type"
 * argument through isType. Folders are opened by climbing from their label to a clickable
 * ancestor. One test rebinds the gallery strip's view holder to check that binding adds no
 * lifecycle observers.
 */
package com.zenvovio.android.damobile.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import app.feed.holders7.GalleryFeedViewHolder
import com.google.android.material.tabs.TabLayout
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.current
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.signedIn
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.text
import com.zenvovio.android.damobile.profile.ProfileTest.Companion.waitFor
import com.zenvovio.android.damobile.profile.gallection.GallectionFragment
import com.zenvovio.android.damobile.profile.gallection.GallectionFragment2
import com.zenvovio.android.damobile.profile.home.ProfileHomeFragment
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A profile's tabs: home (latest deviations, profile comments), gallery folders and all
 * deviations, favourites (collections), posts; against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTabsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @After
    fun closeActivity() = ProfileTest.close()

    /**
     * Waits until the profile screen shows the user's name, so callers start on a loaded profile.
     */
    private fun openProfile(user: String): FragmentActivity {
        val home = signedIn()
        NavigationUtilsKt.openProfile(home, user)
        assertTrue(waitFor { current(home) is ProfileFragment && text(home).contains(user) })
        return home
    }

    /** Selects the tab and gives back the text its page shows (the pager keeps its neighbours). */
    private fun tab(home: FragmentActivity, index: Int, page: (Fragment) -> Boolean): () -> String {
        home.findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        // Gives back a reader rather than text, so each call inside waitFor reads the page again
        // as it loads.
        return {
            // Picks the page by the predicate, not by position, and gives "" when no child matches
            // or it has no view yet.
            current(home)!!.childFragmentManager.fragments.firstOrNull(page)?.view?.let { textOf(it) } ?: ""
        }
    }

    /**
     * Unlike NotificationsTest.textOf, this skips views that are not shown and joins with line
     * breaks.
     */
    private fun textOf(view: View): String = when {
        !view.isShown -> ""
        view is TextView -> view.text.toString()
        view is ViewGroup -> (0 until view.childCount).joinToString("\n") { textOf(view.getChildAt(it)) }
        else -> ""
    }

    /**
     * A page with no arguments gives the string "null", which matches neither type.
     */
    private fun isType(type: String) = { f: Fragment -> f is GallectionFragment2 && f.arguments?.get("gallection_type").toString() == type }

    @Test
    fun homeTabShowsLatestDeviationsAndProfileComments() {
        val home = openProfile("ashvale")
        val shown = tab(home, 0) { it is ProfileHomeFragment }
        assertTrue(waitFor { shown().contains("Latest deviations") && shown().contains("Love your new work!") })
    }

    @Test
    fun galleryTabListsTheFoldersAndOpensOne() {
        val home = openProfile("ashvale")
        val shown = tab(home, 1, isType("GALLERY"))
        assertTrue(waitFor { shown().contains("Landscapes") && shown().contains("All deviations") })
        // Checked once, after the wait for "Landscapes"; the page text is the failure message.
        assertTrue(shown(), shown().contains("Featured") && shown().contains("3 deviations"))

        val page = current(home)!!.childFragmentManager.fragments.first(isType("GALLERY"))
        var folder: View = Screens.findAll(page.requireView(), TextView::class.java).first { it.text.toString() == "Landscapes" }
        // Climbs from the label to the first ancestor with a click listener, stopping at the root.
        while (!folder.hasOnClickListeners() && folder.parent is View) folder = folder.parent as View
        folder.performClick()
        assertTrue(waitFor { current(home) is GallectionFragment && text(home).contains("3 deviations") })
    }

    @Test
    fun galleryStripRebindKeepsOneObserver() {
        val home = openProfile("ashvale")
        val shown = tab(home, 1, isType("GALLERY"))
        assertTrue(waitFor { shown().contains("Landscapes") })
        val page = current(home)!!.childFragmentManager.fragments.first(isType("GALLERY"))
        // Searches the view holders of every list on the page and takes the first
        // GalleryFeedViewHolder; first throws if none is attached.
        val strip = Screens.findAll(page.requireView(), RecyclerView::class.java)
            .flatMap { r -> (0 until r.childCount).map { r.getChildViewHolder(r.getChildAt(it)) } }
            .first { it is GalleryFeedViewHolder }
        // Cast to LifecycleRegistry to read observerCount.
        val lifecycle = page.viewLifecycleOwner.lifecycle as LifecycleRegistry
        val observers = lifecycle.observerCount
        // the outer feed rebinds the strip as it scrolls back into view
        @Suppress("UNCHECKED_CAST")
        val adapter = strip.bindingAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Three binds at the same position; an unchanged observerCount means binding again adds no
        // lifecycle observer.
        repeat(3) { adapter.bindViewHolder(strip, strip.bindingAdapterPosition) }
        assertEquals(observers, lifecycle.observerCount)
    }

    @Test
    fun favouritesTabListsAnotherUsersCollectionsAndOpensOne() {
        val home = openProfile("brindlefox")
        val shown = tab(home, 2, isType("COLLECTION"))
        assertTrue(waitFor { shown().contains("Featured") && shown().contains("2 deviations") })
        // someone else's profile has no "add" cell
        assertTrue(shown(), !shown().contains("Add collection"))

        // a collection opens into its deviations
        val page = current(home)!!.childFragmentManager.fragments.first(isType("COLLECTION"))
        // The label is matched exactly, so "Featured" alone selects the collection.
        var folder: View = Screens.findAll(page.requireView(), TextView::class.java).first { it.text.toString() == "Featured" }
        while (!folder.hasOnClickListeners() && folder.parent is View) folder = folder.parent as View
        folder.performClick()
        assertTrue(waitFor { current(home) is GallectionFragment && text(home).contains("Featured") && text(home).contains("2 deviations") })
    }

    @Test
    fun postsTabShowsTheJournal() {
        val home = openProfile("ashvale")
        val shown = tab(home, 3) { it is ProfileFeedFragment }
        assertTrue(waitFor { shown().contains("My Ink Tools") })
    }
}
