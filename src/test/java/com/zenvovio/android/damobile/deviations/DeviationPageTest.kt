package com.zenvovio.android.damobile.deviations

import android.app.DownloadManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.feed.adapter.PagedFeedAdapter
import app.feed.holder.FeedItemType
import com.github.piasy.biv.view.BigImageView
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.testing.offMain
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The fixed 360x640dp xhdpi screen qualifiers give every test the same layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeviationPageTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        /** ashvale's "Harbor at Dusk", with seeded comments. */
        const val HARBOR = "7AF5681E-38DE-5B2F-BCE6-20ABCDC9B3B1"
    }

    /**
     * This is set by openPage or directly by a test, and current() reads through it.
     */
    private lateinit var activity: HomeActivity

    /** Each test starts from the seeded data; the app's caches outlive a test in this process. */
    @Before
    fun freshData() {
        api.store().reset()
        // CachedData is cleared as well, so the page is loaded from the freshly reset store and
        // not from earlier cached pages.
        runBlocking { CachedData.clear() }
    }

    /**
     * The visible screen is the primary navigation fragment inside the nav host's child fragment
     * manager.
     */
    private fun current(): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    /** Opens the deviation page: for a guest from the home screen's "deviationid" extra, else signed in as user. */
    private fun openPage(id: String, user: String? = null): DeviationViewHolder {
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
        // A guest opens the page straight from the launch intent's extra. A named user starts on
        // home and opens the page after signing in.
        activity = Screens.start(if (user == null) intent.putExtra("deviationid", id) else intent) as HomeActivity
        if (user != null) {
            // signing in opens the home feed; the page is opened from there
            assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, user, "$user-pass"))
            Screens.settle(500)
            NavigationUtilsKt.openDeviation(activity, deviationId = id)
        }
        var holder: DeviationViewHolder? = null
        // The wait allows up to 20 seconds. The holder is read from position 0 of the ViewPager2's
        // inner RecyclerView, and the page counts as loaded once the comment header row is
        // present.
        assertTrue(Screens.waitFor(20_000) {
            val pager = activity.findViewById<ViewPager2?>(R.id.viewPager)
            holder = (pager?.getChildAt(0) as? RecyclerView)?.findViewHolderForAdapterPosition(0) as? DeviationViewHolder
            rowTypes(holder).contains(FeedItemType.FULL_DEVIATION_COMMENT_HEADER)
        })
        // waitFor returns true only when rowTypes found the comment header, which needs a non-null
        // holder.
        return holder!!
    }

    private fun viewModel(): DeviationContainerViewModel {
        val fragment = current() as DeviationContainerFragment
        // A ViewModelProvider keyed to the same fragment returns the view model instance that the
        // fragment already holds.
        return ViewModelProvider(fragment, ViewModelFactory(fragment, fragment.arguments)).get(DeviationContainerViewModel::class.java)
    }

    private fun rowTypes(holder: DeviationViewHolder?): List<FeedItemType> {
        // This returns an empty list while the holder or its adapter is not ready, which keeps
        // openPage polling.
        val adapter = holder?.itemView?.findViewById<RecyclerView>(R.id.deviation_recycler_view)?.adapter as? PagedFeedAdapter
            ?: return emptyList()
        // mapNotNull skips positions whose paged item has not loaded yet.
        return (0 until adapter.itemCount).mapNotNull { adapter.getItemAt(it)?.feedItemType }
    }

    @Test
    fun showsTheDeviationWithItsRows() {
        val holder = openPage(HARBOR)
        assertEquals("ashvale", activity.findViewById<android.widget.TextView>(R.id.authorName).text.toString().trim())
        val rows = rowTypes(holder)
        // rows.toString() is the failure message, so a failing check prints the row types actually
        // shown.
        assertTrue(rows.toString(), rows.containsAll(listOf(FeedItemType.FULL_DEVIATION_HEADER, FeedItemType.FULL_DEVIATION_COPYRIGHT,
            FeedItemType.FULL_DEVIATION_COMMENT_FOOTER)))
        assertTrue(Screens.visibleText(activity).toString(), Screens.visibleText(activity).any { it.contains("Harbor at Dusk") })
        assertTrue(Screens.visibleText(activity).toString(), Screens.visibleText(activity).any { it.startsWith("Published ") })
    }

    @Test
    fun faveAndUnfaveFromThePage() {
        val holder = openPage(HARBOR, "dunewright")
        // The FAV handler reads the loaded deviation from the bundle, together with the
        // is_header_view flag.
        val deviation = offMain { viewModel().getDeviationOrLoad() }
        holder.dispatchViewEvent(FeedAction.FAV, holder.itemView, bundleOf("is_header_view" to true, "deviation" to deviation))
        assertTrue(Screens.waitFor { api.store().favesOf(HARBOR).contains("dunewright") })
        // The pause lets the first fave settle in the UI before the same FAV is sent again, which
        // must then unfave.
        Screens.settle(300)
        holder.dispatchViewEvent(FeedAction.FAV, holder.itemView, bundleOf("is_header_view" to true, "deviation" to deviation))
        assertTrue(Screens.waitFor { !api.store().favesOf(HARBOR).contains("dunewright") })
    }

    @Test
    fun authorDeletesTheirDeviation() {
        val holder = openPage(HARBOR, "ashvale")
        holder.dispatchViewEvent(FeedAction.DELETE_DEVIATION, holder.itemView, null)
        Screens.settle(300)
        // The delete action opens a confirmation dialog under this tag, and button1 is its
        // positive button.
        val dialog = activity.supportFragmentManager.findFragmentByTag("delete_deviation_dialog") as androidx.fragment.app.DialogFragment
        dialog.requireDialog().findViewById<View>(android.R.id.button1).performClick()
        assertTrue(Screens.waitFor { api.store().deviations[HARBOR]!!.is_deleted })
        // After the delete, the app navigates away from the deviation page.
        assertTrue(Screens.waitFor { current() !is DeviationContainerFragment })
    }

    @Test
    fun fullImageOpensOverThePageAndBackClosesIt() {
        val holder = openPage(HARBOR)
        holder.dispatchViewEvent(FeedAction.OPEN_DEVIATION_OVERLAY, holder.itemView, null)
        Screens.settle(500)
        val overlay = activity.findViewById<View>(R.id.fullImageOverlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        // onBackPressed returns true because closing the overlay uses up the back press.
        assertTrue((current() as DeviationContainerFragment).onBackPressed())
        assertTrue(Screens.waitFor { overlay.visibility == View.GONE })
    }

    @Test
    fun fullImageShowsThePreviewNotTheSmallestThumb() {
        val holder = openPage(HARBOR)
        holder.dispatchViewEvent(FeedAction.OPEN_DEVIATION_OVERLAY, holder.itemView, null)
        val image = activity.findViewById<BigImageView>(R.id.zoomableImage)
        // The image file is set only after the overlay has downloaded its image.
        assertTrue(Screens.waitFor { image.currentImageFile != null })
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.currentImageFile!!.path, bounds)
        // the 400-wide preview, not the 150-wide thumb
        assertEquals(400, bounds.outWidth)
    }

    @Test
    fun downloadGoesToTheDownloadManager() {
        // The storage permission is granted before the page opens so the download path has it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val holder = openPage(HARBOR, "dunewright")
        holder.dispatchViewEvent(FeedAction.DOWNLOAD_DEVIATION, holder.itemView, null)
        val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
        assertTrue(Screens.waitFor { downloads.requestCount > 0 })
        assertTrue(shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString().endsWith("/img/5aa0a0/1200x800.png"))
    }

    @Test
    fun emptyCommentIsNotSent() {
        openPage(HARBOR, "brindlefox")
        val viewModel = viewModel()
        val deviation = offMain { viewModel.getDeviationOrLoad() }
        // Recorded requests are cleared so that only requests made by this test are checked.
        api.server().requests.clear()
        viewModel.addNewComment(deviation, "") { }
        Screens.settle(500)
        // An empty body must send no request to the comment post endpoint, while the next,
        // non-empty comment must reach the store against HARBOR.
        assertFalse(api.server().requests.toString(), api.server().requests.any { it.contains("/comments/post/") })
        viewModel.addNewComment(deviation, "Lovely colours") { }
        assertTrue(Screens.waitFor { api.store().comments.any { it.body == "Lovely colours" && it.targetid == HARBOR } })
    }

    @Test
    fun commentOnAStatusPage() {
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, "coralmoth", "coralmoth-pass"))
        Screens.settle(500)
        // The status is opened by its seeded id, after the sign-in has settled on home.
        NavigationUtilsKt.openStatus(activity, statusId = "99C36CCC-A178-58CC-85EA-8894FA55C496")
        assertTrue(Screens.waitFor { current() is StatusFragment && Screens.visibleText(activity).any { it.contains("big harbour painting") } })
        val view = current()!!.requireView()
        view.findViewById<android.widget.EditText>(R.id.inlineComment).setText("Looking forward to it")
        view.findViewById<View>(R.id.inlineSendButton).performClick()
        // A target of "status" shows the comment was posted to the status rather than to a
        // deviation.
        assertTrue(Screens.waitFor { api.store().comments.any { it.body == "Looking forward to it" && it.target == "status" } })
    }

    @Test
    fun statusPageShowsTheStatus() {
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        // There is no sign-in here, so a guest must be able to read the status page.
        NavigationUtilsKt.openStatus(activity, statusId = "99C36CCC-A178-58CC-85EA-8894FA55C496")
        assertTrue(Screens.waitFor { Screens.visibleText(activity).any { it.contains("Working on a big harbour painting") } })
        assertTrue(current() is StatusFragment)
    }
}
