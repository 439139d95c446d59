/*
 * Shows a paged, pull-to-refresh feed of search results for the query held in the parent
 * fragment's SearchViewModel. Each non-blank query is passed to this fragment's own
 * SearchResultViewModel. Its paging results go into a concatenated feed adapter that includes a
 * loading skeleton. Refresh requests go to the same feed view model, and the adapter's completion
 * callback stops the spinner.
 */
package com.zenvovio.android.damobile.search

import app.feed.adapter.ConcatPagedFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.FeedData
import app.ui.binding.SearchDeviantsBinding
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import navigation.BackNavigationListener

class SearchResultsFragment : Fragment(), BackNavigationListener {
    private val feedViewModel: SearchResultViewModel by viewModels()
    /**
     * Requires this fragment to be nested in a parent that owns the shared SearchViewModel;
     * otherwise requireParentFragment throws.
     */
    private val searchViewModel: SearchViewModel by viewModels({ requireParentFragment() })
    /**
     * Created once per fragment instance and given the view-lifecycle LiveData, so the same
     * adapter serves each recreated view.
     */
    private val adapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData)
    private var binding: SearchDeviantsBinding? = null

    override fun scrollToTop() {
        // Any exception from the layout reset is caught, so scrollToTop never throws.
        try {
            binding?.deviantsRecyclerView?.let(RecyclerView::resetLayoutCache)
        } catch (e: Exception) {

        }
    }

    private fun onQueryChanged(query: String) {
        // Blank queries such as "" or "   " are ignored, and the previous results stay on screen.
        if (!query.isBlank()) {
            feedViewModel.setSearchKey(query)
        }
    }

    private fun onPagingData(data: PagingData<FeedData>) {
        // Tied to the fragment lifecycle, which outlives individual views.
        adapter.submitData(lifecycle, data)
    }

    private fun setupFeed() {
        binding?.deviantsRecyclerView?.layoutManager =
                DefaultFeedLayoutManager(requireActivity()) {
                }
        // The completion callback turns off the refresh spinner, whether the load came from a
        // swipe or from a new query.
        binding?.deviantsRecyclerView?.adapter = adapter.concatWithSkeleton(null) {
            binding?.swipeRefreshLayout?.isRefreshing = false
        }
        binding?.swipeRefreshLayout?.setOnRefreshListener(::onRefreshTriggered)
    }

    private fun onRefreshTriggered() {
        feedViewModel.refresh()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SearchDeviantsBinding.inflate(inflater, container, false)

        // The query observer is registered before setupFeed, so the current query may reach the
        // feed view model before the adapter is attached.
        searchViewModel.searchQuery.observe(viewLifecycleOwner, ::onQueryChanged)
        feedViewModel.results.observe(viewLifecycleOwner, ::onPagingData)
        setupFeed()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
