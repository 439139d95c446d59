/*
 * Robolectric tests of the comments screen against the seeded API. They cover reading comments on
 * a deviation, a status and a profile, posting and replying, liking, reporting, deleting and
 * restoring, featuring, nested replies, page offsets, and locked or disabled headers. Most tests
 * open the screen through openComments, which signs a seeded user in and waits for a known comment
 * to show. They then act through the feed adapter's listener or the view model, and check the
 * result in the API rule's store and in the visible text. fragment, adapter, viewModel and comment
 * look the current screen up again on every call, so they follow whichever screen is on top.
 */
package com.zenvovio.android.damobile.comments

import android.content.Intent
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.Button
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.comments.CommentsViewModel
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.CommentItem
import app.feed.item.EmptyStateItem
import app.feed.item.LockedHeaderItem
import app.feed.loaders.CommentsLoader
import androidx.paging.PagingSource
import com.zenvovio.android.damobile.util.CommentType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.deviation.DVNTPremiumData
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.StatusRepository
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.damobile.testing.Screens
import com.zenvovio.android.damobile.testing.offMain
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()

        /**
         * Ids from the seeded data: the deviation most tests open, and a comment on it that the
         * tests reply to, like, report and feature.
         */
        const val HARBOR = "7AF5681E-38DE-5B2F-BCE6-20ABCDC9B3B1"
        const val FIRST_COMMENT = "51134C65-1C6F-5E8F-AA6D-0A4F313BD445"
    }

    /**
     * Set by openComments or by a test itself; every helper below reaches the screen through it.
     */
    private lateinit var activity: HomeActivity

    /** Each test starts from the seeded data; the app's caches outlive a test in this process. */
    @Before
    fun freshData() {
        api.store().reset()
        runBlocking { CachedData.clear() }
    }

    /**
     * This is the navigation host's current screen, cast to CommentViewFragment; the cast throws
     * if another screen is on top.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as CommentViewFragment

    /**
     * The feed adapter sits at a fixed spot in nested ConcatAdapters: it is the first child of the
     * second child of the list's adapter. A change in how the screen composes its adapters breaks
     * this path.
     */
    private fun adapter() = ((fragment().requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as ConcatAdapter)
        .adapters[1] as ConcatAdapter).adapters[0] as ConcatPagedFeedAdapter

    /**
     * Asks the fragment's ViewModelProvider with the app's factory, so it returns the
     * CommentsViewModel instance the screen already holds instead of creating a new one.
     */
    private fun viewModel() = fragment().let { ViewModelProvider(it, ViewModelFactory(it, it.arguments)).get(CommentsViewModel::class.java) }

    /**
     * Scans every adapter position for the CommentItem with this id; it throws
     * NoSuchElementException if that comment is not loaded.
     */
    private fun comment(id: String) = (0 until adapter().itemCount).mapNotNull { adapter().getItemAt(it) as? CommentItem }
        .first { it.comment.commentId == id }

    /** Opens the comments of the harbour painting as the deviation page does, signed in as user. */
    private fun openComments(user: String) {
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        // A null result means the sign-in was accepted.
        assertNull(ApiStandInRule.signIn(DAMobileApplication.serviceLocator.apiClient, user, "$user-pass"))
        // This is the deviation object that openComments needs, loaded through the app's
        // repository.
        val deviation = offMain { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(HARBOR) }
        NavigationUtilsKt.openComments(activity, deviation = deviation, openKeyboard = false)
        // A known comment's text appearing shows that the first page has loaded.
        assertTrue(Screens.waitFor { Screens.visibleText(activity).contains("The light on the water is wonderful.") })
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given text exactly; it returns
     * the first match or null.
     */
    private fun findText(v: View, text: String): View? {
        if (v is android.widget.TextView && v.isShown && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /**
     * Calls the adapter's item listener the way a row's control would, passing the comment under
     * both the "comment_item" and "feed_data" keys.
     */
    private fun act(action: FeedAction, id: String) =
        adapter().itemListener.onClick(action, fragment().requireView(), bundleOf("comment_item" to comment(id), "feed_data" to comment(id)))

    @Test
    fun readsPostsAndRepliesOnADeviation() {
        openComments("brindlefox")
        // A second seeded comment must be visible as well.
        assertTrue(Screens.visibleText(activity).contains("Thank you! It took ages."))

        val view = fragment().requireView()
        view.findViewById<EditText>(R.id.inlineComment).setText("So calm")
        view.findViewById<Button>(R.id.inlineSendButton).performClick()
        // The new post must reach the store as a top-level comment by the signed-in user.
        assertTrue(Screens.waitFor { api.store().comments.any { it.body == "So calm" && it.parentid == null && it.author == "brindlefox" } })
        assertTrue(Screens.waitFor { Screens.visibleText(activity).contains("So calm") })

        // Choosing reply on this comment makes the next send a reply to it.
        act(FeedAction.COMMENT_REPLY, FIRST_COMMENT)
        Screens.settle(300)
        view.findViewById<EditText>(R.id.inlineComment).setText("Agreed")
        view.findViewById<Button>(R.id.inlineSendButton).performClick()
        // The reply must be stored with that comment as its parent.
        assertTrue(Screens.waitFor { api.store().comments.any { it.body == "Agreed" && it.parentid == FIRST_COMMENT } })
    }

    @Test
    fun readsTheCommentsOfAStatusAndOfAProfile() {
        openComments("brindlefox")
        val status = offMain { StatusRepository(DAMobileApplication.serviceLocator.apiClient).loadUserStatus("99C36CCC-A178-58CC-85EA-8894FA55C496") }
        NavigationUtilsKt.openComments(activity, status = status, openKeyboard = false)
        assertTrue(Screens.waitFor { Screens.visibleText(activity).contains("Can't wait to see it.") })
        // Profile comments are opened by user name alone, with no loaded object.
        NavigationUtilsKt.openComments(activity, userName = "ashvale", openKeyboard = false)
        assertTrue(Screens.waitFor { Screens.visibleText(activity).contains("Love your new work!") })
    }

    @Test
    fun aLaterPageStartsAtItsOffset() {
        // Calls the SDK's comments API directly, with no screen involved.
        val comments = DAMobileApplication.serviceLocator.apiClient.comments
        val first = offMain { comments.deviationComments(HARBOR) }.result
        // The comment at index 1 of the first page must be the first comment of the page fetched
        // from offset 1.
        assertEquals(first[1].commentId, offMain { comments.deviationComments(HARBOR, offset = 1) }.result.first().commentId)
    }

    @Test
    fun aCommentTypedOnAFeedWaitsInTheInput() {
        openComments("brindlefox")
        val deviation = offMain { DeviationRepository(DAMobileApplication.serviceLocator.apiClient).loadDeviation(HARBOR) }
        // commentItem carries text typed elsewhere, and the screen must place it in its input
        // field.
        NavigationUtilsKt.openComments(activity, deviation = deviation, commentItem = "Typed on the feed", openKeyboard = false)
        assertTrue(Screens.waitFor { fragment().view?.findViewById<EditText>(R.id.inlineComment)?.text?.toString() == "Typed on the feed" })
    }

    @Test
    fun lockedAndDisabledCommentHeaders() {
        activity = Screens.start(Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)) as HomeActivity
        val repository = DeviationRepository(DAMobileApplication.serviceLocator.apiClient)
        val deviation = offMain { repository.loadDeviation(HARBOR) }!!
            .apply { premiumData = DVNTPremiumData(DVNTPremiumData.WATCHERS_ACCESS, false) }
        // a guest can't post on it
        val metadata = offMain { repository.loadMetadata(HARBOR) }!!
        // Runs the loader's refresh with a page size of 30 and returns the items of the resulting
        // page; the cast fails if the load returns anything but a page.
        fun firstPage(metadata: DVNTDeviationMetadata) = offMain {
            CommentsLoader("locked_test", deviation, CommentType.DEVIATION_COMMENT, metadata = metadata)
                .load(PagingSource.LoadParams.Refresh(null, 30, false)) as PagingSource.LoadResult.Page
        }.data
        val locked = firstPage(metadata)
        // The locked header comes first and shows its icon; the message argument prints the whole
        // page if the check fails.
        assertTrue(locked.toString(), (locked.first() as LockedHeaderItem).showIcon)
        // Comments still follow the locked header.
        assertTrue(locked.any { it is CommentItem })
        // With comments turned off, the page must be one empty-state item carrying the disabled
        // message.
        val disabled = firstPage(metadata.copy(allowsComments = false))
        assertEquals(1, disabled.size)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comments_disabled), (disabled.single() as EmptyStateItem).message)
    }

    @Test
    fun likeAndReport() {
        openComments("coralmoth")
        // the row's like button: the like goes out once its animation has run
        var row: View = findText(activity.window.decorView, "The light on the water is wonderful.")!!
        // Walks up from the matching text to the CommentView row that holds it.
        while (row !is CommentView) row = row.parent as View
        row.findViewById<View>(R.id.like_button).performClick()
        // The like must be recorded under the signed-in user's name.
        assertTrue(Screens.waitFor { api.store().comments.first { it.commentid == FIRST_COMMENT }.likes.contains("coralmoth") })
        act(FeedAction.COMMENT_REPORT, FIRST_COMMENT)
        // The report must reach the store carrying this comment's id.
        assertTrue(Screens.waitFor { api.store().reports.any { it.get("commentid")?.asString == FIRST_COMMENT } })
    }

    @Test
    fun deleteAndUndelete() {
        openComments("coralmoth")
        // A seeded comment written by the signed-in user.
        val mine = "FCD07D61-D8AA-543E-B662-28AAA1FA9BA4"
        act(FeedAction.COMMENT_DELETE, mine)
        assertTrue(Screens.waitFor { api.store().comments.first { it.commentid == mine }.hidden })
        // The row must show the hidden notice in place of the original text.
        assertTrue(Screens.waitFor { Screens.visibleText(activity).let { it.contains("Hidden by the commenter") && "Makes me want to go sailing." !in it } })
        // the deleted comment offers an undo on the snackbar, once earlier snackbars have timed out
        var undo: View? = null
        // Each check advances the looper by half a second, so that queued snackbars can time out
        // and the Undo one can show.
        assertTrue(Screens.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            findText(activity.window.decorView, "Undo")?.also { undo = it } != null
        })
        // the whole bar takes the tap
        var bar: View = undo!!
        // Climbs from the Undo text to the nearest ancestor that has a click listener.
        while (!bar.hasOnClickListeners()) bar = bar.parent as View
        bar.performClick()
        // Undo must make the comment visible again in the store.
        assertTrue(Screens.waitFor { !api.store().comments.first { it.commentid == mine }.hidden })
    }

    @Test
    fun ownerFeaturesAComment() {
        // Signed in as the user this test expects to be allowed to feature comments.
        openComments("ashvale")
        act(FeedAction.COMMENT_FEATURED, FIRST_COMMENT)
        assertTrue(Screens.waitFor { api.store().comments.first { it.commentid == FIRST_COMMENT }.featured })
        // The same action again must turn the feature off.
        act(FeedAction.COMMENT_FEATURED, FIRST_COMMENT)
        assertTrue(Screens.waitFor { !api.store().comments.first { it.commentid == FIRST_COMMENT }.featured })
    }

    @Test
    fun replyGoesOneLevelBelowItsTarget() {
        openComments("brindlefox")
        val reply = "17DC3FAD-790C-575B-B25B-BC3C8F871772"
        // Sets the reply target directly on the view model instead of going through the row.
        viewModel().setReplyingTo(comment(reply))
        Screens.settle(300)
        // The target is itself a reply, at depth 1.
        assertEquals(1, viewModel().replyingToData.value!!.depth)
        viewModel().addComment("Nested")
        assertTrue(Screens.waitFor { api.store().comments.any { it.body == "Nested" && it.parentid == reply } })
        // The new comment must show one level deeper than its target, at depth 2.
        assertTrue(Screens.waitFor { (0 until adapter().itemCount).any { (adapter().getItemAt(it) as? CommentItem)?.let { c -> c.comment.body == "Nested" && c.depth == 2 } == true } })
    }
}
