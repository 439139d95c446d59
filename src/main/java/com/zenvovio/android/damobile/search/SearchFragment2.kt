/*
 * Shows deviation search results as a paged feed nested inside a parent search fragment. A
 * fragment-scoped view model builds the data source and paging stream, and a view model scoped to
 * the parent fragment supplies the query and the search state. Feed actions from the adapter
 * (favourite, sort menu, search again, mature search) are routed to these two view models. Each
 * time the view is created, a one-shot flag scrolls back to a cached item the first time items
 * appear.
 */
package com.zenvovio.android.damobile.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.MenuBottomSheetFragment
import app.ui.binding.SearchDeviationsBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import navigation.BackNavigationListener
import java.util.concurrent.atomic.AtomicBoolean

class SearchFragment2 : Fragment(), BackNavigationListener {

    private var binding: SearchDeviationsBinding? = null
    /**
     * Scoped to the parent fragment, so the query and state are shared with it;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val parentViewModel by viewModels<SearchViewModel>(ownerProducer = {
        requireParentFragment()
    })
    private val searchViewModel by viewModels<DeviationSearchResultViewModel>(factoryProducer = {
        ViewModelFactory(this, arguments)
    })
    /**
     * Set true in onCreateView and cleared at the first layout that has items, so the scroll
     * restore runs at most once per view.
     */
    private val scrollPending = AtomicBoolean(false)

    override fun onBackNavigation() {
        try {
            // After onDestroyView the binding is null and this does nothing; any exception from
            // resetting the layout cache is swallowed.
            binding?.searchResult?.recyclerView?.let { recyclerView ->
                recyclerView.resetLayoutCache()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The listener returns true when it consumes the action and false to leave it unhandled.
     */
    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, FeedViewClickListener { _, action, _, payload ->
        when (action) {
            FeedAction.FAV -> {
                val deviation = payload?.getSerializable("deviation") as? DVNTDeviation
                val sessionId = payload?.getString("fav_type")
                if (deviation != null && sessionId != null) {
                    searchViewModel.trackStarClick(deviation, sessionId)
                }
                // Returns false even after tracking, so the favourite action is not treated as
                // consumed here.
                false
            }
            FeedAction.CLICK_SORT_OPTION -> {
                // Returns true without showing the menu when the activity is gone, so the click is
                // still consumed.
                if(isActivityGone(activity)) return@FeedViewClickListener true
                val menu = MenuBottomSheetFragment()
                menu.addSortOptionItem(BrowseOption.RECOMMENDED)
                menu.addSortOptionItem(BrowseOption.NEWEST)
                menu.addSortOptionItem(BrowseOption.POPULAR)
                menu.show(requireActivity().supportFragmentManager, "DeviationSearchResultBottomSheet")
                return@FeedViewClickListener true
            }
            FeedAction.SEARCH_ELSE -> {
                if(isActivityGone(activity)) return@FeedViewClickListener true
                parentViewModel.clearSearch()
                parentViewModel.showSearchState()
                return@FeedViewClickListener true
            }
            FeedAction.MATURE_SEARCH -> {
                // A null query is passed as an empty string.
                searchViewModel.addSearchKey(parentViewModel.searchQuery.value?: "")
                return@FeedViewClickListener true
            }
            else -> false // action not handled
        }
    })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = SearchDeviationsBinding.inflate(inflater, container, false).apply {
            this@SearchFragment2.binding = this
        }
        scrollPending.set(true)
        binding.searchResult.recyclerView.let { recyclerView ->
            // once items are loaded, scroll back to the cached item a single time
            recyclerView.layoutManager = DefaultFeedLayoutManager(requireActivity()) { layoutManager ->
                if (scrollPending.get() && adapter.itemCount > 0) {
                    scrollPending.set(false)
                    // The cached value is an item id that is mapped to an adapter index. The
                    // scroll is posted to run after the current layout pass, and the cache is
                    // cleared only when the id is found.
                    searchViewModel.getCachedPage()?.let { pt ->
                        adapter.indexOfItemId(pt)?.let { ix ->
                            this@SearchFragment2.binding?.searchResult?.recyclerView?.post {
                                (this@SearchFragment2.binding?.searchResult?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(ix, 0)
                            }
                            searchViewModel.clearCachedResults()
                        }
                    }
                }
            }
        }

        // The callback stops the pull-to-refresh spinner; binding may be null by then.
        binding.searchResult.recyclerView.adapter = adapter.concatWithSkeleton(R.raw.torpedo_skeleton) {
            this@SearchFragment2.binding?.searchResult?.refreshLayout?.isRefreshing = false
        }

        // Reapplies the option before the observers below are attached.
        searchViewModel.reapplySearchOption()
        searchViewModel.searchResult.observe(viewLifecycleOwner) {
            adapter.submitData(lifecycle, it)
        }

        // Every change of search option installs a new loader built from the current option.
        searchViewModel.getSearchOption().observe(viewLifecycleOwner) {
            adapter.setLoader(searchViewModel.createDataSource())
        }

        binding.searchResult.refreshLayout.setOnRefreshListener {
            searchViewModel.refresh()
        }

        GlobalStateData.userNameLive.observe(viewLifecycleOwner) {
            // recommendedLoaded is true whenever a user name is present.
            searchViewModel.recommendedLoaded.set(it != null)
        }

        parentViewModel.searchQuery.observe(viewLifecycleOwner) {
            // submit the parent's search query when it is not blank
            if (it.isNotBlank()) {
                searchViewModel.submitSearch(it)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Callbacks that read the binding with safe calls become no-ops once it is cleared.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        searchViewModel.updateForSession()
    }

    /**
     * Defined on the fragment so that each item's click can reach searchViewModel and apply its
     * option.
     */
    private fun MenuBottomSheetFragment.addSortOptionItem(option: BrowseOption) {
        addItem(BottomSheetItem(option.iconRes, option.titleRes, {
            searchViewModel.applySearchOption(option)
        }))
    }
}
