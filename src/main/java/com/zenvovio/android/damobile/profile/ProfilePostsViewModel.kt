/*
 * Drives a profile's posts feed: a user name pushed into userNameFlow yields paged FeedData from
 * UserPostsLoader. The view model keeps the newest loader so that later events can invalidate it
 * and force a reload. Both recordViewedItem and the delayed job from performPausedScroll trigger
 * that reload and send a view event through TopicEventBatcher. Scroll position and item count go
 * to FeedCache under a key derived from the current user.
 */
package com.zenvovio.android.damobile.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.feed.item.FeedData
import app.feed.items.BigStatusFeedItem
import app.feed.items.DeviationCardItem
import app.feed.items.PostFeedItem
import app.feed.loaders.UserPostsLoader
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class ProfilePostsViewModel(
    private val deviationRepository: DeviationRepository,
    private val mobileLava: TopicEventBatcher,
    state: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the uuids of viewed items and is passed by reference to each new UserPostsLoader as
     * expandedPostIds, so entries added later reach the loader created after the next
     * invalidation.
     */
    private val recentlyViewedDeviations = mutableListOf<String>()
    private val userNameFlow = MutableStateFlow<String?>(null)
    private var pagingSource: UserPostsLoader? = null
    private val loadingFlow = MutableStateFlow(false)

    val loading: LiveData<Boolean> get() = loadingFlow.asLiveData()
    private val refreshRequestInternal = MutableLiveData<Unit?>(null)
    val refreshRequest: LiveData<Unit?> get() = refreshRequestInternal
    /**
     * Set inside the feedItems chain, so it changes only while feedItems is being observed. Until
     * a user name arrives, feedCount, cachedState and reportPosition use this initial key.
     */
    private var currentFeedId = ""

    /**
     * When the name changes, flatMapLatest cancels the previous user's pager. An empty page is
     * emitted first to clear the old list, and the short delay separates that empty emission from
     * the new pager's first page.
     */
    val feedItems: LiveData<PagingData<FeedData>> = userNameFlow
        .filterNotNull()
        .onEach { userName -> currentFeedId = CacheKeys.profilePostsKey(userName) }
        .flatMapLatest { userName ->
            flow {
                // Clear the list before loading the new user's posts
                emit(PagingData.empty<FeedData>())
                delay(50)
                emitAll(
                    Pager(
                        config = PagingConfig(pageSize = 10),
                        pagingSourceFactory = { createPagingSource(userName).also { pagingSource = it } }
                    ).flow
                )
            }
        }
        .cachedIn(viewModelScope)
        .asLiveData()

    val feedCount: Int get() = FeedCache.getSpan(currentFeedId)

    val cachedState: Any? get() = FeedCache.getCachedItem(currentFeedId)

    fun setUserName(userName: String) {
        userNameFlow.value = userName
    }

    fun triggerRefresh() {
        refreshRequestInternal.value = Unit
    }

    /**
     * postValue allows clearing from any thread, while triggerRefresh sets the value directly and
     * so has to run on the main thread.
     */
    fun clearRefreshRequest() {
        refreshRequestInternal.postValue(null)
    }

    fun invalidatePagingSource() {
        pagingSource?.invalidate()
    }

    fun clearFeed() {
        // Null is dropped by filterNotNull, so no new paging stream starts and the current list
        // stays until another user name is set.
        userNameFlow.value = null
        recentlyViewedDeviations.clear()
    }

    fun reportPosition(position: Any, itemCount: Int) {
        FeedCache.put(currentFeedId, position, itemCount)
    }

    fun trackFeedEvent(type: AppEvent) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.PROFILE)
                .withComponent(Component.POSTS)
                .withAction(type)
                .build()
        )
    }

    fun setLoading(isLoading: Boolean) {
        loadingFlow.value = isLoading
    }

    private var job: Job? = null

    fun cancelPausedScroll() {
        job?.cancel()
    }

    /**
     * Debounces paused scrolling. Only a PostFeedItem or BigStatusFeedItem wrapping a commentable
     * DeviationCardItem qualifies, and any pending job is cancelled. After the paused_scroll_delay
     * resource, the deviation is marked to show comments, a view is tracked, and the feed reloads.
     */
    fun performPausedScroll(feedItem: FeedData?) {
        val deviationUuid = feedItem?.let {
            when (it) {
                is PostFeedItem -> it.contentFeedData.extractDeviationId()
                is BigStatusFeedItem -> it.contentFeedData.extractDeviationId()
                else -> null
            }
        } ?: return

        job?.cancel()
        job = viewModelScope.launch {
            delay(Res.getInteger(R.integer.paused_scroll_delay).toLong())
            if (!isActive) return@launch

            deviationRepository.markShowComment(deviationUuid)
            trackView(deviationUuid)
            invalidatePagingSource()
        }
    }

    private fun trackView(contentUuid: String) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.PROFILE)
                .withComponent(Component.POSTS)
                .withAction(AppEvent.APP_DEVIATION_FEED_VIEW)
                .put("content_uuid", contentUuid)
                .build()
        )
    }

    fun recordViewedItem(feedData: FeedData) {
        val uuid = feedData.name ?: return
        recentlyViewedDeviations.add(uuid)
        // The add that brings the list to 20 also drops the oldest entry, so at most 19 uuids are
        // kept: for example, 19 entries plus one gives 20, then back to 19.
        if (recentlyViewedDeviations.size >= 20) recentlyViewedDeviations.removeFirst()
        trackView(uuid)
        // Reloading hands the updated expanded ids to a freshly created loader.
        invalidatePagingSource()
    }

    fun createPagingSource(userName: String) =
        UserPostsLoader(
            cacheKey = CacheKeys.profilePostsKey(userName),
            userName = userName,
            expandedPostIds = recentlyViewedDeviations
        )

    private fun FeedData.extractDeviationId(): String? =
        if (this is DeviationCardItem && this.canComment) this.deviation.id else null

    companion object {
        /**
         * Removes the cached posts entry for the profile's user, using the same key that
         * createPagingSource gives UserPostsLoader as its cacheKey.
         */
        suspend fun fetchUserPosts(profile: DVNTUserProfile) {
            val userName = profile.user?.userName.orEmpty()
            CachedData.remove(CacheKeys.profilePostsKey(userName))
        }
    }
}
