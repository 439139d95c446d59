/*
 * Shows a user's home feed as a child of a profile fragment, sharing the parent's ProfileViewModel
 * and owning a ProfileHomeViewModel built from this fragment's arguments. The parent's user and
 * badgeAnimation data push a user name into the feed view model, whose profiles data then fills
 * the list adapter while a skeleton covers the wait. Feed clicks reach one listener that maps each
 * FeedAction to star tracking, tab switching, submitting or opening comments, and returns a
 * Boolean per branch. The binding is valid only between onCreateView and onDestroyView.
 */
package com.zenvovio.android.damobile.profile.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.feed.adapter.BackgroundFeedAdapter
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.item.GallectionItem
import app.feed.item.GallectionPreviewItem
import app.ui.binding.FragmentProfileHomeBinding
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.NavigationUtilsKt
import com.zenvovio.android.damobile.kt_utils.ViewModelFactory
import com.zenvovio.android.damobile.kt_utils.resetLayoutCache
import com.zenvovio.android.damobile.profile.ProfileTab
import com.zenvovio.android.damobile.profile.ProfileViewModel
import com.zenvovio.android.damobile.util.HapticUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import navigation.BackNavigationListener

class ProfileHomeFragment : Fragment(), BackNavigationListener {
    /**
     * Nullable because the view can be destroyed while the fragment lives on; every access goes
     * through safe calls.
     */
    private var binding: FragmentProfileHomeBinding? = null

    /**
     * Scoped to the parent fragment, so this fragment must be hosted as a child fragment or
     * requireParentFragment throws.
     */
    private val profileViewModel: ProfileViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    private val feedViewModel: ProfileHomeViewModel by viewModels(
        factoryProducer = { ViewModelFactory(this, arguments) },
    )

    private val feedController = FeedViewClickListener { _, type, _, data ->
        when (type) {
            // Records the star click with its fav_type, yet still returns false.
            FeedAction.FAV -> {
                (data?.getSerializable("deviation") as? DVNTDeviation)?.also { deviation ->
                    profileViewModel.trackStarClick(deviation, data?.getString("fav_type"))
                }
                false
            }
            FeedAction.GALLECTION_THUMB_CLICK -> {
                // Takes the folder id from either item type; the first non-null one wins.
                val folderId = (data?.get("feed_data") as? GallectionItem)?.gallection?.folderId
                    ?: (data?.get("feed_data") as? GallectionPreviewItem)?.folderId
                // Only the "gallery_all" folder is handled here, by switching the parent to its
                // gallery tab; other folders return false.
                if (folderId == "gallery_all") {
                    profileViewModel.selectTab(ProfileTab.GALLERY)
                    true
                } else false
            }
            FeedAction.OPEN_SUBMIT -> {
                feedViewModel.onSubmitClick(profileViewModel.userName)
                false
            }
            FeedAction.NEW_COMMENT -> {
                profileViewModel.setUsernameForComment()
                true
            }
            // Opens the keyboard only when the payload's comment_button_click flag is true; with
            // no loaded profile nothing opens, but true is still returned.
            FeedAction.OPEN_COMMENTS -> {
                profileViewModel.userProfile.value?.also { profileAll ->
                    NavigationUtilsKt.openComments(
                        context,
                        biEventInfo = profileViewModel.currentTabInfo,
                        userId = profileAll.user?.userUUID,
                        userName = profileAll.user?.userName,
                        openKeyboard = data?.getBoolean("comment_button_click") ?: false,
                        focusedCommentId = data?.getString("comment_itemid"),
                    )
                }
                true
            }
            // Same as OPEN_COMMENTS except the keyboard always stays closed.
            FeedAction.CLICK_COMMENT -> {
                profileViewModel.userProfile.value?.also { profileAll ->
                    NavigationUtilsKt.openComments(
                        context,
                        biEventInfo = profileViewModel.currentTabInfo,
                        userId = profileAll.user?.userUUID,
                        userName = profileAll.user?.userName,
                        openKeyboard = false,
                        focusedCommentId = data?.getString("comment_itemid"),
                    )
                }
                true
            }
            FeedAction.COMMENT_LIKE -> {
                (data?.getSerializable("comment_item") as? CommentItem)?.also { commentItem ->
                    HapticUtils.vibrate2()
                    // Once the like change finishes, the user name is sent again, the same call
                    // that loads the feed.
                    feedViewModel.onCommentLikeChange(commentItem.comment) {
                        profileViewModel.userName?.also(feedViewModel::setUserName)
                    }
                }
                true
            }
            FeedAction.COMMENT_REPLY -> {
                (data?.getSerializable("feed_data") as? FeedData)?.also { feedData ->
                    profileViewModel.userProfile.value?.also { profileAll ->
                        NavigationUtilsKt.openComments(
                            context,
                            biEventInfo = profileViewModel.currentTabInfo,
                            userId = profileAll.user?.userUUID,
                            userName = profileAll.user?.userName,
                            commentReply = feedData,
                        )
                    }
                }
                true
            }
            else -> false
        }
    }

    /**
     * Built at construction, before any view exists, so it receives the view-lifecycle LiveData
     * instead of an owner.
     */
    private val feedListAdapter = BackgroundFeedAdapter(viewLifecycleOwnerLiveData, feedController)

    private fun onUserLoaded(dvntUser: DVNTUser?) {
        // A null user leaves the current list and loading state untouched.
        if (dvntUser == null) return
        setLoadingVisible(true)
        feedViewModel.setUserName(dvntUser.userName)
    }

    /**
     * Reloads the feed whenever the badge animation emits a non-null value, but only once a user
     * name is known.
     */
    private fun onStateChanged(animation: Unit?) {
        if (animation == null) return
        val userName = profileViewModel.userName ?: return
        setLoadingVisible(true)
        feedViewModel.setUserName(userName)
    }

    private fun onFeedLoaded(items: List<FeedData>) {
        setLoadingVisible(false)
        feedListAdapter.submitList(items)
    }

    /**
     * Skeleton and list are mutually exclusive: true shows the skeleton and hides the list, false
     * the reverse.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding?.skeleton?.isVisible = visible
        binding?.recyclerView?.isGone = visible
    }

    override fun scrollToTop() {
        binding?.recyclerView?.resetLayoutCache()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentProfileHomeBinding.inflate(inflater, container, false)
        // Observers use viewLifecycleOwner so they stop at onDestroyView and are not doubled when
        // the view is recreated.
        profileViewModel.user.observe(viewLifecycleOwner, ::onUserLoaded)
        profileViewModel.badgeAnimation.observe(viewLifecycleOwner, ::onStateChanged)
        feedViewModel.profiles.observe(viewLifecycleOwner, ::onFeedLoaded)

        binding?.recyclerView?.apply {
            layoutManager = DefaultFeedLayoutManager(requireActivity()) {}
            adapter = feedListAdapter
            // No item animator, so submitted lists apply without change animations.
            itemAnimator = null
        }

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The adapter field outlives the view, so it is detached before the binding is dropped.
        binding?.recyclerView?.adapter = null
        binding = null
    }
}
