/*
 * Shows one user's posts as a paged feed inside a profile screen and keeps the list's scroll
 * position across view recreation. The fragment uses two view models. ProfileViewModel is shared
 * with the parent fragment and supplies the current user, watch, block and tracking actions.
 * ProfilePostsViewModel belongs to this fragment and owns the paging source, the loading flag,
 * refresh requests and the cached scroll state. When the user arrives, the adapter gets a loader,
 * and each paged list is submitted to it. Item clicks are routed through the action handler. The
 * scroll listener reports position changes and settled positions. onPause saves the first visible
 * item, and the layout callback restores it once the new view has items.
 */
package com.zenvovio.android.damobile.profile

import app.feed.adapter.ConcatPagedFeedAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.util.findNavController
import com.zenvovio.android.damobile.util.tryNavigateUp
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.startSmoothScrollSafely
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.item.FeedData
import app.feed.item.PlaceholderItem
import app.ui.binding.FragmentProfilePostsBinding
import app.feed.holders5.PostPreviewHolder
import app.feed.items.BigStatusFeedItem
import app.feed.items.ItemFeedWrapper
import app.feed.items.PostFeedItem
import app.ui.scroll.FeedScrollListener
import navigation.BackNavigationListener
import feed.viewholder.VideoViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class ProfileFeedFragment : Fragment(), BackNavigationListener {

    /**
     * Exists only between onCreateView and onDestroyView; every use goes through ?. so callbacks
     * that fire after the view is gone do nothing.
     */
    private var binding: FragmentProfilePostsBinding? = null

    /**
     * Scoped to the parent fragment, so it is the same instance the parent uses;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val actionsViewModel: ProfileViewModel by viewModels({ requireParentFragment() })

    /**
     * Scoped to this fragment and built from its arguments, so paging and scroll state survive
     * view recreation but not fragment removal.
     */
    private val feedViewModel: ProfilePostsViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Each branch reads its inputs from the extras bundle by key and returns a Boolean to the
     * caller. FAV, OPEN_COLLECT, OPEN_COMMENTS, OPEN_SUBMIT and unlisted actions return false.
     * NEW_COMMENT and SCROLL_TO_ANCHOR always return true. WATCH, EXPAND_FEED and BLOCK_USER
     * return true only when their extra is present and of the right type.
     */
    private val feedActionHandler: FeedViewClickListener =
        FeedViewClickListener { _, type, _, extras ->
            when (type) {
                FeedAction.WATCH -> {
                    val user = extras?.getSerializable("user") as? DVNTUser
                        ?: return@FeedViewClickListener false
                    actionsViewModel.watchUser(user)
                    true
                }
                FeedAction.FAV -> {
                    val deviation = extras?.getSerializable("deviation") as? DVNTDeviation
                    deviation?.let {
                        // fav_type may be absent, in which case null is passed to the tracker.
                        actionsViewModel.trackStarClick(deviation, extras?.getString("fav_type"))
                    }
                    false
                }
                FeedAction.OPEN_COLLECT -> {
                    val deviation = extras?.getSerializable("deviation") as? DVNTDeviation
                    deviation?.let {
                        actionsViewModel.trackStarClick(deviation, "long_click")
                    }
                    false
                }
                FeedAction.OPEN_COMMENTS -> {
                    val deviation = extras?.getSerializable("deviation") as? DVNTDeviation
                    deviation?.let {
                        actionsViewModel.onCommentIconClick(deviation)
                    }
                    // The tab info is written into the caller's own bundle after tracking, so the
                    // caller can read it from extras once this returns false.
                    extras?.putParcelable("bi_event_info", actionsViewModel.currentTabInfo)
                    false
                }
                FeedAction.NEW_COMMENT -> {
                    val deviation = extras?.getSerializable("deviation") as? DVNTDeviation
                    // A missing or mistyped deviation is passed on as null instead of ending the
                    // branch.
                    actionsViewModel.setSelectedDeviation(deviation)
                    true
                }
                FeedAction.EXPAND_FEED -> {
                    val feedData = extras?.getSerializable("feed_data") as? FeedData
                        ?: return@FeedViewClickListener false
                    // If the item is not in the loaded pages, no scroll happens, but the item is
                    // still recorded as viewed.
                    pagingAdapter.indexOfFeedData(feedData)?.let {
                        binding?.recyclerView?.scrollToPosition(it)
                    }
                    feedViewModel.recordViewedItem(feedData)
                    true
                }
                FeedAction.BLOCK_USER -> {
                    val user =
                        (extras?.getSerializable("deviation") as? DVNTDeviation)?.author
                            ?: return@FeedViewClickListener false
                    // The notifier is handed to blockUser as a callback and holds a reference to
                    // this fragment.
                    actionsViewModel.blockUser(user, BlockedUserNotifier(user, this@ProfileFeedFragment))
                    true
                }
                FeedAction.SCROLL_TO_ANCHOR -> {
                    // A missing anchor id or an id not in the loaded items still returns true,
                    // without scrolling.
                    extras?.getString("anchor_id")?.let { anchorId ->
                        pagingAdapter.indexOfItemId(anchorId)?.let {
                            // The one shared scroller is reused, so its target must be set before
                            // every start.
                            anchorScroller.targetPosition = (it)
                            binding?.recyclerView?.layoutManager?.startSmoothScrollSafely(anchorScroller)
                        }
                        true
                    } ?: true
                }
                FeedAction.OPEN_SUBMIT -> {
                    val mode = extras?.getSerializable("mode") as? SubmitType
                    when (mode) {
                        SubmitType.JOURNAL -> feedViewModel.trackFeedEvent(AppEvent.CLICK_SUBMIT_JOURNAL_APP)
                        SubmitType.STATUS -> feedViewModel.trackFeedEvent(AppEvent.CLICK_SUBMIT_STATUS_APP)
                        else -> {}
                    }
                    false
                }
                else -> false
            }
        }

    /**
     * Built when the fragment is constructed, before any view exists, so it takes the
     * view-lifecycle LiveData rather than viewLifecycleOwner. The handler reaches pagingAdapter
     * only when an action fires, by which time the adapter is initialized.
     */
    private val pagingAdapter = ConcatPagedFeedAdapter(
        viewLifecycleOwnerLiveData,
        feedActionHandler
    )

    /**
     * Set when each view is created and cleared by the first layout pass that sees items, so a
     * saved position is restored at most once per view.
     */
    private val scrollPending = AtomicBoolean(false)

    /**
     * Lazy because context is null until the fragment is attached; the one scroller is created on
     * first use and then serves both anchor and refresh scrolls.
     */
    private val anchorScrollerLazy = lazy<RecyclerView.SmoothScroller> { FeedSmoothScroller(context) }
    private val anchorScroller get() = anchorScrollerLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentProfilePostsBinding.inflate(inflater, container, false)
        scrollPending.set(true)

        // A null user is ignored; each non-null user installs a fresh loader before the name is
        // stored.
        actionsViewModel.user.observe(viewLifecycleOwner) { currentUser ->
            if (currentUser != null) {
                pagingAdapter.setLoader(feedViewModel.createPagingSource(currentUser.userName))
                feedViewModel.setUserName(currentUser.userName)
            }
        }
        // Only a non-null badge value reloads the feed, whereas any userStates change below
        // reloads it.
        actionsViewModel.badgeAnimation.observe(viewLifecycleOwner) {
            if (it != null) {
                feedViewModel.invalidatePagingSource()
            }
        }
        actionsViewModel.userStates.observe(viewLifecycleOwner) {
            feedViewModel.invalidatePagingSource()
        }
        feedViewModel.feedItems.observe(viewLifecycleOwner) {
            pagingAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        feedViewModel.loading.observe(viewLifecycleOwner) {
            binding?.nextPostButton?.visibility = if (it) View.VISIBLE else View.GONE
        }
        // The target is the row just before the item that follows the first visible post. Example:
        // first visible post at 3 and next item at 7 gives target 6. With no next item and 10
        // rows, the target is 9. The result is clamped at 0.
        feedViewModel.refreshRequest.observe(viewLifecycleOwner) {
            if (it != null) {
                (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.also { layoutManager ->
                    itemAt(layoutManager.findFirstVisibleItemPosition())?.let { post ->
                        val postPosition = pagingAdapter.indexOfNextItem(post) ?: pagingAdapter.itemCount
                        anchorScroller.targetPosition = (maxOf(postPosition - 1, 0))
                        layoutManager.startSmoothScrollSafely(anchorScroller)
                    }
                }
                // Runs for every non-null request, even when no layout manager or visible item was
                // found.
                feedViewModel.clearRefreshRequest()
            }
        }


        binding?.apply {
            // Skeleton rows are appended after the feed; refresh completion needs no action here.
            recyclerView.adapter = pagingAdapter.concatWithSkeleton(onRefreshFinished = NoOpAction)
            recyclerView.layoutManager =
                DefaultFeedLayoutManager(requireActivity()) {
                        // restore the saved scroll position once the first items are laid out
                        if (scrollPending.get() && pagingAdapter.itemCount > 0) {
                            scrollPending.set(false)
                            var position = 0
                            // An Int is used as the index directly, and a String is looked up as
                            // an item id. A Pair is (key, index): the index is kept only if the
                            // item there still has that key; otherwise the position is reported as
                            // stale and the key is looked up as an id. Any other value, including
                            // null, restores to 0. An early return leaves no retry, because
                            // scrollPending is already false. Example: a cached ("a", 12) where
                            // row 12's title is "a" scrolls to 12.
                            when (val savedPosition = feedViewModel.cachedState) {
                                is Int -> position = savedPosition
                                is String -> position = pagingAdapter.indexOfItemId(savedPosition)
                                    ?: return@DefaultFeedLayoutManager
                                is Pair<*, *> -> {
                                    val key = savedPosition.first as? String ?: return@DefaultFeedLayoutManager
                                    position = savedPosition.second as? Int ?: return@DefaultFeedLayoutManager
                                    if (itemAt(position)?.titleOrDefault != key) {
                                        feedViewModel.reportPosition(savedPosition, 0)
                                        position = pagingAdapter.indexOfItemId(key)
                                            ?: return@DefaultFeedLayoutManager
                                    }
                                }
                            }
                            val targetPosition = position
                            // Posted so the scroll runs after the current layout pass; feedCount
                            // is passed as the offset argument.
                            binding?.recyclerView?.post {
                                (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(
                                    targetPosition,
                                    feedViewModel.feedCount
                                )
                            }
                        }
                    }
            recyclerView.addOnScrollListener(
                object : FeedScrollListener() {
                    override fun onScrollChanged(position: Int, visibleCount: Int, totalCount: Int) {
                        // Any pending paused scroll is cancelled on every movement, before the new
                        // state is computed.
                        feedViewModel.cancelPausedScroll()
                        // Scrolling counts as within a post only when the first visible item and
                        // the one just below the screen share a key and the current one is expanded.
                        itemAt(position).let { currentItem ->
                            itemAt(position + visibleCount).also { nextItem ->
                                feedViewModel.setLoading(currentItem?.titleOrDefault == nextItem?.titleOrDefault && currentItem?.flag?.get() == true)
                            }
                        }
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Only a settled list is examined; drags and flings in progress are
                        // ignored.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                        val layoutManager =
                            recyclerView.layoutManager as DefaultFeedLayoutManager
                        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
                        if (position == RecyclerView.NO_POSITION) position = layoutManager.findFirstVisibleItemPosition()
                        // Top of the list means no paused scroll. NO_POSITION (-1) is not caught
                        // here; itemAt turns it into null, which ends the method below.
                        if (position == 0) return

                        // step back over placeholder and wrapper items
                        var prevItem = itemAt(position)
                        // If stepping back passes index 0, itemAt gives null, which ends the loop
                        // and then the method.
                        while (prevItem is PlaceholderItem || prevItem is ItemFeedWrapper) {
                            position--
                            prevItem = itemAt(position)
                        }
                        if (prevItem == null) return
                        // A post qualifies only when its holder is bound and reports itself
                        // collapsed, and a big status always qualifies. Otherwise null is passed
                        // on.
                        val item =
                            prevItem.takeIf { it is PostFeedItem && (binding?.recyclerView?.findViewHolderForAdapterPosition(position) as? PostPreviewHolder)?.isCollapsed() == true }
                                ?: prevItem.takeIf { it is BigStatusFeedItem }

                        feedViewModel.performPausedScroll(item)
                    }
                }
            )
            (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            nextPostButton.setOnClickListener {
                feedViewModel.triggerRefresh()
            }
        }

        return binding?.root
    }

    /**
     * The loaded item at the adapter position, or null: peek throws outside the loaded items (no
     * position yet, or the skeleton rows of an empty feed).
     */
    private fun itemAt(index: Int) = if (index in 0 until pagingAdapter.itemCount) pagingAdapter.peek(index) else null

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives the view, so it is detached before the binding is
        // dropped.
        binding?.recyclerView?.adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.recyclerView?.also { recyclerView ->
            val currentPosition = (recyclerView.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
            val item = itemAt(currentPosition)
            val offset = (recyclerView.layoutManager as DefaultFeedLayoutManager).findViewByPosition(currentPosition)?.top ?: 0
            feedViewModel.reportPosition(
                item?.titleOrDefault to currentPosition,
                offset,
            )
        }
    }

    override fun scrollToTop() {
        // Called through BackNavigationListener.
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Only attached child views are visited, so video holders already detached from the list
        // are not released here.
        if (!menuVisible) {
            binding?.recyclerView?.also {
                for (view in it.children) {
                    (binding?.recyclerView?.getChildViewHolder(view) as? VideoViewHolder)?.release()
                }
            }
        }
    }

    /**
     * Runs after a block completes. If the blocked user is the profile being shown, it leaves the
     * screen on the view's message queue. Nothing happens if the view is already gone.
     */
    private class BlockedUserNotifier(private val user: DVNTUser, private val owner: ProfileFeedFragment) :
        () -> Unit {

        override fun invoke() {
            notifyIfBlocked()
        }

        fun notifyIfBlocked() {
            if (user.userName == owner.actionsViewModel.userName) {
                owner.view?.post {
                    leaveProfile(owner)
                }
            }
        }

        private fun leaveProfile(owner: ProfileFeedFragment) {
            owner.activity.findNavController().tryNavigateUp()
        }

    }

    /**
     * The scroller jumps straight to the target instead of stepping through interim scrolls when
     * the target is not laid out yet. The value -1 equals SNAP_TO_START, so the target row ends
     * aligned with the top.
     */
    class FeedSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action?) {
            action?.jumpTo(targetPosition)
        }

        override fun getVerticalSnapPreference(): Int {
            return -1
        }
    }

    /**
     * Passed where the skeleton adapter requires a refresh callback, but no work is needed.
     */
    private object NoOpAction : () -> Unit {
        override fun invoke() {
            // noop
        }
    }
}
