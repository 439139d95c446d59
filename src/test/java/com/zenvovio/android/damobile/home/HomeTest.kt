/*
 * Covers the signed-in home screen end to end on a fixed screen: the deviations and posts tabs,
 * the groups sidebar and the unverified-email banner. It also covers card actions by tap, double
 * tap, tap-and-hold and the more-like-this meter. Tests seed or change the class-wide store before
 * signing in, start the activity and wait for home's first page to have rows. They then act on
 * views and poll with Screens.waitFor until the change reaches the store or the screen. Gestures
 * are built from raw MotionEvents, and holdAndChoose performs a whole press, slide and lift on the
 * tap-and-hold menu. Since the store lives for the whole class, a test that changes shared watches
 * restores them.
 */
package com.zenvovio.android.damobile.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.item.UserHeaderItem
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.comments.CommentViewFragment
import com.zenvovio.android.damobile.view.FavouriteActionView
import com.zenvovio.android.damobile.view.MltMeterSlider
import com.zenvovio.android.damobile.data.UsersRepository
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The signed-in home: feed tabs, a card action, the groups sidebar and the verification banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Before
    fun freshState() = HomeTesting.freshState()

    /** The card of a deviation in the feed, scrolled into view. */
    private fun card(list: RecyclerView, id: String): View {
        // indexOfFirst gives -1 when the deviation isn't among the loaded rows, and then the view
        // holder lookup throws, so the card must already be in the feed.
        val i = list.feedItems().indexOfFirst { (it as? DeviationCardItem)?.deviation?.id == id }
        list.scrollToPosition(i)
        // Waits 300 ms for the scroll to lay the row out before its view holder is read.
        Screens.settle(300)
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun homeFeedTabsLoadAndLessLikeThisIsUndone() {
        HomeTesting.signIn("brindlefox")
        val activity = Screens.start(Screens.intentFor())
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        val deviations = HomeTesting.waitForRows({ HomeTesting.homePage(home, 0) })
        assertTrue(HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/sidebar/browse/recommended/deviations") })

        // less like this from the card's tap-and-hold menu, then undone from the row that replaces the card
        val i = deviations.feedItems().indexOfFirst { it is DeviationCardItem && it.deviation.author?.userName != "brindlefox" }
        val id = (deviations.feedItems()[i] as DeviationCardItem).deviation.id
        // the card's menu offers it too
        deviations.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.moreActionsButton).performClick()
        Screens.settle(300)
        val menu = (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("DeviationBottomSheet") as DialogFragment
        // The sheet, found by tag, must list Show less like this; it is dismissed before the hold
        // so that only one menu is open.
        assertTrue(Screens.findAll(menu.requireDialog().window!!.decorView, TextView::class.java).any { it.text == "Show less like this" })
        menu.dismiss()
        // The card's first content child is where the hold lands.
        val image = deviations.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<ViewGroup>(R.id.feedItemContent).getChildAt(0)
        holdAndChoose(activity, image, com.zenvovio.android.damobile.view.HideActionView::class.java)
        // The hide choice records the id among the user's less-liked deviations in the store.
        assertTrue(Screens.waitFor { api.store().lessLiked["brindlefox"]?.contains(id) == true })
        // The row at the same position then shows an undo button, and clicking it removes the id
        // again.
        assertTrue(Screens.waitFor { deviations.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.less_undo_button) != null })
        deviations.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.less_undo_button).performClick()
        assertTrue(Screens.waitFor { api.store().lessLiked["brindlefox"]?.contains(id) == false })

        home.view!!.findViewById<View>(R.id.postsButton).performClick()
        Screens.settle()
        // The posts button moves the pager to page 1, which loads recommended posts and must show
        // at least one status row.
        assertEquals(1, home.view!!.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        assertTrue(Screens.waitFor { HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/sidebar/browse/recommended/posts") } })
        val posts = HomeTesting.waitForRows({ HomeTesting.homePage(home, 1) })
        assertTrue(Screens.waitFor { posts.feedItems().any { it is app.feed.item.UserStatusItem } })
    }

    /** Home's deviations as brindlefox sees them, once the feed came to rest on its first card (a paused scroll). */
    private fun restOnTheFirstCard(): Pair<HomeFragment, RecyclerView> {
        HomeTesting.signIn("brindlefox")
        val home = HomeTesting.currentFragment(Screens.start(Screens.intentFor())) as HomeFragment
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(home, 0) })
        list.smoothScrollBy(0, 1)
        return home to list
    }

    /**
     * Holds a finger on the view until the activity's tap-and-hold menu opens round it (then runs
     * opened), slides onto the menu's item of the type and lifts there.
     */
    private fun holdAndChoose(activity: Activity, target: View, item: Class<out View>, lift: Int = MotionEvent.ACTION_UP, opened: () -> Unit = {}) {
        // Every event shares one down time, so the activity reads them as a single gesture; x and
        // y are window coordinates because the events go through the activity.
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) = activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        // Presses the centre of the target, then waits 800 ms, longer than the platform's
        // long-press timeout, for the menu to open.
        touch(MotionEvent.ACTION_DOWN, at[0] + target.width / 2f, at[1] + target.height / 2f)
        Screens.settle(800)
        opened()
        // Exactly one view of the wanted item type must be on screen.
        val choice = Screens.findAll(activity.window.decorView, item).single()
        val menuAt = IntArray(2).also { activity.findViewById<View>(R.id.longPressLayout).getLocationInWindow(it) }
        // The item's centre is its bounds relative to the menu layout, plus that layout's position
        // in the window.
        val x = menuAt[0] + (choice.left + choice.right) / 2f
        val y = menuAt[1] + (choice.top + choice.bottom) / 2f
        touch(MotionEvent.ACTION_MOVE, x, y)
        // UP picks the item, while a caller passing ACTION_CANCEL ends the gesture without a
        // choice.
        touch(lift, x, y)
    }

    /**
     * Returns the first view in the list's tree that has this id and is actually shown, or null.
     */
    private fun shown(list: RecyclerView, id: Int): View? = Screens.findAll(list, View::class.java).firstOrNull { it.id == id && it.isShown }

    @Test
    fun aCardRestedOnShowsItsCommentRowWhoseTextOpensTheComments() {
        val (home, list) = restOnTheFirstCard()
        // Resting on the first card reveals its comment row, polled until it appears.
        assertTrue(Screens.waitFor { shown(list, R.id.addCommentBar) != null })
        shown(list, R.id.addCommentBar)!!.performClick()
        // The inline comment box lives in the page's root view, outside the list row.
        val page = HomeTesting.homePage(home, 0)!!.rootView
        page.findViewById<EditText>(R.id.inlineComment).setText("Lovely light")
        page.findViewById<View>(R.id.inlineSendButton).performClick()
        // Sending opens the comment view, which must carry the typed text into its own box.
        assertTrue(Screens.waitFor {
            val shownNow = HomeTesting.currentFragment(home.requireActivity())
            shownNow is CommentViewFragment && shownNow.view?.findViewById<EditText>(R.id.inlineComment)?.text.toString() == "Lovely light"
        })
    }

    @Test
    fun slidingTheMeterToMoreLikeThisAddsRelatedDeviations() {
        val (_, list) = restOnTheFirstCard()
        assertTrue(Screens.waitFor { shown(list, R.id.mlt_meter) != null })
        val meter = (shown(list, R.id.mlt_meter) as MltMeterSlider).getChildAt(0)
        val knob = meter.findViewById<View>(R.id.mlt_meter_knob)
        // Touches use the knob's vertical centre in the meter's own coordinates, since the events
        // go straight to the meter.
        val y = (knob.top + knob.bottom) / 2f
        fun touch(action: Int, x: Float) = meter.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, (knob.left + knob.right) / 2f)
        touch(MotionEvent.ACTION_MOVE, meter.width - 1f)
        // a frame is drawn before the finger lifts, as on a device (the meter's position moves on when drawn)
        meter.draw(Canvas(Bitmap.createBitmap(meter.width, meter.height, Bitmap.Config.ARGB_8888)))
        touch(MotionEvent.ACTION_UP, meter.width - 1f)
        // The drop must send a mltmeter request and add at least one card whose reason is
        // overridden.
        assertTrue(Screens.waitFor { HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/mltmeter") } })
        assertTrue(Screens.waitFor { list.feedItems().any { it is DeviationCardItem && it.hasReasonOverride } })
    }

    @Test
    fun longPressOnACardDimsAroundItAndItsMenuStarTogglesItsFave() {
        HomeTesting.signIn("brindlefox")
        val activity = Screens.start(Screens.intentFor())
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(HomeTesting.currentFragment(activity) as HomeFragment, 0) })
        val target = (shown(list, R.id.feedItemContent) as ViewGroup).getChildAt(0)
        holdAndChoose(activity, target, FavouriteActionView::class.java) {
            // While the menu is open, the panels around the card are dimmed to alpha 0.8.
            assertEquals(0.8f, activity.findViewById<View>(R.id.fadePanels).alpha, 0.01f)
        }
        // the star faves the card's deviation, or unfaves it where it is a fave
        assertTrue(Screens.waitFor { HomeTesting.requests().any { it == "POST /api/v1/oauth2/collections/fave" || it == "POST /api/v1/oauth2/collections/unfave" } })
        // After the choice, the dimming clears back to 0.
        assertTrue(Screens.waitFor { activity.findViewById<View>(R.id.fadePanels).alpha == 0f })
    }

    @Test
    fun aCancelledHoldClosesTheMenuWithoutActing() {
        HomeTesting.signIn("brindlefox")
        val activity = Screens.start(Screens.intentFor())
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(HomeTesting.currentFragment(activity) as HomeFragment, 0) })
        // Requests so far are counted, so only those after the cancelled hold are checked.
        val sent = HomeTesting.requests().size
        holdAndChoose(activity, (shown(list, R.id.feedItemContent) as ViewGroup).getChildAt(0), FavouriteActionView::class.java, MotionEvent.ACTION_CANCEL)
        Screens.settle(800)
        // No menu item may be left on screen, and no collections call may have gone out.
        assertTrue(Screens.findAll(activity.window.decorView, FavouriteActionView::class.java).isEmpty())
        assertTrue(HomeTesting.requests().drop(sent).none { it.startsWith("POST /api/v1/oauth2/collections/") })
    }

    @Test
    fun signingInFromTheIntroOpensHomeWithTheBottomBarFeedAndSidebar() {
        val activity = Screens.start(Screens.intentFor())
        // Signed out, the home activity starts the intro next; that intent is started as its own
        // activity.
        val intro = Screens.start(Screens.nextStarted()!!)
        intro.findViewById<View>(R.id.intro_sign_in).performClick()
        // Signs in through the rule with the account's password; the test expects null back.
        assertEquals(null, ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, "ashvale", "ashvale-pass"))
        assertTrue(Screens.waitFor { HomeTesting.currentFragment(activity) is HomeFragment })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.homeBottomBar).visibility)
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        assertTrue(HomeTesting.waitForRows({ HomeTesting.homePage(home, 0) }).feedItems().any { it is DeviationCardItem })
        // The sidebar is the HomeFragment2 among the activity's fragments, and its network list
        // must fill too.
        val sidebar = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().first()
        HomeTesting.waitForRows({ sidebar.view?.findViewById(R.id.networkBarList) })
    }

    @Test
    fun feedCardsFaveOnDoubleTapShareAndUnhide() {
        val store = api.store()
        val fox = store.deviations.values.first { it.title == "Red Fox in Snow" }
        val owl = store.deviations.values.first { it.title == "Owl Wings" }
        // The owl deviation is hidden for the user who signs in next, so its card loads under the
        // hidden overlay.
        store.hiddenBy("emberlark").add(owl.deviationid)
        HomeTesting.signIn("emberlark")
        val activity = Screens.start(Screens.intentFor())
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(HomeTesting.currentFragment(activity) as HomeFragment, 0) })
        val image = card(list, fox.deviationid).findViewById<ViewGroup>(R.id.feedItemContent).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        // Two taps 100 ms apart, each 10 ms long, on one point of the image make a double tap,
        // which must fave the deviation.
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 10L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 110L to MotionEvent.ACTION_UP)) {
            image.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 5f, 5f, 0))
        }
        assertTrue(Screens.waitFor { "emberlark" in store.favesOf(fox.deviationid) })

        card(list, fox.deviationid).findViewById<View>(R.id.share).performClick()
        // Share starts a chooser, and the wrapped intent's text must contain the deviation id.
        val shared = Screens.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(fox.deviationid))

        val overlay = card(list, owl.deviationid).findViewById<View>(R.id.hidden_overlay)
        // Unhiding removes the id from the store's hidden list and takes the overlay off the card.
        assertEquals(View.VISIBLE, overlay.visibility)
        overlay.findViewById<View>(R.id.unhide_button).performClick()
        assertTrue(Screens.waitFor { owl.deviationid !in store.hiddenBy("emberlark") })
        assertTrue(Screens.waitFor { card(list, owl.deviationid).findViewById<View>(R.id.hidden_overlay).visibility == View.GONE })
    }

    @Test
    fun aWatchersOnlyCardOpensOnWatchingAndATierLockedCardSaysSo() {
        val store = api.store()
        // Store entries are changed before sign in so the feed loads them: one becomes
        // watchers-only premium and another tier-locked.
        val premium = store.deviations.values.first { it.title == "Dawn Tiles" }.apply { this.premium = "watchers" }
        val locked = store.deviations.values.first { it.title == "Tiny Knight" }.apply { tier_access = "locked" }
        HomeTesting.signIn("brindlefox")
        val activity = Screens.start(Screens.intentFor())
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(HomeTesting.currentFragment(activity) as HomeFragment, 0) })
        val tier = card(list, locked.deviationid).findViewById<View>(R.id.tier_subscription_layout)
        assertEquals(View.VISIBLE, tier.visibility)
        assertEquals("Subscribe to see this deviation", tier.findViewById<TextView>(R.id.title).text.toString())

        assertEquals(View.VISIBLE, card(list, premium.deviationid).findViewById<View>(R.id.premiumWatchersLayout).visibility)
        // Watching from the premium panel adds the watch to the store; once the watch is in place,
        // the panel leaves the card.
        card(list, premium.deviationid).findViewById<View>(R.id.premium_watch_button).performClick()
        assertTrue(Screens.waitFor { "emberlark" in store.watching("brindlefox") })
        assertTrue(Screens.waitFor { card(list, premium.deviationid).findViewById<View>(R.id.premiumWatchersLayout) == null })
    }

    @Test
    fun pullingTheHomeFeedDownReloadsItFromTheServer() {
        HomeTesting.signIn("brindlefox")
        val activity = Screens.start(Screens.intentFor())
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        val list = HomeTesting.waitForRows({ HomeTesting.homePage(home, 0) })
        val last = list.feedItems().filterIsInstance<DeviationCardItem>().last().deviation.id
        // Twenty extra faves on the last card: after the pull it must be first, which a replay of
        // the loaded rows wouldn't show, and the spinner must stop.
        api.store().favesOf(last).addAll((1..20).map { "fan$it" })
        HomeTesting.pullToRefresh(home.view!!.findViewById(R.id.refresh_layout))
        assertTrue(Screens.waitFor { list.feedItems().filterIsInstance<DeviationCardItem>().firstOrNull()?.deviation?.id == last })
        assertTrue(Screens.waitFor { !home.view!!.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing })
    }

    /** Signs ashvale in and opens Home: the sidebar and its group list once Home's feed and the list have rows. */
    private fun ashvalesSidebar(): Pair<HomeFragment2, RecyclerView> {
        HomeTesting.signIn("ashvale")
        val activity = Screens.start(Screens.intentFor()) as FragmentActivity
        HomeTesting.waitForRows({ HomeTesting.homePage(HomeTesting.currentFragment(activity) as HomeFragment, 0) })
        val sidebar = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment2>().first()
        return sidebar to HomeTesting.waitForRows({ sidebar.view?.findViewById(R.id.networkBarList) })
    }

    @Test
    fun sidebarPinsAGroupAndThePinnedFilterShowsIt() {
        val (sidebar, groups) = ashvalesSidebar()
        val group = groups.feedItems().filterIsInstance<UserHeaderItem>().mapNotNull { it.user }
            .first { it.userName == "InkCollective" }

        // Pins through the sidebar's view model directly rather than through its menu.
        ViewModelProvider(sidebar).get(SideBarViewModel::class.java).pinGroup(group)
        assertTrue(Screens.waitFor { api.store().pinnedGroups["ashvale"]?.contains("InkCollective") == true })

        // The pinned filter then lists only the pinned group.
        sidebar.view!!.findViewById<View>(R.id.networkBarPinned).performClick()
        Screens.settle()
        val shown = groups.feedItems().filterIsInstance<UserHeaderItem>().mapNotNull { it.user?.userName }
        assertEquals(listOf("InkCollective"), shown)
    }

    @Test
    fun sidebarShowsMoreGroupsOpensOneAndWatchesUnwatchesAndUnrecommends() {
        val store = api.store()
        // Sixteen more watched groups, so the sidebar holds more than the ten group rows it shows
        // at first.
        repeat(16) { i ->
            store.users["G$i"] = apistandin.Store.User().apply { userid = "G$i"; username = "Group$i"; type = "group" }
            store.watching("ashvale").add("Group$i")
        }
        val (sidebar, groups) = ashvalesSidebar()
        val activity = sidebar.requireActivity()
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        fun shown() = groups.feedItems().map { it.defaultTitle() }
        fun row(title: String): View {
            val i = shown().indexOf(title)
            groups.scrollToPosition(i)
            Screens.settle(300)
            return groups.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun sheet(item: String) {
            Screens.settle(300)
            val dialog = (activity.supportFragmentManager.findFragmentByTag("GroupBottomSheet") as DialogFragment).requireDialog()
            (Screens.findAll(dialog.window!!.decorView, TextView::class.java).first { it.text == item }.parent as View).performClick()
            Screens.settle()
        }
        // defaultTitle is forced non-null here, so every row must have a title.
        assertEquals(10, shown().count { it!!.matches(Regex("Group\\d+|InkCollective")) })
        // Two show_more clicks list all sixteen added groups, and the show_more row is then gone.
        repeat(2) { row("show_more").findViewById<View>(R.id.title).performClick(); Screens.settle() }
        assertTrue(shown().containsAll((0..15).map { "Group$it" }) && "show_more" !in shown())

        // Opening a group turns home into that group's page. Its header shows title, description
        // and member count, the view model returns its title, and the group's deviations are
        // requested.
        row("InkCollective").performClick()
        Screens.settle()
        val header = home.view!!.findViewById<View>(R.id.motionLayout)
        assertEquals(listOf("InkCollective", "A group for ink lovers", "1 deviants"),
            listOf(R.id.group_title, R.id.description, R.id.group_count).map { header.findViewById<TextView>(it).text.toString() })
        assertEquals("InkCollective", ViewModelProvider(home).get(HomeViewModel::class.java).getTitle())
        assertTrue(Screens.waitFor { HomeTesting.requests().any { it.startsWith("GET /api/v1/oauth2/sidebar/browse/group/deviations") } })

        row("InkCollective").findViewById<View>(R.id.threeDots).performClick()
        sheet("Unwatch")
        // Unwatching removes the group from the store and the list, and the show_more row stays
        // away.
        assertTrue("InkCollective" !in store.watching("ashvale") && "InkCollective" !in shown() && "show_more" !in shown())
        row("PixelGarden").findViewById<View>(R.id.addIcon).performClick()
        // Watching PixelGarden from its add icon brings InkCollective back into the list.
        assertTrue(Screens.waitFor { "PixelGarden" in store.watching("ashvale") && "InkCollective" in shown() })
        row("PixelGarden").findViewById<View>(R.id.threeDots).performClick()
        sheet("Pin")
        assertEquals(View.VISIBLE, row("PixelGarden").findViewById<View>(R.id.pinIcon).visibility)
        row("InkCollective").findViewById<View>(R.id.threeDots).performClick()
        sheet("Remove recommendation")
        // Removing the recommendation records it in the store and takes the group out of the list;
        // PixelGarden must appear once.
        assertTrue(store.unrecommendedGroups["ashvale"]!!.contains("InkCollective") && "InkCollective" !in shown())
        assertEquals(1, shown().count { it == "PixelGarden" })
    }

    @Test
    fun sidebarKeepsAnUnwatchedGroupOutWhenADeviantIsWatched() {
        val (sidebar, groups) = ashvalesSidebar()
        fun shown() = groups.feedItems().map { it.defaultTitle() }
        val group = groups.feedItems().filterIsInstance<UserHeaderItem>().mapNotNull { it.user }
            .first { it.userName == "InkCollective" }

        // Unwatches the group through the view model, then waits until the store and the list both
        // drop it.
        ViewModelProvider(sidebar).get(SideBarViewModel::class.java).removeFromWatch(group)
        assertTrue(Screens.waitFor { "InkCollective" !in api.store().watching("ashvale") && "InkCollective" !in shown() })
        // a deviant, not a group, is watched elsewhere in the app
        val dunewright = DVNTUser(userName = "dunewright")
        // watchUser is a suspend call, so it is launched on the main dispatcher, and the store
        // shows when it has finished.
        GlobalScope.launch(Dispatchers.Main) { UsersRepository().watchUser(dunewright) }
        assertTrue(Screens.waitFor { "dunewright" in api.store().watching("ashvale") })
        Screens.settle()
        // The list is captured after the deviant's watch has settled.
        val shownAfter = shown()

        // the store and the app's watch states are kept for the other tests: both watches undone
        GlobalScope.launch(Dispatchers.Main) { UsersRepository().watchUser(group); UsersRepository().watchUser(dunewright) }
        assertTrue(Screens.waitFor { "InkCollective" in api.store().watching("ashvale") && "dunewright" !in api.store().watching("ashvale") })
        // Checked only after the restore, so a failure here still leaves the store as the other
        // tests expect; the message prints the list.
        assertTrue(shownAfter.toString(), "InkCollective" !in shownAfter)
    }

    @Test
    fun unverifiedUserSeesTheBannerAndResendsTheEmail() {
        // The user is made unverified in the store before sign in.
        api.store().userByName("youngsketcher").verified = false
        HomeTesting.signIn("youngsketcher")
        val activity = Screens.start(Screens.intentFor())
        val home = HomeTesting.currentFragment(activity) as HomeFragment
        HomeTesting.waitForRows({ HomeTesting.homePage(home, 0) })
        val banner = home.view!!.findViewById<View>(R.id.verification_banner)
        assertEquals(View.VISIBLE, banner.visibility)

        home.view!!.findViewById<View>(R.id.verification_resend).performClick()
        assertTrue(Screens.waitFor { "POST /api/v1/oauth2/user/account/verify/resend" in HomeTesting.requests() })
        // Resend must post to the verify resend path and show the email sent dialog.
        assertTrue(Screens.waitFor { (activity as FragmentActivity).supportFragmentManager.findFragmentByTag("email_sent_dialog") != null })

        // change the email: the account's web settings page, whose cancel button closes it
        home.view!!.findViewById<View>(R.id.verification_change_email).performClick()
        val page = Screens.start(Screens.nextStarted()!!)
        val web = Screens.findAll(page.window.decorView, android.webkit.WebView::class.java).single()
        assertTrue(org.robolectric.Shadows.shadowOf(web).lastLoadedUrl.endsWith("/settings/general"))
        // Calls onClicked by reflection on the object registered as the page's Android interface,
        // in place of the page's own script; the activity must then be finishing.
        org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("Android").let { it.javaClass.getMethod("onClicked").invoke(it) }
        assertTrue(page.isFinishing)
    }
}
