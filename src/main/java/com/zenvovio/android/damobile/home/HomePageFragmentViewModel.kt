/*
 * Builds the paged feed for one home-page tab and handles the actions taken on its items. The
 * sidebar header item and `initialTab` decide the cache key and the loader. Every `triggerRefresh`
 * pushes a value into `refreshTrigger`, and `feed` rebuilds its Pager from that. Item actions such
 * as less-like-this, more-like-this, paused scroll and premium checks call the repository and then
 * refresh. Scroll positions, visibility flags, more-like-this lists and `FeedCache` entries are
 * all keyed by `feedKey`. Analytics events are sent through `mobileLava` only while `eventContext`
 * is non-null.
 */
package com.zenvovio.android.damobile.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import androidx.paging.liveData
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.FeedSubmitButtonItem
import app.feed.item.UserHeaderItem
import app.feed.items.BigStatusFeedItem
import app.feed.items.DeviationCardItem
import app.feed.items.PostFeedItem
import app.feed.loaders.BaseLoader
import app.feed.loaders.BrowseDywDeviationsLoader
import app.feed.loaders.BrowseDywPostsLoader
import app.feed.loaders.BrowseGroupDeviationsLoader
import app.feed.loaders.BrowseGroupPostsLoader
import app.feed.loaders.HomeDeviationsLoader
import app.feed.loaders.HomePostsLoader
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.MltData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class HomePageFragmentViewModel(deviationRepository: DeviationRepository, sideBarRepository: SideBarRepository, private val mobileLava: TopicEventBatcher, private val state: SavedStateHandle): ViewModel() {
    private val deviationRepository: DeviationRepository
    private val sideBarRepository: SideBarRepository
    /**
     * Holds the pending delayed paused-scroll coroutine; a new `performPausedScroll` replaces it
     * and `cancelFeedJob` cancels it.
     */
    private var job: Job? = null
    /**
     * Starts with no value, so `feed` produces nothing until `triggerRefresh` is first called.
     */
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * Tab 0 selects the deviations feed; `isPostsTab` treats 1 as the posts tab.
     */
    val initialTab = state.get<Int>("initial_tab") ?: 0
    private val sideBarData: LiveData<FeedData?>
        get() = sideBarRepository.itemsLiveData

    /**
     * Recomputed from the current sidebar value on every read; when it is null, every tracking
     * method below returns without sending.
     */
    val eventContext: Component?
        get() = HomeViewModel.toBiEvent(sideBarData.value, initialTab)

    /**
     * Key of the feed currently attached; `refresh` blanks it so the next rebuild sees a changed
     * key and clears the list first.
     */
    var feedKey = ""
    var committedFeedKey = ""
    private val feedEvents = MutableLiveData<FeedData?>()
    /**
     * Set only after a successful less-like-this and reset to null by `clearFeedData`.
     */
    val lessLikeThisEvent: LiveData<FeedData?>
        get() = feedEvents
    /**
     * Set only for the `home_deviations` feed when a paused scroll asks to move.
     */
    private val pausedScrollEvents = MutableLiveData<FeedData?>()
    /**
     * Reads back what `saveScrollState` stored under the current key.
     */
    val savedFeedIndex: Int
        get() = FeedCache.getSpan(feedKey)

    val savedFeedState: Any?
        get() = FeedCache.getCachedItem(feedKey)

    /**
     * Per feed key, the names of recently viewed items, handed to the posts loaders by
     * `createDataSource`.
     */
    private val moreLikeThisMap = mutableMapOf<String, MutableList<String>>()
    private val visibilityMap = FeedCache.visibilityFlags
    /**
     * Reads `feedKey` at each emission, so it reports the flag of whichever feed is current, or
     * false if that key has no flag.
     */
    val loadedState = visibilityMap.map { it?.get(feedKey) ?: false }
    val scrollPositions = mutableMapOf<String, Int>()
    val lastIndexMap = mutableMapOf<String, Int>()

    val hiddenState = MutableLiveData<FeedData?>(null)

    /**
     * With a "home" header and tab 1 this yields "home_posts". Any other header without a user,
     * including a null sidebar value, throws `IllegalStateException`.
     */
    private fun resolveFeedKey(): String {
        val type = sideBarData.value as? UserHeaderItem
        return when {
            type?.defaultTitle() == "home" -> if (initialTab == 0) {
                "home_deviations"
            } else {
                "home_posts"
            }
            type?.defaultTitle() == "dyw" -> if (initialTab == 0) {
                "dyw_deviations"
            } else {
                "dyw_posts"
            }
            else -> {
                val user = type?.user ?: error("Wrong page type in HomeFragment")
                if (initialTab == 0) {
                    CacheKeys.feedGroupDeviationKey(user)
                } else {
                    CacheKeys.feedGroupPostKey(user)
                }
            }
        }
    }

    /**
     * Returns an id only for a `DeviationCardItem` whose `canComment` is true; a null result makes
     * `performPausedScroll` stop.
     */
    private fun getDeviationId(feedData: FeedData?): String? {
        val deviationItem = (feedData as? DeviationCardItem)
        return if (deviationItem?.canComment == true) {
            deviationItem.deviation.id
        } else {
            null
        }
    }

    /**
     * Mirrors the branches of `resolveFeedKey`. It runs each time the Pager asks for a new
     * PagingSource, so posts loaders get the more-like-this list as it stands at that moment;
     * deviation loaders get no list.
     */
    fun createDataSource(): BaseLoader<*, *> {
        val key = resolveFeedKey()
        val headerItem = sideBarData.value as? UserHeaderItem
        val mltList = moreLikeThisMap[key] ?: emptyList()

        return when {
            headerItem?.defaultTitle() == "home" -> if (initialTab == 0) {
                HomeDeviationsLoader(key)
            } else {
                HomePostsLoader(key, mltList)
            }
            headerItem?.defaultTitle() == "dyw" -> if (initialTab == 0) {
                BrowseDywDeviationsLoader(key)
            } else {
                BrowseDywPostsLoader(key, mltList)
            }
            else -> {
                val user = headerItem?.user ?: error("Wrong page type in HomePageFragment")
                if (initialTab == 0) {
                    BrowseGroupDeviationsLoader(key, user)
                } else {
                    BrowseGroupPostsLoader(key, mltList, user)
                }
            }
        }
    }

    /**
     * Items without a name are ignored. Adding comes before trimming, so a list of 19 grows to 20
     * and drops its oldest entry, keeping at most 19 names.
     */
    fun recordDeviationViewed(feedData: FeedData) {
        val id = feedData.name ?: return
        val list = moreLikeThisMap[feedKey] ?: mutableListOf()
        list.add(id)
        if (list.size >= 20) list.removeFirst()
        moreLikeThisMap[feedKey] = list
        trackDeviationView(id)
        triggerRefresh()
    }

    /**
     * `switchMap` drops the previous inner `liveData` on each trigger, so only the newest Pager
     * feeds observers; `cachedIn(viewModelScope)` keeps the paged data across re-observation.
     */
    val feed: LiveData<PagingData<FeedData>> =
        refreshTrigger.switchMap<Unit, PagingData<FeedData>> {
            liveData<PagingData<FeedData>> {
                val newKey = resolveFeedKey()
                // Switching to another feed: clear the list first before the new pager is attached
                if (newKey != feedKey) {
                    emit(PagingData.empty())
                    // The 50 ms pause separates the empty emission from the new source, and only
                    // then is the new key committed.
                    delay(50)
                    committedFeedKey = newKey
                }
                feedKey = newKey

                // Deviations load 24 per page and prefetch 12; posts load 5 and prefetch 2 by
                // integer division.
                val pageSize = if (initialTab == 0) 24 else 5
                val prefetchDistance = pageSize / 2

                val config = PagingConfig(pageSize = pageSize, prefetchDistance = prefetchDistance, initialLoadSize = pageSize)
                val data = Pager(
                    config = config,
                    pagingSourceFactory = { createDataSource() },
                ).liveData.map {
                    // Runs for every PagingData emission and adds the submit-button header only on
                    // the home and dyw deviation feeds.
                    if (isHomeDeviations() || isDywDeviations()) {
                        it.insertHeaderItem(item = FeedSubmitButtonItem())
                    } else it
                }
                emitSource(data)
            }.cachedIn(viewModelScope)
        }

    fun isHomeDeviations(): Boolean {
        return resolveFeedKey() == "home_deviations"
    }

    private fun isDywDeviations(): Boolean {
    return resolveFeedKey() == "dyw_deviations"
    }

    fun isPostsTab() = initialTab == 1

    /**
     * Returns an empty string when no comment is stored for the uuid.
     */
    fun getSavedComment(uuid: String?): String = GlobalStateData.settingsCache[uuid] ?: ""

    fun reload() = triggerRefresh()

    /**
     * Marks the current key as committed and rebuilds the feed.
     */
    fun commitFeedKey(): Unit {
        committedFeedKey = feedKey
        triggerRefresh()
    }

    /**
     * Resets both events so an observer attaching later sees null instead of the last item.
     */
    fun clearFeedData() {
        feedEvents.value = null
        pausedScrollEvents.value = null
    }

    /**
     * Only acts on the home deviations feed. On success it refreshes, publishes the item through
     * `lessLikeThisEvent` and tracks it with the given click type; on failure it shows the default
     * network error toast.
     */
    fun onLessLikeThis(feedData: FeedData, lessLikeThisType: String) {
        if (!isHomeDeviations()) return
        val deviationItem = feedData as? DeviationCardItem
        val deviation = deviationItem?.deviation ?: return
        viewModelScope.launch {
            if (deviationRepository.lessLikeThis(deviation)) {
                triggerRefresh()
                feedEvents.value = feedData
                trackLessLikeThis(deviation.id, lessLikeThisType)
            } else {
                Res.toastFormatted(R.string.error_default_network)
            }
        }
    }

    /**
     * Unlike `onLessLikeThis`, a successful undo only refreshes, with no event and no tracking.
     */
    fun onLessLikeThisUndo(feedData: FeedData) {
        if (!isHomeDeviations()) return
        val deviationItem = feedData as? DeviationCardItem
        val deviation = deviationItem?.deviation ?: return
        viewModelScope.launch {
            if (deviationRepository.lessLikeThisUndo(deviation)) {
                triggerRefresh()
            } else {
                Res.toastFormatted(R.string.error_default_network)
            }
        }
    }

    /**
     * Cancels any pending paused scroll and drops every per-key record for the current feed,
     * including the cached data and the more-like-this list, before blanking the key.
     */
    fun refresh() {
        viewModelScope.launch {
            cancelFeedJob()
            visibilityMap.value?.remove(feedKey)
            scrollPositions[feedKey] = 0
            MltData.clearCache()
            CachedData.remove(feedKey)
            moreLikeThisMap.remove(feedKey)
            lastIndexMap[feedKey] = 0
            scrollPositions.remove(feedKey)
            visibilityMap.value?.remove(feedKey)
            // The removals above change the map in place, so assigning the value again is what
            // notifies observers.
            visibilityMap.value = visibilityMap.value
            feedKey = ""
            triggerRefresh()
        }
    }

    /**
     * The refresh happens whatever the repository returns; tracking is skipped when it returns
     * null.
     */
    fun onMoreLikeThis(feedData: FeedData) {
        if (!isHomeDeviations()) return
        val deviationItem = feedData as? DeviationCardItem
        val deviation = deviationItem?.deviation ?: return
        viewModelScope.launch {
            val mltDeviations = deviationRepository.loadMltDeviations(deviation)
            triggerRefresh()
            trackMoreLikeThis(deviation.id, mltDeviations)
        }
    }

    /**
     * Posts and big status items are resolved through their embedded content item; other types, or
     * content that cannot be commented on, end here.
     */
    fun performPausedScroll(feedData: FeedData?, move: Boolean) {
        if (feedData == null) return
        val contentUuid = when (feedData) {
            is DeviationCardItem -> getDeviationId(feedData)
            is PostFeedItem -> getDeviationId(feedData.contentFeedData)
            is BigStatusFeedItem -> getDeviationId(feedData.contentFeedData)
            else -> return
        } ?: return

        // Only the latest job is kept; an earlier pending one is cancelled first, so cancelFeedJob
        // stops any delayed scroll.
        job?.cancel()
        job = viewModelScope.launch {
            // The coroutine may be cancelled during the delay, and the `isActive` check stops the
            // remaining steps in that case.
            delay(Res.getInteger(R.integer.paused_scroll_delay).toLong())
            if (!isActive) return@launch
            deviationRepository.markShowComment(contentUuid)
            trackDeviationView(contentUuid)
            triggerRefresh()
            // `feedKey` is read after the delay, so the event fires only if the home deviations
            // feed is still current.
            if (feedKey == "home_deviations" && move) {
                pausedScrollEvents.value = feedData
            }
        }
    }

    /**
     * Null or negative offsets are stored as 0, so -3 becomes 0.
     */
    fun setScrollPosition(offset: Int?) {
        scrollPositions[feedKey] = offset?.coerceAtLeast(0) ?: 0
    }

    /**
     * Stored under the current key and read back through `savedFeedState` and `savedFeedIndex`.
     */
    fun saveScrollState(position: Any, index: Int) {
        FeedCache.put(feedKey, position, index)
    }

    private fun trackDeviationView(contentUuid: String) {
        val comp = eventContext ?: return
        mobileLava.send(
            UxEvent().withView(Screen.HOME).withComponent(comp).withAction(AppEvent.APP_DEVIATION_FEED_VIEW)
                .put("content_uuid" , contentUuid).build()
        )
    }

    private fun trackLessLikeThis(contentUuid: String, clickType: String) {
        val comp = eventContext ?: return
        mobileLava.send(
            UxEvent().withView(Screen.HOME).withComponent(comp).withAction(AppEvent.APP_CLICK_LESS_LIKE_THIS)
                .put("content_uuid", contentUuid).put("click_type", clickType).build()
        )
    }

    /**
     * The more-like-this ids are sent as one comma-joined string.
     */
    private fun trackMoreLikeThis(contentUuid: String, mltDeviations: List<String>?) {
        if (mltDeviations == null) return
        val comp = eventContext ?: return
        mobileLava.send(
            UxEvent().withView(Screen.HOME).withComponent(comp).withAction(AppEvent.APP_MORE_LIKE_THIS)
                .put("content_uuid", contentUuid).put("mlt_content_uuid", mltDeviations.joinToString(",")).build()
        )
    }

    fun trackEvent(type: AppEvent) {
        val comp = eventContext ?: return
        mobileLava.send(
            UxEvent().withView(Screen.HOME).withComponent(comp).withAction(type).build()
        )
    }

    /**
     * Comments with a null uuid are dropped.
     */
    fun saveComment(uuid: String?, comment: String) {
        if (uuid != null) {
            GlobalStateData.settingsCache[uuid] = comment
        }
    }

    /**
     * The callback runs after the repository call returns, whatever its result.
     */
    fun unhideDeviation(deviation: DVNTDeviation?, callback: (() -> Unit)?) {
        if (deviation == null) return
        viewModelScope.launch {
            deviationRepository.unhideDeviation(deviation)
            callback?.invoke()
        }
    }

    /**
     * Setting a LiveData value must happen on the main thread.
     */
    fun triggerRefresh() {
        refreshTrigger.value = Unit
    }

    /**
     * Only for "watchers" premium items whose accessibility disagrees with whether the author is
     * watched. For example, `isAccessible` is false but the author is now watched, so the item is
     * reloaded and the feed refreshed.
     */
    fun updatePremium(deviation: DVNTDeviation?) {
        viewModelScope.launch {
            if (deviation?.premiumData?.type == "watchers" &&
                deviation.isAccessible != deviation.author.isWatchingUser()
            ) {
                deviationRepository.loadDeviation(deviation.id)
                triggerRefresh()
            }
        }
    }

    /**
     * Assigns the two repository fields that are declared without an initializer.
     */
    init {
        this.deviationRepository = deviationRepository
        this.sideBarRepository = sideBarRepository
    }

    // Updates the feed's visibility flag from how many content items were scrolled past
    fun onFeedScrolled(lastVisiblePosition: Int, list: ItemSnapshotList<FeedData>) {
        // Works on a copy, so observers are notified only through the assignment below, and only
        // when the current key already has a flag.
        val flags = visibilityMap.value?.toMutableMap()
        if (flags?.get(feedKey) != null) {
            val previousPos = lastIndexMap[feedKey] ?: 0
            // On forward scroll it counts post headers, status headers and deviation images
            // between the last recorded position and the current one. From 10 to 30 with 3 such
            // items the flag becomes true; with 8 it becomes false.
            if (lastVisiblePosition > previousPos) {
                val lastScrollPos = scrollPositions[feedKey]?.coerceIn((0..<list.size)) ?: 0
                val scrollDepth = lastVisiblePosition.coerceIn((0..<list.size))

                // Returning here also leaves `lastIndexMap` unchanged.
                if (lastScrollPos >= scrollDepth) return
                val filteredItems = list.subList(lastScrollPos, scrollDepth).filter { item ->
                    item?.feedItemType in listOf(FeedItemType.POST_FEED_HEADER, FeedItemType.POST_FEED_HEADER_STATUS_UPDATE, FeedItemType.DEVIATION_FEED_IMAGE)
                }
                flags[feedKey] = filteredItems.size < 5
            } else {
                val previousIndex = lastIndexMap[feedKey] ?: 0
                // Scrolling back sets the flag to true and moves the counting start to the new
                // position; an unchanged position does nothing.
                if (lastVisiblePosition < previousIndex) {
                    flags[feedKey] = true
                    scrollPositions[feedKey] = lastVisiblePosition
                }
            }
            if (visibilityMap.value != flags) {
                visibilityMap.value = flags
            }
        }
        // Recorded for every call that reaches this point, whether or not the key has a flag.
        lastIndexMap[feedKey] = lastVisiblePosition
    }

    /**
     * Cancels only the paused-scroll job; the feed's paging is not affected.
     */
    fun cancelFeedJob() {
        job?.cancel()
    }
}
