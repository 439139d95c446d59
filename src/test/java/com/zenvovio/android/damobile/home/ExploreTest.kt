/*
 * Drives explore, the topic and tag feeds, and search inside the home activity on a fixed screen.
 * It checks what is shown and HomeTesting.requests(), a log of calls written as method and path.
 * Signed out, the activity opens on BrowseFragment; signed in, tests reach it by navigating to
 * browseFragment, as openExplore does. Every step that starts navigation or a fragment transaction
 * is followed by Screens.settle() before the current fragment is read. One test adds a user to the
 * class-wide store and removes it again in a finally block.
 */
package com.zenvovio.android.damobile.home

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.NestedCardsItem
import app.feed.item.TopicCardItem
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.bravorio.FeedFragment
import com.zenvovio.android.damobile.browse.BrowseFragment
import com.zenvovio.android.damobile.search.SearchFragment
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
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

/** Explore signed out and in, a topic feed from the strip, and a search from the explore search bar. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ExploreTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Before
    fun freshState() = HomeTesting.freshState()

    /** Explore from the bottom bar's destination, once its feed shows rows. */
    private fun openExplore(home: Activity): RecyclerView {
        // Navigates, then settles so the transaction has run before the current fragment is cast
        // to BrowseFragment.
        home.findNavController().navigateWithTransition(R.id.browseFragment)
        Screens.settle()
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        return HomeTesting.waitForRows({ browse.view?.findViewById(R.id.da_recycler_view) })
    }

    @Test
    fun signedOutExploreListsTheDailyDeviations() {
        // Signed out, the start screen is explore itself, so no navigation is needed.
        val home = Screens.start(Screens.intentFor())
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        val list = HomeTesting.waitForRows({ browse.view?.findViewById(R.id.da_recycler_view) })
        // Requests are matched by prefix, which also accepts a query string after the path.
        assertTrue(HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/browse/dailydeviations") })
        assertTrue(list.feedItems().size > 1)
    }

    @Test
    fun signedInExploreShowsPopularWithTheDailyCarouselAndOpensATopic() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        val list = openExplore(home)
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        // Signed in, the first row is the nested daily carousel, and the rows come from the
        // popular list.
        assertTrue(list.feedItems().first() is NestedCardsItem)
        assertTrue(HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/sidebar/browse/popular/deviations") })

        val strip = HomeTesting.waitForRows({ browse.view?.findViewById<RecyclerView>(R.id.topicsStrip) })
        // The first topic's overlay opens that topic's FeedFragment, titled with the topic name.
        strip.getChildAt(0).findViewById<View>(R.id.overlay).performClick()
        Screens.settle()
        val feed = HomeTesting.currentFragment(home) as FeedFragment
        assertEquals("Landscapes", feed.view!!.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        HomeTesting.waitForRows({ feed.view?.findViewById(R.id.da_recycler_view) })
        assertTrue(HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/browse/topic") })
    }

    @Test
    fun pullingExploreDownReloadsPopularFromTheServer() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        val list = openExplore(home)
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        fun deviations() = list.feedItems().filterIsInstance<DeviationCardItem>().map { it.deviation.id }
        // The last deviation shown gets twenty more faves in the store. After the pull it must
        // come first, which a replay of the rows already loaded would not show.
        val last = deviations().last()
        api.store().favesOf(last).addAll((1..20).map { "fan$it" })
        HomeTesting.pullToRefresh(browse.view!!.findViewById(R.id.browseTorpedo))
        assertTrue(Screens.waitFor { deviations().firstOrNull() == last })
        // The daily carousel stays the first row after the reload, and the spinner must stop.
        assertTrue(list.feedItems().first() is NestedCardsItem)
        assertTrue(Screens.waitFor { !browse.view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.browseTorpedo).isRefreshing })
    }

    @Test
    fun exploreIsBackAtTheSamePlaceAfterASearch() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        home.findNavController().navigateWithTransition(R.id.browseFragment)
        Screens.settle()
        fun list() = (HomeTesting.currentFragment(home) as BrowseFragment).view?.findViewById<RecyclerView>(R.id.da_recycler_view)
        fun first() = (list()!!.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()
        // Scrolls to position 14 and waits 300 ms for layout; the first visible position must then
        // be past 5 for the check to mean anything.
        val shown = HomeTesting.waitForRows({ list() }).apply { scrollToPosition(14) }
        Screens.settle(300)
        val was = first()
        assertTrue(was > 5)

        (HomeTesting.currentFragment(home) as BrowseFragment).view!!.findViewById<View>(R.id.searchBar).performClick()
        Screens.settle()
        assertTrue(HomeTesting.currentFragment(home) is SearchFragment)
        // Back pops search and rebuilds explore's view.
        home.onBackPressed()
        Screens.settle()
        // a new list (the view was made again), at the same place
        assertTrue(HomeTesting.waitForRows({ list() }) !== shown)
        // The new list must come back to the same first visible position, polled until it matches.
        assertTrue(Screens.waitFor { first() == was })
    }

    @Test
    fun theTapAndHoldTourShowsOverExploreOnceAndATapClosesIt() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        home.findNavController().navigateWithTransition(R.id.browseFragment)
        Screens.settle()
        // previewContainer holds the tap-and-hold tour; on the first visit it must show with
        // exactly one ToolTipView.
        val tour = (home as com.zenvovio.android.damobile.activity.HomeActivity).previewContainer!!
        assertTrue(tour.isShown && Screens.findAll(tour, app.tooltip.ToolTipView::class.java).size == 1)
        tour.performClick()
        Screens.settle()
        assertEquals(View.GONE, tour.visibility)

        (HomeTesting.currentFragment(home) as BrowseFragment).view!!.findViewById<View>(R.id.searchBar).performClick()
        Screens.settle()
        // Coming back to explore after a search must not show the tour again.
        home.onBackPressed()
        Screens.settle()
        assertTrue(HomeTesting.currentFragment(home) is BrowseFragment)
        assertEquals(View.GONE, tour.visibility)
    }

    @Test
    fun theDailyCarouselViewAllTopicsAndATagOpenTheirFeeds() {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        val list = openExplore(home)
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        fun feed(title: String): List<app.feed.item.FeedData> {
            val feed = HomeTesting.currentFragment(home) as FeedFragment
            assertEquals(title, feed.view!!.findViewById<TextView>(R.id.toolbarTitle).text.toString())
            return HomeTesting.waitForRows({ feed.view?.findViewById(R.id.da_recycler_view) }).feedItems()
        }
        // The daily card is found by its icon, polled until the carousel has bound; its parent
        // takes the click.
        assertTrue(Screens.waitFor { list.findViewById<View>(R.id.ddCardIcon) != null })
        (list.findViewById<View>(R.id.ddCardIcon).parent as View).performClick()
        Screens.settle()
        // There must be at least one deviation shown, and each must be in the store's daily list.
        val daily = api.store().daily.map { it.deviationid }
        val shown = feed("Daily Deviations").filterIsInstance<DeviationCardItem>().map { it.deviation.id }
        assertTrue(shown.isNotEmpty() && daily.containsAll(shown))

        home.onBackPressed()
        Screens.settle()
        val strip = HomeTesting.waitForRows({ browse.view?.findViewById<RecyclerView>(R.id.topicsStrip) })
        // The strip's last item opens All Topics; the strip is scrolled there so that item's view
        // exists.
        strip.scrollToPosition(strip.adapter!!.itemCount - 1)
        Screens.settle(300)
        strip.getChildAt(strip.childCount - 1).findViewById<View>(R.id.overlay).performClick()
        Screens.settle()
        val topics = feed("All Topics").filterIsInstance<TopicCardItem>().map { it.topic.name }
        // Every topic in the store is listed, in the store's order.
        assertEquals(api.store().topics.map { it.name }, topics)
        // The first topic card must be wider than a quarter of the list's width.
        HomeTesting.currentFragment(home).view!!.findViewById<RecyclerView>(R.id.da_recycler_view).let { assertTrue(it.getChildAt(0).width > it.width / 4) }

        NavigationUtilsKt.openTag(home, "fox")
        Screens.settle()
        val tagged = feed("#fox").filterIsInstance<DeviationCardItem>().map { it.deviation.title }
        // The tag feed holds exactly the store's deviations tagged fox, compared as sets of titles
        // so order does not count.
        assertEquals(api.store().deviations.values.filter { "fox" in it.tags }.map { it.title }.toSet(), tagged.toSet())
    }

    @Test
    fun searchFromExploreShowsResultsAndKeepsTheQuery() {
        val home = Screens.start(Screens.intentFor())
        val browse = HomeTesting.currentFragment(home) as BrowseFragment
        browse.view!!.findViewById<View>(R.id.searchBar).performClick()
        Screens.settle()
        val search = HomeTesting.currentFragment(home) as SearchFragment
        val box = search.view!!.findViewById<EditText>(R.id.searchEditText)
        // The IME search action submits the query as the keyboard's search key would.
        box.setText("fox")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.settle()
        assertEquals(View.VISIBLE, search.view!!.findViewById<View>(R.id.searchViewPager).visibility)
        // Signed out, the search also loads popular deviations; this is polled, since the call may
        // come after settle().
        assertTrue(Screens.waitFor { HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/sidebar/browse/popular/deviations") } })
        val recent = search.view!!.findViewById<RecyclerView>(R.id.recentSearchResults)
        // The one query just run is the single entry in the recent list.
        assertEquals(1, recent.adapter!!.itemCount)
    }

    /** Signs ashvale in, searches "fox" and opens the Deviants tab: the activity and the tab's list once it has rows. */
    private fun searchFoxOnTheDeviantsTab(): Pair<Activity, RecyclerView> {
        HomeTesting.signIn("ashvale")
        val home = Screens.start(Screens.intentFor())
        home.findNavController().navigateWithTransition(R.id.searchFragment)
        Screens.settle()
        val search = HomeTesting.currentFragment(home) as SearchFragment
        val box = search.view!!.findViewById<EditText>(R.id.searchEditText)
        box.setText("fox")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Screens.settle()
        // Tab 1 is the Deviants tab.
        search.view!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.searchTabLayout).getTabAt(1)!!.select()
        Screens.settle()
        val deviants = HomeTesting.waitForRows({ search.view?.findViewById(R.id.deviants_recycler_view) })
        return home to deviants
    }

    @Test
    fun theDeviantsTabListsTheMatchingUsersAndOneOpensTheirProfile() {
        val (home, deviants) = searchFoxOnTheDeviantsTab()
        // in checks exact equality, so the request must be logged as this exact line, with nothing
        // after the path.
        assertTrue("GET /api/v1/oauth2/browse/deviants/search" in HomeTesting.requests())
        val users = deviants.feedItems().filterIsInstance<app.feed.item.UserCardItem>()
        // Exactly one user in the store matches fox.
        assertEquals(listOf("brindlefox"), users.map { it.user.userName })

        val i = deviants.feedItems().indexOf(users.single())
        deviants.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        Screens.settle()
        assertTrue(HomeTesting.currentFragment(home) is com.zenvovio.android.damobile.profile.ProfileFragment)
    }

    @Test
    fun pullingTheDeviantsTabDownSearchesAgainAndListsANewMatch() {
        val (_, deviants) = searchFoxOnTheDeviantsTab()
        fun users() = deviants.feedItems().filterIsInstance<app.feed.item.UserCardItem>().map { it.user.userName }
        assertEquals(listOf("brindlefox"), users())

        // A second matching user is added only for this test and removed in finally, so later
        // tests sharing the class-wide store don't list it.
        api.store().users["U-foxglove"] = apistandin.Store.User().apply { userid = "U-foxglove"; username = "foxglove" }
        try {
            // The pull is applied to the list's parent view.
            HomeTesting.pullToRefresh(deviants.parent as android.view.ViewGroup)
            assertTrue(Screens.waitFor { "foxglove" in users() })
        } finally {
            api.store().users.remove("U-foxglove")
        }
    }
}
