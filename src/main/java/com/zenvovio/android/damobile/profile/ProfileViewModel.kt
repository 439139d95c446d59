/*
 * Holds the state of one user profile screen and feeds it to the UI through LiveData. The profile
 * is loaded from ProfileRepository into _userProfile, and user is derived from it.
 * SavedStateHandle keeps the username, the selected page and the header state across recreation.
 * Tab-view analytics requested before the profile arrives are queued and sent once it loads. New
 * comments, avatar changes and badge rotation update shared caches or the profile in place, then
 * call republishCurrentProfile so observers redraw. The companion builds the artist label and the
 * profile bottom-sheet menu without needing an instance.
 */
package com.zenvovio.android.damobile.profile

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.AccountRepository
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.ErrorType
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.kt_utils.isActivityGone
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.profile.gallection.ProfileGallectionViewModel
import com.zenvovio.android.damobile.profile.home.ProfileHomeViewModel
import com.zenvovio.android.damobile.util.DeviationUtils
import com.zenvovio.android.damobile.util.ImageUploadQuality
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.damobile.util.findNavControllerForView
import com.zenvovio.android.damobile.util.navigateWithTransition
import com.zenvovio.android.damobile.util.PhotoUtils
import com.zenvovio.android.damobile.util.ShareUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import app.comments.CommentsRepository
import app.feed.item.HighlightMode
import app.feed.sheet.BottomSheetItem
import app.feed.sheet.MenuBottomSheetFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.io.File

/**
 * Analytics events go through mobileLava. Profile loading, comments and avatar upload use the
 * three repositories.
 */
class ProfileViewModel(
    private val profileRepository: ProfileRepository,
    private val commentsRepository: CommentsRepository,
    private val accountRepository: AccountRepository,
    private val mobileLava: TopicEventBatcher,
    private val savedState: SavedStateHandle
) : BaseViewModel() {

    /**
     * Null means the profile has not loaded yet. setCurrentPage checks this to decide between
     * sending a tab event and queueing it.
     */
    private val _userProfile = MutableLiveData<DVNTUserProfile?>(null)

    val userProfile: LiveData<DVNTUserProfile?> = _userProfile
    /**
     * Null profiles are filtered out, so observers keep the last loaded user rather than receiving
     * null.
     */
    val user: LiveData<DVNTUser?> = userProfile.asFlow().filterNotNull().map { it.user }.asLiveData()

    /**
     * Backed by saved state so the value survives process recreation. distinctUntilChanged drops
     * repeated writes of the same value.
     */
    val headerExpanded: LiveData<Boolean> =
        savedState.getLiveData<Boolean>(STATE_HEADER_EXPANDED)
            .asFlow()
            .distinctUntilChanged()
            .asLiveData()

    /**
     * Set to Unit by reload before refetching and reset to null after a successful load.
     */
    private val _badgeAnimation = MutableLiveData<Unit?>(null)
    val badgeAnimation: LiveData<Unit?> = _badgeAnimation

    private val _selectedDeviation = MutableLiveData<DVNTDeviation?>()
    val selectedDeviation: LiveData<DVNTDeviation?> = _selectedDeviation

    private val _usernameForComment = MutableLiveData<String?>(null)
    val usernameForComment: LiveData<String?> = _usernameForComment

    private val _selectedTab = MutableLiveData<ProfileTab?>(null)
    val selectedTab: LiveData<ProfileTab?> = _selectedTab

    /**
     * -1 means no tab-view event has been sent yet, so the first page always reports.
     */
    private var currentPage = -1
    /**
     * Pages selected while the profile is still null, kept in arrival order.
     */
    private val pendingPageQueue = ArrayList<Int>()

    private val _profileError = MutableLiveData<ErrorType?>()
    val profileError: LiveData<ErrorType?> = _profileError

    private val _badgeImages = MutableLiveData<List<String>>()
    val badgeImages: LiveData<List<String>> = _badgeImages
    /**
     * Set after each delay in the badge loop to signal a rotation step.
     */
    val badgeAnimationTick = MutableLiveData<Unit?>(null)
    private var headerOffset: Float = 0f
    private var highlightedCommentRid: String? = null
    private var badgesJob: Job? = null
    private var badgeDelay: Long = 0

    /**
     * Drains the queue in order each time a non-null profile is emitted. Consecutive duplicates
     * collapse in sendTabViewEvent, so with currentPage -1 a queue of [1, 1, 2] sends events for 1
     * and then 2.
     */
    init {
        userProfile.asFlow().filterNotNull().onEach {
            while (pendingPageQueue.isNotEmpty()) {
                sendTabViewEvent(pendingPageQueue.removeAt(0))
            }
        }.launchIn(viewModelScope)
    }

    /**
     * getCurrentPage must be a valid index into ProfileTab.values(). This holds for every use
     * below.
     */
    val currentTabInfo: BiEvent.Info
        get() = BiEvent.Info(Screen.PROFILE, ProfileTab.values()[getCurrentPage()].eventType)

    /**
     * Before the profile loads, this falls back to the username stored in saved state.
     */
    val userName: String?
        get() = userProfile.value?.user?.userName ?: savedState[STATE_USERNAME]

    val isOwnProfile: Boolean
        get() = userName == MatureSettings.userName

    fun republishCurrentProfile() {
        // Reassigning the same object makes LiveData deliver it to observers again. Callers use
        // this after mutating the profile or comment caches in place.
        _userProfile.value = _userProfile.value
    }

    private fun sendTabViewEvent(page: Int) {
        // Skips sending when the page has not changed since the last event.
        if (currentPage == page) return

        currentPage = page
        // page must be a valid ProfileTab index, or the array access throws.
        val component = ProfileTab.values()[page].eventType

        mobileLava.send(
            UxEvent().withView(Screen.PROFILE)
                .withComponent(component)
                .withAction(AppEvent.CONTENT_VIEW)
                .put("content_uuid", userProfile.value?.user?.userUUID)
                .put("is_own_profile", BooleanConverter.toInt(isOwnProfile))
                .build()
        )
    }

    private fun fetchUserProfile() {
        viewModelScope.launch {
            // A null username is passed as an empty string.
            val result = profileRepository.loadUserProfile(userName ?: "")
            // The result pairs a profile with an error. On error the existing profile is left as
            // it was.
            if (result.second != null) {
                _profileError.value = result.second
                return@launch
            }

            // Copies the profile-level watch flag onto the user object so user observers see it.
            result.first?.user?.isWatching = result.first?.isWatchingOwner
            _userProfile.value = result.first
            _badgeAnimation.value = null
        }
    }

    fun addNewComment(comment: String?) {
        // Null or empty text posts nothing.
        if (comment.isNullOrEmpty()) return

        val currentName = userName ?: return
        val rootKey = CacheKeys.commentRootKey(currentName)
        // Removes any previous highlight before a new comment takes the highlight.
        clearHighlight()

        // On failure the toast uses the returned message, or a generic error string. The null
        // result then stops the chain.
        flow { emit(commentsRepository.addCommentToUser(currentName, comment)) }
            .onEach { if (it.first == null) Res.toastFormatted(it.second ?: R.string.error_comment_post) }
            .map { it.first }
            .filterNotNull()
            .onEach {
                // Bump the cached total comment count for this profile
                val bundle = CachedData.bundles[rootKey] ?: Bundle()
                // getInt returns 0 for a missing key, so the first comment yields 1, and a cached
                // 7 becomes 8.
                bundle.putInt("total_count", bundle.getInt("total_count") + 1)
                CachedData.bundles[rootKey] = bundle
            }
            .map { newComment ->
                val cachedComment = commentsRepository.addNewCommentToCache(
                    currentName, rootKey, newComment, 0, null, 0,
                    showNew = newComment.user.userName == currentName
                )
                // Recorded so that clearHighlight can later reset this comment's highlight mode.
                highlightedCommentRid = newComment.commentId
                cachedComment
            }
            .onEach {
                // Redraws with the new comment highlighted, waits the configured time, then clears
                // the highlight and redraws again.
                republishCurrentProfile()
                delay(Res.getInteger(R.integer.time_to_remove_focused_comment).toLong())
                clearHighlight()
                republishCurrentProfile()
            }
            .catch {
                clearHighlight()
                republishCurrentProfile()
            }
            .launchIn(viewModelScope)
    }

    fun changeAvatar(file: File?) {
        if (file == null) return
        // originalAvatar is captured before the change so a failed upload can restore it.
        val resizedFile = PhotoUtils.resizeImageFile(file, ImageUploadQuality.LOW)
        val originalAvatar = userProfile.value?.user?.userIconURL

        // Shows the resized local file at once, before the upload finishes.
        userProfile.value?.user?.userIconURL = Uri.fromFile(resizedFile).toString()
        GlobalStateData.avatarOverride = Uri.fromFile(resizedFile).toString()
        republishCurrentProfile()

        viewModelScope.launch {
            // On upload failure, the old URL (or an empty string if there was none) and the global
            // override are restored.
            if (!accountRepository.updateAvatar(resizedFile)) {
                userProfile.value?.user?.userIconURL = originalAvatar ?: ""
                GlobalStateData.avatarOverride = null
                republishCurrentProfile()
                Res.toastFormatted(R.string.error_account_avatar)
            }
        }
    }

    fun clearCacheIfNeeded() {
        viewModelScope.launch {
            // Does nothing until a profile has loaded.
            val user = userProfile.value?.user ?: return@launch

            if (profileRepository.doesUserHaveWatcherOnlyGallery(user.userName)) {
                profileRepository.dismissItem(user.userName)
                republishCurrentProfile()
            }
        }
    }

    fun clearHighlight() {
        // Clearing the field before launching means a repeated call makes no second repository
        // update.
        val rid = highlightedCommentRid ?: return
        highlightedCommentRid = null

        viewModelScope.launch {
            commentsRepository.updateHighlightMode(rid, HighlightMode.NONE)
        }
    }

    /**
     * Defaults to page 0 when nothing has been saved.
     */
    fun getCurrentPage(): Int = savedState[STATE_CURRENT_PAGE] ?: 0
    fun getBadgeDelayMillis(): Long = badgeDelay
    fun getHeaderOffset(): Float = headerOffset

    /**
     * A missing or null key yields an empty string.
     */
    fun getStoredValue(cacheKey: String?): String =
        GlobalStateData.settingsCache[cacheKey] ?: ""

    fun startBadgesAnimation() {
        // A zero delay shows the first badge set immediately. Cancelling first means only one
        // rotation loop runs at a time.
        badgeDelay = 0
        badgesJob?.cancel()

        badgesJob = viewModelScope.launch {
            // Badges are read once, so a later profile reload does not affect this loop.
            val badges = _userProfile.value?.badges
            while (true) {
                // Shows up to four random badges: ten badges give four, three give all three
                // shuffled, and null gives an empty list.
                _badgeImages.value = badges?.let { it.shuffled().subList(0, minOf(it.size, 4)) }?.map { it.imageUrl } ?: emptyList()
                delay(badgeDelay)
                // The delay before the next set is 0 ms on the first pass, 5000 ms on the second
                // and 15000 ms afterwards, unless setBadgeDelayMillis changes it in between.
                badgeDelay = if (badgeDelay == 0L) 5000 else 15000
                badgeAnimationTick.value = Unit
                // With fewer than five badges the loop runs one pass and stops. Otherwise it
                // rotates until cancelled.
                if ((badges?.size ?: 0) < 5) break
            }
        }
    }

    fun clearProfileError() {
        _profileError.value = null
    }

    fun onCommentIconClick(deviation: DVNTDeviation) {
        mobileLava.send(
            UxEvent().withView(Screen.PROFILE)
                .withComponent(ProfileTab.values()[getCurrentPage()].eventType)
                .withAction(AppEvent.COMMENT_ICON_CLICK)
                .put("content_uuid", deviation.id)
                .build()
        )
    }

    fun resetAndReload() {
        // Resetting the page lets the next setCurrentPage report a view again, even for the same
        // tab.
        currentPage = -1
        republishCurrentProfile()
        fetchUserProfile()
    }

    fun cancelBadgesAnimation() {
        badgesJob?.cancel()
    }

    fun clearSelectedTab() {
        _selectedTab.value = null
    }

    fun setCurrentPage(page: Int) {
        // The page is saved before the event check, so getCurrentPage reflects it even while the
        // event is queued.
        savedState[STATE_CURRENT_PAGE] = page
        if (userProfile.value != null) {
            sendTabViewEvent(page)
        } else {
            pendingPageQueue.add(page)
        }
    }

    fun trackStarClick(deviation: DVNTDeviation, reaction: String?) {
        // With no reaction, no event is sent.
        if (reaction == null) return

        mobileLava.send(
            UxEvent().withView(Screen.PROFILE)
                .withComponent(ProfileTab.values()[getCurrentPage()].eventType)
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                .put("click_type", reaction)
                .put("content_uuid", deviation.id)
                .build()
        )
    }

    fun setSelectedDeviation(deviation: DVNTDeviation?) {
        // A null argument is ignored. Use clearSelectedDeviation to reset the selection.
        deviation?.let { _selectedDeviation.value = it }
    }

    fun clearSelectedDeviation() {
        _selectedDeviation.value = null
    }

    fun setUsernameForComment() {
        _usernameForComment.value = userName
    }

    fun clearUsernameForComment() {
        _usernameForComment.value = null
    }

    fun selectTab(tabType: ProfileTab) {
        _selectedTab.value = tabType
    }

    fun reload() {
        viewModelScope.launch {
            // Clears each tab's cached data for the current profile before refetching, so the tabs
            // reload.
            userProfile.value?.let {
                ProfileHomeViewModel.clearCache(it)
                ProfileGallectionViewModel.clearCache(it)
                ProfilePostsViewModel.fetchUserPosts(it)
            }
            // Set before fetchUserProfile, which resets it to null once the profile arrives.
            _badgeAnimation.value = Unit
            fetchUserProfile()
        }
    }

    fun setHeaderExpanded(expanded: Boolean) {
        savedState[STATE_HEADER_EXPANDED] = expanded
    }

    fun setBadgeDelayMillis(delayMillis: Long) {
        badgeDelay = delayMillis
    }

    fun setHeaderOffset(offset: Float) {
        headerOffset = offset
    }

    /**
     * A null key stores nothing. getStoredValue reads these entries back.
     */
    fun cacheComment(cacheKey: String?, comment: String) {
        cacheKey?.let {
            GlobalStateData.settingsCache[it] = comment
        }
    }

    companion object {
        /**
         * Saved-state keys. The username entry is only read here, for the fallback in userName.
         */
        private const val STATE_USERNAME = "username"
        private const val STATE_HEADER_EXPANDED = "header_expanded"

        private const val STATE_CURRENT_PAGE = "current_page"

        fun buildArtistLabel(profile: DVNTUserProfile?): String {
            // Returns an empty string for a null profile or a non-artist.
            if (profile?.isArtist != true) return ""

            val label = StringBuilder(Res.getString(R.string.artist))
            // Level and specialty are appended only when present and not the literal "None". For
            // example, a level with specialty "None" gives the artist string, a delimiter, then
            // the level.
            if (!profile.artistLevel.isNullOrEmpty() && profile.artistLevel != "None") {
                label.append(Res.getString(R.string.point_delimiter)).append(profile.artistLevel)
            }
            if (!profile.artistSpecialty.isNullOrEmpty() && profile.artistSpecialty != "None") {
                label.append(Res.getString(R.string.point_delimiter)).append(profile.artistSpecialty)
            }
            return label.toString()
        }

        fun showProfileMenu(
            context: Context?,
            view: View,
            profile: DVNTUserProfile?,
            feedViewClickListener: FeedViewClickListener
        ) {
            // Returns silently if the activity is gone or is not an AppCompatActivity, so no sheet
            // is shown on a dead host.
            if (isActivityGone(context)) return

            val activity = context as? AppCompatActivity ?: return
            val fragmentManager = activity.supportFragmentManager ?: return

            val menuSheetDialog = MenuBottomSheetFragment()
            menuSheetDialog.addItem(
                BottomSheetItem(R.drawable.copy_link_selector, R.string.copy_link_profile) {
                    // After copying the link, a global message is posted to confirm it.
                    ShareUtils.copyProfileLink(profile)
                    GlobalStateData.messageEvents.postValue(
                        GlobalStateData.GlobalMessage(null, Res.getString(R.string.deviation_copy_link_message), null) {}
                    )
                }
            )

            menuSheetDialog.addItem(
                BottomSheetItem(R.drawable.share_selector, R.string.share_profile) {
                    ShareUtils.shareText(profile?.profileUrl)
                }
            )

            // Other users' profiles get a Block item, which confirms with a dialog before sending
            // BLOCK_USER to the listener. The viewer's own profile gets Edit Profile instead.
            if (profile?.user?.userName != MatureSettings.userName) {
                menuSheetDialog.addItem(
                    BottomSheetItem(R.drawable.block_selector, R.string.block) { v ->
                        DeviationUtils.showBlockDialog(
                            context,
                            profile?.user?.userName
                        ) { dialogV, _ ->
                            feedViewClickListener.onClick(
                                FeedAction.BLOCK_USER, view,
                                bundleOf("user" to profile?.user)
                            )
                        }
                    }
                )
            } else {
                menuSheetDialog.addItem(
                    BottomSheetItem(R.drawable.edit_profile_selector, R.string.edit_profile) {
                        view.findNavControllerForView().navigateWithTransition(
                            R.id.profileEditFragment,
                            bundleOf("user" to profile)
                        )
                    }
                )
            }

            // Shown with the "ProfileBottomDialog" tag through the activity's support
            // FragmentManager.
            menuSheetDialog.show(fragmentManager, "ProfileBottomDialog")
        }
    }
}
