/*
 * Shows one profile tab as a paged feed of a user's gallery or collection, with an empty-state
 * panel in place of the list when there is nothing to show. The user comes from ProfileViewModel,
 * which is shared with the parent fragment. Each non-null user is passed to
 * ProfileGallectionViewModel and its deviation source becomes the adapter's loader, while that
 * view model's deviations LiveData is submitted to the adapter. The list position is saved in
 * onPause and restored once for each created view, after the first items arrive.
 */
package com.zenvovio.android.damobile.profile.gallection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.paging.LoadState
import app.ui.binding.ProfileFavoritesBinding
import app.feed.items.DeviationCardItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.insertIcons
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.damobile.profile.ProfileViewModel
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.GallectionItem
import java.util.concurrent.atomic.AtomicBoolean
import navigation.BackNavigationListener

class GallectionFragment2 : Fragment(), BackNavigationListener {

    companion object Factory {
        /**
         * The type goes into the arguments bundle under "gallection_type", and that bundle is
         * handed to ViewModelFactory when gallectionViewModel is built.
         */
        fun newInstance(type: GalleryType): GallectionFragment2 {
            return GallectionFragment2().apply {
                arguments = bundleOf(
                    "gallection_type" to type
                )
            }
        }
    }

    private var binding: ProfileFavoritesBinding? = null

    /**
     * Lives in the parent fragment's store so it is shared with the parent; requireParentFragment
     * throws if this fragment is not nested in another.
     */
    private val profileViewModel: ProfileViewModel by createViewModelLazy(
        ProfileViewModel::class,
        storeProducer = { requireParentFragment().viewModelStore }
    )
    private val gallectionViewModel: ProfileGallectionViewModel by createViewModelLazy(
        ProfileGallectionViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { ViewModelFactory(this, arguments) }
    )

    /**
     * Returns true only for actions it treats as handled. A thumb click whose data holds no
     * GallectionItem returns false, while one with no loaded user still returns true without
     * navigating.
     */
    private val feedAdapter = FeedViewClickListener { _, key, _, data ->
        when (key) {
            FeedAction.GALLECTION_THUMB_CLICK -> {
                val item = data?.get("feed_data") as? GallectionItem ?: return@FeedViewClickListener false
                profileViewModel.user.value?.let { user ->
                    NavigationUtilsKt.openGallection(
                        view?.context,
                        item.gallection,
                        user = user
                    )
                }
            }
            FeedAction.POSITION_CHANGED -> {
                val pos = data?.get("current_page") as? Pair<*, *>
                if (pos != null) {
                    // Both halves of the pair are cast to Int before they reach the view model.
                    gallectionViewModel.setPrimaryCounts(pos.first as Int, pos.second as Int)
                }
            }
            FeedAction.WATCH -> {
                (data?.get("user") as? DVNTUser)?.let { user ->
                    profileViewModel.watchUser(user, {
                        // Passed to watchUser as its callback, so the cache check runs from inside
                        // that call.
                        profileViewModel.clearCacheIfNeeded()
                    })
                }
            }
            FeedAction.FAV -> {
                (data?.getSerializable("deviation") as? DVNTDeviation)?.let { deviation ->
                    profileViewModel.trackStarClick(deviation, data.getString("fav_type"))
                }
                // Still reports the action as unhandled after tracking the star click.
                return@FeedViewClickListener false
            }
            else -> return@FeedViewClickListener false
        }
        true
    }

    /**
     * True until the saved position has been restored; onCreateView sets it again so that a
     * recreated view restores as well.
     */
    private val pendingScrollFlag = AtomicBoolean(true)
    /**
     * The adapter outlives each view, so this keeps the load-state listener from being added again
     * on every onCreateView.
     */
    private val loadStateListenerAdded = AtomicBoolean(false)
    /**
     * Built with the fragment rather than per view, and given viewLifecycleOwnerLiveData instead
     * of a single lifecycle owner.
     */
    private val pagingAdapter = ConcatPagedFeedAdapter(viewLifecycleOwnerLiveData, feedAdapter)

    private fun onSubmitClicked(v: View) {
        pagingAdapter.itemListener.onClick(FeedAction.OPEN_SUBMIT, v)
    }

    private fun isEmptyOfDeviationCards(): Boolean {
        // Scans every adapter position, so a list holding only non-deviation items, such as
        // skeleton rows, still counts as empty.
        return (0 until pagingAdapter.itemCount).none { pagingAdapter.getItemAt(it) is DeviationCardItem }
    }

    /**
     * Picks the title and message from galleryType and whether the profile is the user's own; the
     * two halves give four text cases.
     */
    private fun updateEmptyState() {
        binding?.emptyStateTitle?.let {
            it.text = when (gallectionViewModel.galleryType) {
                GalleryType.GALLERY -> {
                    if (profileViewModel.isOwnProfile)
                        Res.getString(R.string.gallery_empty_owner_title)
                    else Res.getString(R.string.gallery_empty_others_title)
                }
                GalleryType.COLLECTION -> {
                    if (profileViewModel.isOwnProfile)
                        Res.getString(R.string.collection_empty_owner_title)
                    else Res.getString(R.string.collection_empty_others_title, profileViewModel.userName ?: "")
                }
            }
        }
        binding?.emptyStateMessage?.let {
            it.text = when (gallectionViewModel.galleryType) {
                GalleryType.GALLERY -> {
                    if (profileViewModel.isOwnProfile)
                        Res.getString(R.string.gallery_empty_owner_message)
                    else Res.getString(R.string.gallery_empty_others_message, profileViewModel.userName ?: "")
                }
                GalleryType.COLLECTION -> {
                    if (profileViewModel.isOwnProfile) {
                        // If the star drawable cannot be loaded, the owner falls back to the
                        // message shown to other viewers.
                        Res.getDrawable(R.drawable.ic_small_star)?.let { iconDrawable ->
                            Res.getString(R.string.collection_empty_owner_message).insertIcons(
                                listOf(iconDrawable),
                                "{icon}"
                            )
                        }
                            ?: Res.getString(R.string.collection_empty_others_message, profileViewModel.userName ?: "")
                    } else Res.getString(R.string.collection_empty_others_message, profileViewModel.userName ?: "")
                }
            }
        }

        binding?.submitButton?.let {
            // The submit button appears only for the owner's own gallery.
            it.visibility = if (gallectionViewModel.galleryType == GalleryType.GALLERY && profileViewModel.isOwnProfile)
                View.VISIBLE
            else View.GONE
            it.setOnClickListener { v -> onSubmitClicked(v) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProfileFavoritesBinding.inflate(inflater, container, false)

        pendingScrollFlag.set(true)
        // Requested before the observers are attached, so the first data they deliver follows the
        // refresh.
        gallectionViewModel.requestRefresh()
        profileViewModel.user.observe(viewLifecycleOwner) { user ->
            if (user == null) return@observe
            gallectionViewModel.setUser(user)
            pagingAdapter.setLoader(gallectionViewModel.createDeviationsSource(user))
        }
        gallectionViewModel.deviations.observe(viewLifecycleOwner) {
            pagingAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        if (loadStateListenerAdded.compareAndSet(false, true)) pagingAdapter.addLoadStateListener {
            // True only once the source refresh is idle, appending has reached the end and no
            // deviation card is present. For example, a finished load with zero cards shows the
            // empty state, while a load still in progress keeps the list visible.
            val isLoading = it.source.refresh is LoadState.NotLoading
                    && it.append.endOfPaginationReached
                    && isEmptyOfDeviationCards()
            binding?.deviationsRecyclerView?.isVisible = !isLoading
            binding?.emptyState?.isVisible = isLoading
        }

        binding?.deviationsRecyclerView?.let {
            it.layoutManager = DefaultFeedLayoutManager(requireActivity()) { curItemCount ->
                // Restore the saved scroll position once, after the first items have arrived
                if (pendingScrollFlag.get() && pagingAdapter.itemCount > 0) {
                    pendingScrollFlag.set(false)
                    // A String is looked up as an item id and may give null, which skips the
                    // scroll. An Int is used as a position, and any other value scrolls to 0.
                    val toScrollTo: Int? = when (val oldValue = gallectionViewModel.getSecondaryValue()) {
                        is String -> pagingAdapter.indexOfItemId(oldValue)
                        is Int -> oldValue
                        else -> 0
                    }

                    if (toScrollTo != null) {
                        // Posted so that the scroll runs after the layout manager callback
                        // returns, not from inside it.
                        binding?.deviationsRecyclerView?.post {
                            (binding?.deviationsRecyclerView?.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(toScrollTo, gallectionViewModel.getSecondaryCount())
                        }
                    }
                }
            }
            // The empty lambda passes no extra setup for the skeleton.
            it.adapter = pagingAdapter.concatWithSkeleton(R.raw.torpedo_skeleton) { }
        }
        updateEmptyState()
        return binding?.root
    }

    override fun scrollToTop() {
        binding?.deviationsRecyclerView?.resetLayoutCache()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before the binding is dropped stops the longer-lived adapter from
        // staying attached to the destroyed RecyclerView.
        binding?.deviationsRecyclerView?.adapter = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        val recyclerView = binding?.deviationsRecyclerView ?: return
        // Stores the first visible position and that row's top offset in pixels. For example,
        // position 12 with its top at -40 becomes setSecondaryCounts(12, -40), and the restore
        // path later passes a count from getSecondaryCount to scrollToPositionWithOffset.
        val firstPos = (recyclerView.layoutManager as DefaultFeedLayoutManager).findFirstVisibleItemPosition()
        // If the row has no view attached, the offset falls back to 0.
        val topOffset = (recyclerView.layoutManager as DefaultFeedLayoutManager)?.findViewByPosition(firstPos)?.top ?: 0
        gallectionViewModel.setSecondaryCounts(firstPos, topOffset)
    }
}
