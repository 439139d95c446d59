/*
 * Runs the explore screen: a topics strip, a search bar and a paged feed with pull-to-refresh. The
 * view model's browseFeed and topTopics LiveData flow into the feed adapter and the strip adapter.
 * Changes to the signed-in user name rebuild the toolbar menu, set the view model's popular flag
 * and give the feed adapter a new paging source. The scroll position is saved to the view model in
 * onPause and restored once per created view, after the feed has items.
 */
package com.zenvovio.android.damobile.browse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.paging.PagingData
import ui.imagepicker.BaseFragment
import app.ui.binding.FragmentBrowseBinding
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.activity.HomeActivity
import com.zenvovio.android.damobile.activity.MainTab
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ItemSpacingDecoration
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.ktsdk.models.DVNTTopic
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.FeedData
import navigation.BackNavigationListener
import app.tooltip.showTapAndHoldTour
import java.util.concurrent.atomic.AtomicBoolean

class BrowseFragment : BaseFragment(), BackNavigationListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through safe calls, so
     * callbacks that arrive without a view do nothing.
     */
    private var binding: FragmentBrowseBinding? = null

    /**
     * The view model lives in this fragment's own ViewModelStore, so it outlives view recreation.
     * It is built by a factory over a BrowseRepository that wraps the shared API client.
     */
    private val viewModelDelegate: Lazy<BrowseViewModel> =
        createViewModelLazy(BrowseViewModel::class, ViewModelStoreProvider(FragmentProvider(this)), ViewModelFactoryProvider)
    private val viewModel: BrowseViewModel by viewModelDelegate

    /**
     * The adapter is created with the fragment, not per view, and is kept across view recreation.
     * It receives viewLifecycleOwnerLiveData so it can follow whichever view is current.
     */
    private val pagingAdapter =
        ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, FeedViewClickListener { _, action, _, args ->
            when (action) {
                FeedAction.FAV -> {
                    // A FAV click is tracked only when the args carry both a DVNTDeviation and a
                    // fav type string; otherwise it is ignored.
                    val deviation = args?.getSerializable("deviation") as? DVNTDeviation
                    val favType = args?.getString("fav_type")
                    if (deviation != null && favType != null) {
                        viewModel.trackDeviationClick(deviation, favType)
                    }
                }
                else -> Unit
            }
            // The listener returns false for every action, FAV included.
            return@FeedViewClickListener false
        })

    /**
     * Prevents restoring the scroll position more than once per created view.
     *
     * Set to true in onCreateView(), consumed (set to false) after the first
     * restore attempt when content becomes available.
     */
    private val scrollRestorePending = AtomicBoolean(false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Re-arms the one-time scroll restore for each new view, before the refresh is requested.
        scrollRestorePending.set(true)
        viewModel.refreshWithViewEvent()

        binding = FragmentBrowseBinding.inflate(inflater, container, false)

        val topicsStripAdapter = TopicListAdapter()

        binding?.topicsStrip?.let {
            val padding = Res.getDimensionPixelOffset(R.dimen.top_topics_list_item_padding)
            it.addItemDecoration(ItemSpacingDecoration(padding))
        }

        binding?.topicsStrip?.adapter = topicsStripAdapter

        binding?.searchBar?.setOnClickListener(::onSearchClick)

        binding?.browseTorpedo?.recyclerView?.let {
            it.layoutManager = DefaultFeedLayoutManager(requireActivity()) {
                // The layout manager runs this callback repeatedly. The restore fires only the
                // first time it runs while the adapter has items, because an id lookup needs
                // loaded items.
                if (scrollRestorePending.get() && pagingAdapter.itemCount > 0) {
                    scrollRestorePending.set(false)
                    val savedValue = viewModel.savedFeedState
                    // The saved state is either a position, such as 12, or an item id, which is
                    // looked up in the loaded items. An id that isn't found gives null and no
                    // scroll; any other value gives 0.
                    val position = when (savedValue) {
                        is Int -> savedValue
                        is String -> pagingAdapter.indexOfItemId(savedValue)
                        else -> 0
                    }
                    position?.let { pos ->
                        binding?.browseTorpedo?.recyclerView?.post { restoreScroll(pos) }
                    }
                }
            }

            // A skeleton layout stands in while the feed loads, and the callback stops the
            // pull-to-refresh spinner.
            it.adapter = pagingAdapter.concatWithSkeleton(R.raw.torpedo_skeleton) {
                binding?.browseTorpedo?.refreshLayout?.isRefreshing = false
            }
        }

        binding?.browseTorpedo?.refreshLayout?.setOnRefreshListener { onRefresh() }

        with(viewModel) {
            browseFeed.observe(viewLifecycleOwner) { onPagingDataChanged(it) }
            topTopics.observe(viewLifecycleOwner) { onTopicsChanged(topicsStripAdapter, it) }
        }

        GlobalStateData.userNameLive.observe(viewLifecycleOwner, ::onLoginStateChanged)

        if (savedInstanceState == null) {
            (activity as HomeActivity?)?.previewContainer?.let {
                it.showTapAndHoldTour()
            }
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding?.browseTorpedo?.recyclerView?.let { rv ->
            val idx = (rv.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
            val top = (rv.layoutManager as DefaultFeedLayoutManager).findViewByPosition(idx)?.top ?: 0
            viewModel.saveScrollPosition(idx, top)
        }
    }

    override fun getTab(): MainTab {
        return MainTab.EXPLORE
    }

    override fun scrollToTop() {
        // Expands the app bar without animation, then resets the feed list's layout cache.
        binding?.appBar?.setExpanded(true, false)
        binding?.browseTorpedo?.recyclerView?.let { rv ->
            rv.resetLayoutCache()
        }
    }

    override fun onBackPressed(): Boolean {
        // Only while resumed. A null popularState counts as popular, so only an explicit false
        // leaves the back press to the caller.
        if (isResumed && viewModel.popularState.value != false) {
            NavigationUtilsKt.openHome(activity)
            return true
        }
        return false
    }

    private fun restoreScroll(idx: Int) {
        (binding?.browseTorpedo?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(idx, viewModel.feedPosition)
    }

    private fun onSearchClick(view: View) {
        val controller = binding?.root.findNavControllerForView()
        controller.navigateWithTransition(R.id.searchFragment)
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun onPagingDataChanged(data: PagingData<FeedData>) {
        pagingAdapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    /** Updates the top topics strip. Hides strip when data is empty. */
    private fun onTopicsChanged(topicsStripAdapter: TopicListAdapter, data: List<DVNTTopic>) {
        binding?.topicsStrip?.isVisible = data.isNotEmpty()
        topicsStripAdapter.submitList(data)
    }

    private fun onLoginStateChanged(data: String?) {
        // The menu is cleared on every change. The log-in menu is inflated only when the name is
        // null or blank, so a signed-in user gets an empty toolbar menu here.
        binding?.toolbar?.menu?.clear()
        if (data.isNullOrBlank()) {
            binding?.toolbar?.inflateMenu(R.menu.home_log_in)
            binding?.toolbar?.menu?.findItem(R.id.action_log_in)
                ?.actionView
                ?.setOnClickListener(::onLogInClicked)
        }

        // Popular is on exactly when a user name is present.
        viewModel.setPopular(!data.isNullOrBlank())

        // Every login change hands the adapter a fresh paging source, so the feed reloads for the
        // new state.
        pagingAdapter.setLoader(viewModel.createPagingSource())
    }

    private fun onLogInClicked(view: View) {
        startLogin()
    }

    /**
     * These three function objects provide the factory, the owner and the store that
     * createViewModelLazy calls when the view model is first used.
     */
    private object ViewModelFactoryProvider : () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            return BrowseViewModelFactory(BrowseRepository(DAMobileApplication.serviceLocator.apiClient))
        }
    }

    private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment {
            return fragment
        }
    }

    private class ViewModelStoreProvider(private val ownerProducer: () -> Fragment) : () -> ViewModelStore {
        override fun invoke(): ViewModelStore {
            return ownerProducer().viewModelStore
        }
    }
}
