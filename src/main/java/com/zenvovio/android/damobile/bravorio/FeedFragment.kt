/*
 * Shows a paged feed in a RecyclerView driven by FeedViewModel and sends item actions from the
 * adapter back to the view model. onCreateView starts a refresh, marks a scroll restore as
 * pending, and wires up the paged-data observer, toolbar, layout manager, skeleton adapter and
 * pull-to-refresh. onPause saves the first visible position and its top offset through the view
 * model. The layout manager callback uses the pending flag to restore that position once per
 * created view. binding is non-null only between onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.bravorio

import app.feed.adapter.ConcatPagedFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import ui.imagepicker.BaseFragment
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.ui.binding.FeedBinding
import navigation.BackNavigationListener
import bravorio.viewmodel.FeedViewModel
import java.util.concurrent.atomic.AtomicBoolean

class FeedFragment : BaseFragment(), BackNavigationListener {

    private val viewModel: FeedViewModel by viewModels { ViewModelFactory(this, arguments) }

    private var binding: FeedBinding? = null
    /**
     * Returns true only for BLOCK_USER and WATCH. Other actions may still call the view model but
     * return false, and a missing bundle value makes the lambda return false early.
     */
    private val actionHandler = FeedViewClickListener { _, action, _, bundle ->
        val deviation = bundle?.getSerializable("deviation") as? DVNTDeviation

        var handled = false

        when (action) {
            FeedAction.DOUBLE_TAP -> {
                // Without a "fav_type" string, DOUBLE_TAP and FAV return false before the view
                // model is touched.
                val favType = bundle?.getString("fav_type") ?: return@FeedViewClickListener false
                deviation?.let { viewModel.onStarClick(it, favType) }
            }

            FeedAction.FAV -> {
                val favType = bundle?.getString("fav_type") ?: return@FeedViewClickListener false
                deviation?.let { viewModel.onStarClick(it, favType) }
            }

            FeedAction.OPEN_COLLECT -> {
                // A long press always stars with the fixed "long_click" type instead of a bundle
                // value.
                deviation?.let { viewModel.onStarClick(it, "long_click") }
            }

            FeedAction.OPEN_COMMENTS -> {
                deviation?.let { viewModel.onCommentClick(it) }
                // Writes event info into the caller's bundle, so whoever holds that bundle can
                // read it after this call.
                bundle?.putParcelable("bi_event_info", viewModel.eventInfo())
            }

            FeedAction.BLOCK_USER -> {
                val user = (bundle?.getSerializable("deviation") as? DVNTDeviation)?.author
                    ?: return@FeedViewClickListener false
                // The success callback invalidates the data source, and the same happens for
                // WATCH.
                viewModel.blockUser(user) { viewModel.invalidateSource() }
                handled = true
            }

            FeedAction.WATCH -> {
                val user = bundle?.getSerializable("user") as? DVNTUser ?: return@FeedViewClickListener false
                viewModel.watchUser(user) { viewModel.invalidateSource() }
                handled = true
            }

            else -> {
            }
        }
        handled
    }
    /**
     * Created with the fragment instance rather than the view, so it gets the view lifecycle as
     * LiveData because no view exists yet at construction.
     */
    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, actionHandler)
    /**
     * Set in onCreateView and cleared by the first layout pass that has items, so the scroll
     * restore runs once per view.
     */
    private val scrollPending = AtomicBoolean(false)

    override fun onBackNavigation() {
        // Any exception from resetting the layout cache is swallowed, so back navigation never
        // fails here.
        try {
            binding?.feedLayout?.recyclerView?.resetLayoutCache()
        } catch (ignored: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        viewModel.onRefresh()
        scrollPending.set(true)

        binding = FeedBinding.inflate(inflater, container, false)

        viewModel.pagedFeed.observe(viewLifecycleOwner) {
            // Each new paged value installs a fresh loader from createDataSource before its data
            // is submitted.
            adapter.setLoader(viewModel.createDataSource())
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        binding?.toolbarTitle?.text = viewModel.title
        binding?.toolbarIcon?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.feedLayout?.recyclerView?.let {
            it.layoutManager = DefaultFeedLayoutManager(requireActivity()) { _ ->
                // Restores the saved scroll position once, after the first layout that has items
                if (scrollPending.get() && adapter.itemCount > 0) {
                    scrollPending.set(false)
                    // An Int scrollState is a position and a String is an item id to look up, and
                    // anything else starts at 0. If the id is not found, the method returns
                    // without scrolling, and because the flag is already cleared, it does not
                    // retry.
                    val position = when (val scrollState = viewModel.scrollState) {
                        is Int -> scrollState
                        is String -> adapter.indexOfItemId(scrollState) ?: return@DefaultFeedLayoutManager
                        else -> 0
                    }
                    // Posted so the scroll runs after the current layout pass instead of during
                    // it.
                    binding?.feedLayout?.recyclerView?.post {
                        (binding?.feedLayout?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)
                            ?.scrollToPositionWithOffset(position, viewModel.scrollPosition)
                    }
                }
            }
        }

        // The skeleton adapter's callback stops the pull-to-refresh spinner.
        binding?.feedLayout?.recyclerView?.adapter =
            adapter.concatWithSkeleton(viewModel.feedType.iconRes) { binding?.feedLayout?.refreshLayout?.isRefreshing = false }
        binding?.feedLayout?.recyclerView?.setPadding(viewModel.feedType.padding, 0, viewModel.feedType.padding, 0)

        binding?.feedLayout?.refreshLayout?.setOnRefreshListener {
            viewModel.refresh()
        }

        // Without a user session, the root view's padding is cleared to zero.
        if (!DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
            binding?.root?.setPadding(0, 0, 0, 0)
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()

        binding?.feedLayout?.recyclerView?.let {
            (it.layoutManager as DefaultFeedLayoutManager).apply {
                val firstVisible = findFirstVisibleItemPosition()
                val directChild = findViewByPosition(firstVisible)
                // The offset is the top pixel of the first visible child, or 0 when that child has
                // no view.
                viewModel.saveScrollPosition(firstVisible, directChild?.top ?: 0)
            }
        }
    }
}
