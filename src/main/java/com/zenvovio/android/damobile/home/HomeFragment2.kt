/*
 * Shows a paged sidebar list of groups with "all" and "pinned" tabs, and sends user actions on the
 * list to SideBarViewModel. Clicks on list items come in through feedListener, and menu choices
 * come in through a bottom sheet built per item. Each of these calls a view model method and then
 * asks the adapter to rebind the rows that changed. onCreateView creates the binding and adapter
 * before it subscribes to the view model's LiveData streams, so their callbacks always find an
 * adapter. The list position is saved on every scroll event. The initialLoad flag restores it
 * once, on the first layout pass that has items.
 */
package com.zenvovio.android.damobile.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.paging.PagingData
import androidx.paging.LoadState
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.MenuBottomSheetFragment
import app.bundle.BundleBuilder
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.home.SideBarRepository.GroupFilter as SideBarFilter
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.ui.binding.NetworkBarBinding
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import scroll.ScrollListener
import java.util.concurrent.atomic.AtomicBoolean

class HomeFragment2 : Fragment() {

    companion object {
        fun newInstance(): HomeFragment2 {
            val fragment = HomeFragment2()
            // Attaches an arguments bundle, which the ViewModelFactory below receives along with
            // the fragment.
            fragment.arguments = BundleBuilder.bundleOf()
            return fragment
        }
    }

    /**
     * Lazily created and scoped to this fragment, so it outlives view recreation and keeps the
     * saved scroll position and selected section.
     */
    private val viewModel by viewModels<SideBarViewModel> {
        ViewModelFactory(this, arguments)
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a safe call, so
     * callbacks that arrive while there is no view do nothing.
     */
    private var binding: NetworkBarBinding? = null
    private var adapter: ConcatPagedFeedAdapter? = null
    /**
     * Stays true until a layout pass sees at least one item; onCreateView resets it, so each
     * recreated view restores its position again.
     */
    private val initialLoad = AtomicBoolean(true)

    /**
     * Returns true when the action was handled and false for other actions, or when the bundle
     * lacks the expected "feed_data" item.
     */
    private val feedListener =
        FeedViewClickListener { _, action, _, bundle ->
            return@FeedViewClickListener when(action) {
                FeedAction.SIDEBAR_SELECTED -> {
                    val feedData = bundle?.getSerializable("feed_data") as? FeedData
                        ?: return@FeedViewClickListener false

                    // The current selection is read before the new one is posted, so both rows can
                    // be rebound afterwards: the old one is passed first, then the new one.
                    val oldFeedData = viewModel.feedLiveData.value as? FeedData
                    viewModel.postFeedData(feedData)
                    if (oldFeedData != null) {
                        adapter?.onItemSelected(oldFeedData)
                    }
                    adapter?.onItemSelected(feedData)
                    true
                }
                FeedAction.CLICK_MORE_ACTION -> {
                    val feedData = bundle?.getSerializable("feed_data") as? FeedData
                        ?: return@FeedViewClickListener false
                    showGroupBottomSheet(feedData)
                    true
                }
                FeedAction.LOAD_MORE -> {
                    viewModel.loadMore()
                    true
                }
                // Here "feed_data" must be a UserHeaderItem with a non-null user; otherwise the
                // action is reported as not handled.
                FeedAction.WATCH -> {
                    val userHeaderItem = bundle?.getSerializable("feed_data") as? UserHeaderItem
                        ?: return@FeedViewClickListener false
                    val user = userHeaderItem.user ?: return@FeedViewClickListener false
                    viewModel.addToWatch(user)
                    true
                }
                FeedAction.FTUE_GOT_IT -> {
                    viewModel.notifyGroupsChanged()
                    true
                }
                else -> false
            }
        }

    /**
     * Any change in user watch states is forwarded to watchChanged; the map itself is not read.
     */
    private fun onRefreshRequested(watchStates: Map<String, Boolean>?) {
        viewModel.watchChanged()
    }

    /**
     * Rebinds the row whose item id equals the default title of the current selection; it returns
     * early if that selection is not a UserHeaderItem or has no title.
     */
    private fun scrollToCurrentFeed(newContent: Unit?) {
        val oldFeedData = viewModel.feedLiveData.value as? UserHeaderItem ?: return
        val title = oldFeedData.defaultTitle() ?: return
        val index = adapter?.indexOfItemId(title) ?: 0
        adapter?.notifyItemChanged(index)
    }

    private fun onItemChanged(newContent: NewContent?) {
        // Every emission of group titles rebinds adapter position 1.
        adapter?.notifyItemChanged(1)
    }

    /**
     * The tab state is updated before the view model is told that the groups changed.
     */
    private fun onAllTabClick(view: View) {
        updateTabSelection(SideBarFilter.ALL)
        viewModel.notifyGroupsChanged()
    }

    private fun onPinnedTabClick(view: View) {
        updateTabSelection(SideBarFilter.PINNED)
        viewModel.notifyGroupsChanged()
    }

    private fun onWatchClick(user: DVNTUser, feedData: FeedData, view: View) {
        viewModel.addToWatch(user)
        // Only rebinds the row if the adapter could give an index for this item.
        val index = adapter?.indexOfFeedItemId(feedData)
        if (index != null) {
            adapter?.notifyItemChanged(index)
        }
    }

    private fun onRemoveRecommendationClick(user: DVNTUser, view: View) {
        viewModel.removeRecommendation(user)
    }

    private fun onUnwatchClick(user: DVNTUser, view: View) {
        viewModel.removeFromWatch(user)
    }

    private fun onUnpinClick(user: DVNTUser, view: View) {
        viewModel.unpinGroup(user)
    }

    private fun onPinClick(user: DVNTUser, view: View) {
        viewModel.pinGroup(user)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = NetworkBarBinding.inflate(inflater, container, false)
        // Refresh is requested before the adapter and observers exist, and results reach the list
        // through the groups observer registered below.
        viewModel.refresh()
        adapter = ConcatPagedFeedAdapter(
            viewLifecycleOwnerLiveData,
            feedListener
        )

        // Reset here as well as at construction, so a view rebuilt from the back stack restores
        // its position once more.
        initialLoad.set(true)

        viewModel.groups.observe(viewLifecycleOwner) { pagingData ->
            submitPagingData(pagingData)
        }
        binding?.list?.apply {
            layoutManager = DefaultFeedLayoutManager(requireActivity()) {
                // Restore the saved scroll position once, after the first layout with items
                if (initialLoad.get()) {
                    if ((binding?.list?.adapter?.itemCount ?: 0) > 0) {
                        initialLoad.set(false)
                        val layoutManager = binding?.list?.layoutManager as? DefaultFeedLayoutManager
                        layoutManager?.scrollToPositionWithOffset(
                            viewModel.groupsSavedOffset,
                            viewModel.groupsSavedIndex
                        )
                    }
                }
            }
        }
        (binding?.list?.itemAnimator as? androidx.recyclerview.widget.SimpleItemAnimator)?.supportsChangeAnimations = false
        binding?.list?.adapter = adapter
        // Only a finished refresh decides the skeleton: NotLoading with 0 items shows it, and any
        // item count hides it. While a refresh is loading or has failed, the skeleton keeps its
        // last visibility.
        adapter?.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.refresh is LoadState.NotLoading) {
                binding?.skeletonPanel?.visibility =
                    if ((adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
            }
        }
        viewModel.userStates.observe(viewLifecycleOwner)  { watchStates ->
            onRefreshRequested(watchStates)
        }
        viewModel.sideBarUpdates.observe(viewLifecycleOwner)  {
            scrollToCurrentFeed(it)
        }
        viewModel.groupTitles.observe(viewLifecycleOwner)  {
            onItemChanged(it)
        }
        binding?.showAllIcon?.setOnClickListener {
            onAllTabClick(it)
        }
        binding?.pinnedIcon?.setOnClickListener {
            onPinnedTabClick(it)
        }
        // Reapplies the section stored in the view model, so a recreated view shows the right tab
        // and slider.
        updateTabSelection(viewModel.selectedSection)
        // Each scroll event saves the first visible position and that row's top in pixels. For
        // example, row 3 scrolled 40px past the top is saved as (3, -40); if no view is found, the
        // top is saved as 0.
        binding?.list?.addOnScrollListener(object : ScrollListener() {
            override fun onScrollChanged(dx: Int, dy: Int, scrollState: Int) {
                val layoutManager = binding?.list?.layoutManager as? DefaultFeedLayoutManager
                val index = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val view = layoutManager?.findViewByPosition(index)
                viewModel.saveGroupsPosition(index, view?.top ?: 0)
            }
        })
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is kept, but list callbacks that arrive after this point see a null binding
        // and skip their view work.
        binding = null
    }

    private fun submitPagingData(content: PagingData<FeedData>) {
        // Paging data is collected on the view lifecycle, so submission stops when the view is
        // destroyed.
        adapter?.submitData(viewLifecycleOwner.lifecycle, content)
    }

    private fun updateTabSelection(filter: SideBarFilter) {
        // Without a view, this returns before setSelectedSection, so the view model's section is
        // left unchanged too.
        val binding = binding ?: return
        viewModel.setSelectedSection(filter)
        binding.showAllIcon.isSelected = (filter == SideBarFilter.ALL)
        binding.showAllText.isSelected = binding.showAllIcon.isSelected
        binding.pinnedIcon.isSelected = (filter == SideBarFilter.PINNED)
        binding.pinnedText.isSelected = binding.pinnedIcon.isSelected
        // The slider moves to the selected icon's top. For ALL, a top of 0 (for example, before
        // the first layout) leaves the slider where it is; for PINNED, the move is always applied.
        if (binding.showAllIcon.isSelected) {
            if (binding.showAllIcon.top != 0) {
                binding.slider.translationY = binding.showAllIcon.top.toFloat()
            }
        } else if (binding.pinnedIcon.isSelected) {
            binding.slider.translationY = binding.pinnedIcon.top.toFloat()
        }
    }

    private fun showGroupBottomSheet(data: FeedData) {
        // Items that are not a UserHeaderItem, or that have no user, open no sheet.
        val item = (data as? UserHeaderItem) ?: return
        val user = item.user ?: return

        val menuBottomSheetFragment = MenuBottomSheetFragment()

        // A pinned group gets Unpin and an unpinned group with sidebar data gets Pin; with no
        // sidebar data, neither is offered.
        if (user.sideBar?.watched?.pinned == true) {
            val unpinItem = BottomSheetItem(
                R.drawable.pinned_icon_selector, R.string.networkbar_unpin
            ) { view -> onUnpinClick(user, view) }
            menuBottomSheetFragment.addItem(unpinItem)
        } else if (user.sideBar != null) {
            val pinItem = BottomSheetItem(
                R.drawable.pinned_icon_selector, R.string.networkbar_pin
            ) { view -> onPinClick(user, view) }
            menuBottomSheetFragment.addItem(pinItem)
        }

        // An unwatched user gets Watch and Remove recommendation, and a watched user gets only
        // Unwatch, so the sheet holds one to three items.
        if (!user.isWatchingUser()) {
            val watchItem = BottomSheetItem(
                R.drawable.ic_group_watch, R.string.networkbar_watch
            ) { view -> onWatchClick(user, data, view) }
            menuBottomSheetFragment.addItem(watchItem)

            val recommendationItem = BottomSheetItem(
                R.drawable.remove_recommendation_icon, R.string.remove_recommedation
            ) { view -> onRemoveRecommendationClick(user, view) }
            menuBottomSheetFragment.addItem(recommendationItem)
        } else {
            val unwatchItem = BottomSheetItem(
                R.drawable.ic_group_unwatch, R.string.networkbar_unwatch
            ) { view -> onUnwatchClick(user, view) }
            menuBottomSheetFragment.addItem(unwatchItem)
        }

        // The host context is cast to FragmentActivity to reach its fragment manager; the tag
        // names the sheet in that manager.
        menuBottomSheetFragment.show(
            (context as FragmentActivity).supportFragmentManager,
            "GroupBottomSheet"
        )
    }
}
