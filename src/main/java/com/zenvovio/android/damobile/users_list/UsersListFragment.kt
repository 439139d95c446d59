/*
 * Shows a paged list of users in a RecyclerView with pull-to-refresh, a toolbar title and count,
 * and a watch action on each item. The view model supplies the paged items, title, count and user
 * states as LiveData, observed against the view lifecycle. onPause saves the first visible
 * position and its pixel offset, and the first layout that finds items after a fresh creation
 * scrolls back to them once. A click on an item's watch action is passed to the view model, and
 * any change in user states makes the adapter refresh.
 */
package com.zenvovio.android.damobile.users_list

import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.FeedData
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FragmentUsersListBinding
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import java.util.concurrent.atomic.AtomicBoolean
import ui.imagepicker.NavigationHolder
import userslist.UsersListViewModel

class UsersListFragment : NavigationHolder() {

    companion object {
        enum class ListType { COLLECTED_DEVIATION, USER_WATCHERS, USER_WATCHING }
    }

    /**
     * Set in onCreateView, and every use goes through safe calls, so while it is null those steps
     * do nothing.
     */
    private var binding: FragmentUsersListBinding? = null

    /**
     * Scoped to this fragment, and built by a factory that receives the fragment and its
     * arguments.
     */
    private val viewModel by viewModels<UsersListViewModel>(
        ownerProducer = { this },
        factoryProducer = { ViewModelFactory(this, arguments) },
    )

    /**
     * Returns true only for FeedAction.WATCH with a DVNTUser under "user" in the bundle, which
     * watches that user. Any other action, or a missing user, returns false.
     */
    private val adapter: FeedViewClickListener = FeedViewClickListener { _, type, _, bundle ->
        val user = bundle?.getSerializable("user") as? DVNTUser ?: return@FeedViewClickListener false
        return@FeedViewClickListener when (type) {
            FeedAction.WATCH -> {
                viewModel.watchUser(user)
                return@FeedViewClickListener true
            }
            else -> false
        }
    }
    /**
     * Created with the fragment rather than with the view, so it takes the view-lifecycle LiveData
     * to follow each new view, and it sends item clicks to the listener above.
     */
    private val pagingAdapter = ConcatPagedFeedAdapter(
        viewLifecycleOwnerLiveData,
        adapter,
    )

    /** Used to control the one-time initial restore **/
    private val initialLoad = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh creation (null state) turns the scroll restore on; a recreation from saved state
        // leaves it off.
        initialLoad.set(savedInstanceState == null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentUsersListBinding.inflate(inflater, container, false)

        // Runs each time the view is created, not once per fragment.
        viewModel.reportProfileEvent()
        viewModel.users.observe(viewLifecycleOwner) { submitPagingData(it) }

        // The restore waits until the adapter reports at least one item, so an empty first layout
        // leaves initialLoad set for a later call of the callback.
        binding?.recyclerView?.let { rv ->
            val onInitialLayoutComplete = { _: RecyclerView.State? ->
                if (initialLoad.get() && (binding?.recyclerView?.adapter?.itemCount ?: 0) > 0) {
                    // Cleared before scrolling so later calls of the callback don't scroll again;
                    // the view model's cachedInt and cachedCount are passed as the position and
                    // offset.
                    initialLoad.set(false)
                    (binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(
                        viewModel.cachedInt, viewModel.cachedCount)
                }
            }
            rv.layoutManager = DefaultFeedLayoutManager(requireActivity(),
                layoutCompletedCallback = onInitialLayoutComplete)
            // The refresh spinner is turned off through the adapter's refresh-finished callback.
            rv.adapter = pagingAdapter.concatWithSkeleton(
                null,
                onRefreshFinished = { binding?.refreshLayout?.isRefreshing = false }
            )
        }
        binding?.refreshLayout?.setOnRefreshListener(this::onRefresh)

        viewModel.title.observe(viewLifecycleOwner) { this.updateTitle(it) }
        viewModel.listLength.observe(viewLifecycleOwner) { this.updateTitleCount(it) }
        binding?.toolbarIcon?.setOnClickListener { onBackClicked(it) }

        // The map's contents are ignored, so any emission refreshes the whole adapter.
        viewModel.userStates.observe(viewLifecycleOwner, this::onUsersChanged)
        return binding?.root
    }

    override fun onPause() {
        super.onPause()
        val manager = binding?.recyclerView?.layoutManager as? DefaultFeedLayoutManager
        manager?.let {
            // Example: with item 12 first visible and its top 30px above the list, this saves (12,
            // -30).
            val position = manager.findFirstVisibleItemPosition()
            val child = manager.findViewByPosition(position)
            // Falls back to 0 when no child view exists at that position.
            val offset = child?.top ?: 0
            viewModel.saveCache(position, offset)
        }
    }

    private fun onRefresh() {
        viewModel.refresh()
    }

    private fun updateTitle(title: String?) {
        binding?.toolbarTitle?.text = title
    }

    private fun updateTitleCount(count: Int?) {
        // A null count hides the count view; a number sets its text but leaves its visibility as
        // it was.
        if (count != null) {
            binding?.toolbarTitleCount?.text = "$count"
        } else {
            binding?.toolbarTitleCount?.visibility = View.GONE
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onUsersChanged(users: Map<*, *>?) {
        pagingAdapter.refresh()
    }

    private fun submitPagingData(pagingData: PagingData<FeedData>) {
        // Each PagingData emission is handed to the adapter together with the current view's
        // lifecycle.
        pagingAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
    }
}
