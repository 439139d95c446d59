/*
 * Turns a user name into a live profile home feed and passes comment-like toggles and cache
 * removals on to the repositories and `CachedData`. Calling `setUserName` pushes a name into
 * `userNameQuery`, whose flow loads the feed from `profileRepository` and republishes it as
 * `profiles`.
 */
package com.zenvovio.android.damobile.profile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.comments.CommentsRepository
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.ktsdk.models.comments.DVNTComment
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ProfileHomeViewModel(
    private val profileRepository: ProfileRepository,
    private val commentsRepository: CommentsRepository,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * Starts as null, so `profiles` emits nothing until `setUserName` is called, because
     * `filterNotNull` drops it.
     */
    private val userNameQuery = MutableLiveData<String?>(null)

    /**
     * Each new name triggers one repository load; `asLiveData` collects only while `profiles` has
     * active observers.
     */
    val profiles = userNameQuery.asFlow()
        .filterNotNull()
        .map {
            return@map profileRepository.loadProfileHomeFeed(it)
        }.asLiveData()

    fun setUserName(userName: String) {
        // Assigning `value` must happen on the main thread.
        userNameQuery.value = userName
    }

    fun onCommentLikeChange(comment: DVNTComment, callback: () -> Unit) {
        viewModelScope.launch {
            // The caller's callback runs only when the repository invokes this lambda.
            commentsRepository.toggleCommentLike(comment) {
                callback()
            }
        }
    }

    fun onSubmitClick(userName: String?) {
        // A null name does nothing.
        userName?.let {
            viewModelScope.launch {
                // Launched in a coroutine because `CachedData.remove` is a suspend function, as
                // `clearCache` shows.
                CachedData.remove(CacheKeys.galleryAllKey(userName))
            }
        }
    }

    companion object {
        /**
         * Resets both entries of the profile home feed for the same user name, the profile's
         * comment entry and the all-gallery entry, so neither keeps stale data.
         */
        suspend fun clearCache(profile: DVNTUserProfile) {
            val userName = profile.user?.userName ?: ""
            CachedData.remove(CacheKeys.commentRootKey(userName))
            CachedData.remove(CacheKeys.galleryAllKey(userName))
        }
    }
}
