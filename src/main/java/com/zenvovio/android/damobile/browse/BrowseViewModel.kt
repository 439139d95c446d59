/*
 * Runs the browse screen. A nullable toggle chooses between the popular feed and the daily feed.
 * Each non-null toggle value fires a trigger that rebuilds a paged feed, and so does each refresh
 * call. The toggle also reloads the top topics. The feed name derived from the toggle is the key
 * for scroll state in FeedCache and for entries in CachedData. Click and view events go to the
 * injected batcher.
 */
package com.zenvovio.android.damobile.browse

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.loaders.BaseLoader
import app.feed.loaders.BrowseDailyLoader
import app.feed.loaders.BrowsePopularLoader
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.ktsdk.models.DVNTTopic
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BrowseViewModel(
    private val repository: BrowseRepository,
    private val mobileLava: TopicEventBatcher = DAMobileApplication.serviceLocator.topicEventBatcher
) : ViewModel() {

    /**
     * Starts as null, which means no feed is chosen yet. As a StateFlow it ignores a value equal
     * to the current one, so calling setPopular twice with the same flag fires no second rebuild.
     */
    private val popularToggle = MutableStateFlow<Boolean?>(null)

    /**
     * Every toggle value, including the first null, starts a new top-topics load, and
     * flatMapLatest drops any load still running for an older value.
     */
    val topTopics = popularToggle
        .flatMapLatest { flow<List<DVNTTopic>> { emit(repository.loadTopTopics()) } }
        .asLiveData()
    /**
     * Starts with a value, so the switchMap below runs once when first observed. At that point the
     * toggle is still null, and the feed only emits empty.
     */
    private val refreshTrigger = MutableLiveData(Unit)

    /**
     * For example, true gives "browse_popular", while both false and null give "daily_deviations".
     */
    private val feedType: String
        get() = if (popularState.value == true) "browse_popular" else "daily_deviations"

    val browseFeed = refreshTrigger.switchMap {
        liveData<PagingData<FeedData>> {
            // Clear the list first, then give the UI a moment before loading
            emit(PagingData.empty())
            // The delay gives the observer time to render the empty list before the pager starts.
            delay(50)
            // Until setPopular is called, no pager is built.
            if (popularToggle.value == null) return@liveData
            // Pages hold 10 items, and the factory makes a fresh loader each time the source is
            // invalidated.
            val newData = Pager(
                PagingConfig(10),
                pagingSourceFactory = { createPagingSource() }
            ).flow.map {
                // The popular feed gets the carousel as its header
                if (popularToggle.value == true) {
                    it.insertHeaderItem(item = repository.loadCarouselData())
                } else {
                    it
                }
            }
            emitSource(newData.asLiveData())
        }
    }.cachedIn(viewModelScope)

    val popularState: MutableStateFlow<Boolean?>
        get() = popularToggle

    val feedPosition: Int
        get() = FeedCache.getSpan(feedType)

    val savedFeedState: Any?
        get() = FeedCache.getCachedItem(feedType)

    init {
        popularToggle
            .onEach {
                // The null check skips the initial value. Each later distinct value re-runs
                // browseFeed on the main thread.
                if (it != null) {
                    refreshTrigger.value = Unit
                }
            }
            .launchIn(viewModelScope)
    }

    fun trackDeviationClick(
        deviation: DVNTDeviation,
        clickType: String
    ) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.BROWSE)
                .withComponent(Component.HOME)
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                .put("click_type", clickType)
                .put("content_uuid", deviation.id)
                .build()
        )
    }

    fun saveScrollPosition(position: Int, offset: Int) {
        // Stores the position under the current feed name, so each feed keeps its own scroll
        // position.
        FeedCache.put(feedType, position, offset)
    }

    fun setPopular(popular: Boolean) {
        popularToggle.value = popular
    }

    fun refresh() {
        viewModelScope.launch {
            // In popular mode both cached feeds are cleared. In daily mode the same key is removed
            // twice.
            CachedData.remove(feedType)
            CachedData.remove("daily_deviations")
            refreshTrigger.value = Unit
        }
    }

    /**
     * Called by Pager whenever it needs a new source. It reads the toggle at that moment.
     */
    fun createPagingSource(): BaseLoader<*, *> {
        return if (popularState.value == true) {
            BrowsePopularLoader(feedType)
        } else {
            BrowseDailyLoader(feedType, FeedType.TORPEDO)
        }
    }

    /**
     * Rebuilds the feed without clearing CachedData, then logs a content view.
     */
    fun refreshWithViewEvent() {
        refreshTrigger.value = Unit
        mobileLava.send(
            UxEvent()
                .withView(Screen.BROWSE)
                .withComponent(Component.HOME)
                .withAction(AppEvent.CONTENT_VIEW)
                .build()
        )
    }
}
