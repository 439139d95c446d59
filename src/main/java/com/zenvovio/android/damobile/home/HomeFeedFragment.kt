/*
 * Shows one paged feed in a RecyclerView using two view models. viewModel, its own, holds the
 * feed, the scroll state and the comment drafts. homeViewModel, shared with the parent fragment,
 * carries sidebar picks, the refreshing flag, scroll-to-top and user actions. Card actions go to
 * actionHandler, and onCreateView wires the adapter, scroll listeners and observers. onPause saves
 * the first visible position and its top offset, which the layout manager restores once after the
 * next layout that has items.
 */
package com.zenvovio.android.damobile.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.FeedData
import app.ui.binding.HomeListBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.damobile.util.KeyboardUtils.hideKeyboardForView
import com.zenvovio.android.damobile.util.KeyboardUtils.showKeyboard
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One tab of the home pager: the deviations (tab 0) or posts (tab 1) feed of the item picked in
 * the sidebar (home, deviants you watch or a group).
 */
class HomeFeedFragment : Fragment() {

    /**
     * The starting tab goes into the fragment's arguments, which ViewModelFactory receives below.
     */
    class Builder {
        private var initialTab = 0

        fun setInitialTab(tab: Int) = apply { initialTab = tab }

        fun build() = HomeFeedFragment().apply { arguments = bundleOf("initial_tab" to initialTab) }
    }

    /**
     * The factory receives this fragment and its arguments, including initial_tab.
     */
    private val viewModel: HomePageFragmentViewModel by viewModels { ViewModelFactory(this, arguments) }

    /**
     * Scoped to HomeFragment, which creates it before its pages exist.
     */
    private val homeViewModel: HomeViewModel by viewModels({ requireParentFragment() })

    private var binding: HomeListBinding? = null
    /**
     * The deviation the inline comment box is open for, or null when the box is closed. The draft
     * saver and onSendComment read it.
     */
    private var commentDeviation: DVNTDeviation? = null
    /**
     * Set on each view creation and cleared by the first layout that has items, so the saved
     * position is restored at most once per view.
     */
    private val scrollPending = AtomicBoolean(false)

    /**
     * Returning false lets the card's default handling go ahead; returning true means the action
     * is handled here. Example: NEW_COMMENT without a deviation returns false, while with one it
     * opens the inline box and returns true.
     */
    private val actionHandler = FeedViewClickListener { _, action, _, bundle ->
        val feedData = bundle?.getSerializable("feed_data") as? FeedData
        val deviation = bundle?.getSerializable("deviation") as? DVNTDeviation
        when (action) {
            FeedAction.FAV, FeedAction.DOUBLE_TAP -> {
                // Only tracked here; the default listener does the fave itself.
                val favType = bundle?.getString("fav_type")
                if (deviation != null && favType != null) {
                    homeViewModel.onStarClicked(deviation, favType)
                }
                false
            }
            FeedAction.OPEN_COMMENTS -> {
                deviation?.let { homeViewModel.onCommentIconClick(it) }
                // Puts the event info into the bundle that the default handling receives next.
                bundle?.putParcelable("bi_event_info", homeViewModel.biEventInfo)
                false
            }
            FeedAction.NEW_COMMENT -> {
                showInlineComment(deviation ?: return@FeedViewClickListener false)
                true
            }
            FeedAction.CLICK_MORE_ACTION -> {
                // The card's menu offers "Show less like this" where it can be acted on.
                bundle?.putBoolean("is_home_deviation", viewModel.isHomeDeviations())
                false
            }
            FeedAction.LESS_LIKE_THIS -> {
                // With no feed data, the action is left to the default handling. A missing
                // less_like_this_type is sent as an empty string.
                viewModel.onLessLikeThis(
                    feedData ?: return@FeedViewClickListener false,
                    bundle.getString("less_like_this_type") ?: ""
                )
                true
            }
            FeedAction.LESS_LIKE_THIS_UNDO -> {
                viewModel.onLessLikeThisUndo(feedData ?: return@FeedViewClickListener false)
                true
            }
            FeedAction.MORE_LIKE_THIS -> {
                viewModel.onMoreLikeThis(feedData ?: return@FeedViewClickListener false)
                true
            }
            FeedAction.UNHIDE_DEVIATION -> {
                viewModel.unhideDeviation(deviation) { viewModel.reload() }
                true
            }
            FeedAction.BLOCK_USER -> {
                val user = deviation?.author ?: return@FeedViewClickListener false
                // The callback given to blockUser refreshes this feed.
                homeViewModel.blockUser(user) { viewModel.refresh() }
                true
            }
            FeedAction.WATCH -> {
                // The user comes from the bundle, not from the deviation's author. The callback
                // passes the deviation, which may be null, to updatePremium.
                val user = bundle?.getSerializable("user") as? DVNTUser
                    ?: return@FeedViewClickListener false
                homeViewModel.watchUser(user) { viewModel.updatePremium(deviation) }
                true
            }
            else -> false
        }
    }

    /**
     * Created with the fragment, before any view exists, so it takes the view-lifecycle LiveData.
     */
    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, actionHandler)

    /**
     * Stored in a field so onDestroyView can remove the same instance it added. It reaches the
     * view through the binding field, so it does nothing once the view is gone.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { states ->
        // The skeleton stands in for the list only while the first page loads.
        this.binding?.skeletonView?.visibility =
            if (states.refresh is LoadState.Loading && adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = HomeListBinding.inflate(inflater, container, false)
        this.binding = binding
        scrollPending.set(true)

        binding.recyclerView.layoutManager = DefaultFeedLayoutManager(requireActivity()) {
            // Restores the saved position once, after the first layout that has items
            if (scrollPending.get() && adapter.itemCount > 0) {
                scrollPending.set(false)
                // An Int is a position. A String is an item id looked up in the current items; if
                // it is not found, the restore is dropped, since scrollPending is already false.
                // Anything else scrolls to 0.
                val position = when (val saved = viewModel.savedFeedState) {
                    is Int -> saved
                    is String -> adapter.indexOfItemId(saved) ?: return@DefaultFeedLayoutManager
                    else -> 0
                }
                // Posted so the scroll runs after the current layout pass. The binding is read
                // again because the view may be gone by then.
                this.binding?.recyclerView?.post {
                    (this.binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)
                        ?.scrollToPositionWithOffset(position, viewModel.savedFeedIndex)
                }
            }
        }
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // The callback given to the skeleton wrapper turns off both the pull spinner and the
        // shared refreshing flag.
        binding.recyclerView.adapter = adapter.concatWithSkeleton(null) {
            this.binding?.refreshLayout?.isRefreshing = false
            homeViewModel.setRefreshing(false)
        }
        adapter.addLoadStateListener(loadStateListener)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as? DefaultFeedLayoutManager ?: return
                // Every scroll step reports the last visible position together with a snapshot of
                // the loaded items.
                viewModel.onFeedScrolled(layoutManager.findLastVisibleItemPosition(), adapter.snapshot())
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // A drag or fling cancels the feed job. Only when the list is at rest is the first
                // fully visible item handed to performPausedScroll.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.cancelFeedJob()
                    return
                }
                val layoutManager = recyclerView.layoutManager as? DefaultFeedLayoutManager ?: return
                val position = layoutManager.findFirstCompletelyVisibleItemPosition()
                // The result is NO_POSITION when no item is fully visible, for example one taller
                // than the screen; nothing is sent then.
                if (position != RecyclerView.NO_POSITION) {
                    viewModel.performPausedScroll(adapter.peek(position), true)
                }
            }
        })

        binding.refreshLayout.setOnRefreshListener {
            // The shared flag is set before refreshing, and the adapter's skeleton callback clears
            // it.
            homeViewModel.setRefreshing(true)
            viewModel.refresh()
        }
        binding.newPostsButton.setOnClickListener {
            // Jumps to the top first, so the refreshed feed shows from its start.
            clearRecyclerScroll()
            viewModel.refresh()
        }
        // Each new view starts with the comment box hidden.
        binding.commentLayout.root.visibility = View.GONE
        binding.commentLayout.inlineComment.doAfterTextChanged {
            // Every edit is stored as the draft of the deviation the box is open for.
            viewModel.saveComment(commentDeviation?.id, it?.toString() ?: "")
        }
        binding.commentLayout.sendButton.setOnClickListener { onSendComment() }

        viewModel.feed.observe(viewLifecycleOwner) {
            // A new data source is set before each submit, so every emission pages from a fresh
            // loader.
            adapter.setLoader(viewModel.createDataSource())
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewModel.loadedState.observe(viewLifecycleOwner) {
            // Only true shows the button; false or null hides it.
            this.binding?.newPostsButton?.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        // Every sidebar pick reloads; the view model empties the list first when the feed changes.
        homeViewModel.feedItemLiveData.observe(viewLifecycleOwner) {
            hideInlineComment()
            viewModel.reload()
        }
        homeViewModel.scrollToTop.observe(viewLifecycleOwner) {
            // Only a resumed tab scrolls and clears the event. Any other tab ignores it and leaves
            // it set.
            if (it != null && isResumed) {
                clearRecyclerScroll()
                homeViewModel.clearScrollToTop()
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding?.recyclerView?.let {
            // The hard cast holds because onCreateView always installs a DefaultFeedLayoutManager.
            // The first visible view's top, or 0 if that view is not laid out, is saved with the
            // position as its offset.
            val layoutManager = it.layoutManager as DefaultFeedLayoutManager
            val position = layoutManager.findFirstVisibleItemPosition()
            viewModel.saveScrollState(position, layoutManager.findViewByPosition(position)?.top ?: 0)
        }
        // Leaving the screen closes the comment box and its keyboard.
        hideInlineComment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, not the view. Its load listener and the
        // RecyclerView's link to it are dropped together with the binding.
        adapter.removeLoadStateListener(loadStateListener)
        binding?.recyclerView?.adapter = null
        binding = null
    }

    fun clearRecyclerScroll() {
        binding?.recyclerView?.let {
            // The layout cache is reset before jumping to 0. The view model's position is set to 0
            // even when there is no view.
            it.resetLayoutCache()
            it.scrollToPosition(0)
        }
        viewModel.setScrollPosition(0)
    }

    /**
     * Returns true when an open inline comment box was closed, so a back press is consumed.
     */
    fun hideInlineComment(): Boolean {
        // With no view, or with the box already hidden, the method returns false and the caller
        // handles back itself.
        val layout = binding?.commentLayout ?: return false
        if (layout.root.visibility != View.VISIBLE) return false
        layout.inlineComment.hideKeyboardForView()
        layout.root.visibility = View.GONE
        commentDeviation = null
        return true
    }

    private fun showInlineComment(deviation: DVNTDeviation) {
        val layout = binding?.commentLayout ?: return
        // Cleared before setText, so the watcher does not store the restored text as a draft of
        // the previously open deviation.
        commentDeviation = null
        layout.inlineComment.setText(viewModel.getSavedComment(deviation.id))
        commentDeviation = deviation
        layout.root.visibility = View.VISIBLE
        layout.inlineComment.requestFocus()
        showKeyboard(layout.inlineComment)
    }

    private fun onSendComment() {
        val deviation = commentDeviation ?: return
        val text = binding?.commentLayout?.inlineComment?.text?.toString().orEmpty()
        // Blank text keeps the box open and sends nothing. Otherwise the box closes and the
        // comments screen opens with the text.
        if (text.isBlank()) return
        hideInlineComment()
        NavigationUtilsKt.openComments(
            activity,
            biEventInfo = homeViewModel.biEventInfo,
            deviation = deviation,
            commentItem = text
        )
    }
}
