/*
 * Backs a paged topic feed screen whose kind (daily deviations, tag, topic or all topics) and item
 * id come from saved-state arguments, and reports its UX events through the injected batcher. No
 * pages reach the UI until onRefresh or refresh sets refreshTrigger. pagedFeed then swaps to a
 * fresh Pager whose loader is chosen by createDataSource and is also stored in dataSource, so
 * invalidateSource can reload it. feedKey ties together the loader, the CachedData entry that
 * refresh clears, and the FeedCache scroll entries.
 */
package bravorio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.feed.item.FeedData
import app.feed.loaders.AllTopicsLoader
import app.feed.loaders.BaseLoader
import app.feed.loaders.BrowseDailyLoader
import app.feed.loaders.BrowseTagsLoader
import app.feed.loaders.BrowseTopicsLoader
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BiEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.bravorio.TopicFeedType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FeedViewModel(private val savedState: SavedStateHandle, private val mobileLava: TopicEventBatcher) : BaseViewModel() {
    /**
     * Setting this is the only way pagedFeed produces pages, because switchMap does nothing until
     * a first value arrives.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    /**
     * Holds the loader most recently built by the Pager. invalidateSource works on this reference,
     * and each new loader the factory builds replaces it.
     */
    private var dataSource: BaseLoader<*, *>? = null

    /**
     * On each refresh trigger: emits an empty page, waits briefly, then switches to a new pager.
     */
    val pagedFeed: LiveData<PagingData<FeedData>> =
            refreshTrigger.switchMap {
                // switchMap cancels the previous block on each new trigger. The empty page clears
                // the old list at once, before the new pager starts loading.
                liveData<PagingData<FeedData>> {
                    emit(PagingData.empty())
                    delay(50)
                    emitSource(Pager(
                            config = PagingConfig(10),
                            pagingSourceFactory = {
                                createDataSource().also { dataSource = it }
                            }
                    ).flow.asLiveData())
                }
            }.cachedIn(viewModelScope)

    /**
     * If feedType supplies no key, one is built from the type name and item id. For example, TAG
     * with item "cats" gives "full_feed_TAG_cats". This path needs "item_id" to be present, or
     * itemId throws.
     */
    private val feedKey: String
        get() = feedType.key ?: "full_feed_${feedType.name}_$itemId"

    /**
     * Throws if the "type" argument is missing, and many members read this value, so the fragment
     * must always supply it.
     */
    val feedType: TopicFeedType
        get() = savedState.get<TopicFeedType>("type")!!

    val title: String get() = savedState.get<String>("title") ?: ""

    val scrollPosition: Int get() = FeedCache.getSpan(feedKey)

    val scrollState: Any? get() = FeedCache.getCachedItem(feedKey)

    /**
     * Invalidating makes the Pager call pagingSourceFactory again, which builds a new loader and
     * updates dataSource. Before the first trigger this does nothing.
     */
    fun invalidateSource() {
        dataSource?.invalidate()
    }

    fun onCommentClick(deviation: DVNTDeviation) {
        mobileLava.send(
                UxEvent()
                        .withView(feedType.category)
                        .withComponent(feedType.eventType)
                        .withAction(AppEvent.COMMENT_ICON_CLICK)
                        .put("content_uuid", deviation.id)
                        .build()
        )
    }

    /**
     * Records a content view before reloading. refresh reloads without the event, but it also
     * drops the cached data.
     */
    fun onRefresh() {
        trackContentView()

        refreshTrigger.value = Unit
    }

    /**
     * is_empty is the inverse of isFavourited, converted by BooleanConverter.
     */
    fun onStarClick(deviation: DVNTDeviation, clickType: String) {
        mobileLava.send(
                UxEvent()
                        .withView(feedType.category)
                        .withComponent(feedType.eventType)
                        .withAction(AppEvent.CLICK_STAR)
                        .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                        .put("click_type", clickType)
                        .put("content_uuid", deviation.id)
                        .build()
        )
    }

    /**
     * Save scroll position
     */
    fun saveScrollPosition(scrollState: Int, scrollPosition: Int) {
        // Stored under feedKey, so scrollPosition and scrollState read back what was saved for
        // this same feed.
        FeedCache.put(feedKey, scrollState, scrollPosition)
    }

    private fun trackContentView() {
        mobileLava.send(UxEvent()
                .withView(feedType.category)
                .withComponent(feedType.eventType)
                .withAction(AppEvent.CONTENT_VIEW)
                .build()
        )
    }

    fun refresh() {
        // viewModelScope runs on the main dispatcher, which LiveData.setValue requires. The cache
        // entry is removed before the trigger, so it is already gone when the new pager builds its
        // loader.
        viewModelScope.launch {
            // Clears cached data, then re-triggers the feed
            CachedData.remove(feedKey)
            refreshTrigger.value = Unit
        }
    }

    internal fun createDataSource(): BaseLoader<*, *> {
        // DAILY_DEVIATIONS and ALL_TOPICS loaders take only the key. Any type not listed falls
        // back to the tag loader with itemId.
        return when (feedType) {
            TopicFeedType.DAILY_DEVIATIONS -> {
                BrowseDailyLoader(feedKey)
            }
            TopicFeedType.TAG -> {
                BrowseTagsLoader(feedKey, itemId)
            }
            TopicFeedType.TOPIC -> {
                BrowseTopicsLoader(feedKey, itemId)
            }
            TopicFeedType.ALL_TOPICS -> {
                AllTopicsLoader(feedKey)
            }
            else -> {
                BrowseTagsLoader(feedKey, itemId)
            }
        }
    }

    /**
     * Pairs the feed type's category and event type, the same view and component fields used in
     * the UX events above.
     */
    fun eventInfo() = BiEvent.Info(feedType.category, feedType.eventType)

    private val itemId: String get() = savedState.get<String>("item_id")!!
}
