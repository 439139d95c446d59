/*
 * Keeps the search query in a state flow and the browse option in saved state, and turns them into
 * paged deviation results. Each option value sent through the saved-state LiveData makes
 * searchResult clear the list and build a new Pager, whose loader createDataSource picks from the
 * option and query at that moment. A new non-blank query does not rebuild the pager directly; it
 * goes through applySearchOption, which writes the option back to saved state and so triggers the
 * reload. Cache keys join the option key and the query.
 */
package com.zenvovio.android.damobile.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.feed.item.FeedType
import app.feed.loaders.BrowsePopularLoader
import app.feed.loaders.BaseLoader
import app.feed.loaders.HomeDeviationsLoader
import app.feed.loaders.NewestLoader
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.BooleanConverter
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

class DeviationSearchResultViewModel(
    private val state: SavedStateHandle,
    private val mobileLava: TopicEventBatcher =
        DAMobileApplication.serviceLocator.topicEventBatcher,
) : ViewModel() {

    private var searchKeyFlow = MutableStateFlow("")
    /**
     * Bound to saved state, so writing state[SEARCH_OPTION_KEY] updates this LiveData. The session
     * check only picks the default when nothing was saved.
     */
    private val searchOptionLiveData =
        state.getLiveData<BrowseOption>(
            SEARCH_OPTION_KEY,
            if (DAMobileApplication
                    .serviceLocator
                    .apiClient
                    .isUserSession()) BrowseOption.RECOMMENDED else BrowseOption.POPULAR
        )
    /**
     * In-memory list used only for contains checks; duplicates are kept.
     */
    private val searchKeys = mutableListOf<String>()
    /**
     * Each option value first emits an empty page and waits 50 ms so old items clear before the
     * new pager's flow is attached.
     */
    val searchResult = searchOptionLiveData.switchMap {
        liveData {
            emit(PagingData.empty())
            delay(50)
            emitSource(
                Pager(
                        PagingConfig(10),
                        pagingSourceFactory = { createDataSource() },
                    )
                    .flow
                    .asLiveData()
            )
        }
    }.cachedIn(viewModelScope)

    val recommendedLoaded = AtomicBoolean(false)

    /**
     * StateFlow drops equal values, so submitting the same query again does not reload. Blank
     * queries are ignored, and mapLatest cancels pending work when a newer query arrives.
     */
    init {
        searchKeyFlow
            .filter { it.isNotBlank() }
            .mapLatest {
                // Resets the option on every new query. For example, on NEWEST with
                // recommendedLoaded false, a query of "cats" switches to POPULAR.
                applySearchOption(
                    if (recommendedLoaded.get()) {
                        BrowseOption.RECOMMENDED
                    } else {
                        BrowseOption.POPULAR
                    }
                )
            }
            .launchIn(viewModelScope)
    }

    fun getSearchOption(): MutableLiveData<BrowseOption> = searchOptionLiveData

    /**
     * There is no separator, and a null option gives a "null" prefix.
     */
    private fun buildCacheKey(): String {
        return "${searchOptionLiveData.value?.key}${searchKeyFlow.value}"
    }

    fun trackStarClick(deviation: DVNTDeviation, clickType: String) {
        mobileLava.send(
            UxEvent()
                .withView(Screen.SEARCH)
                .withComponent(Component.DEVIATIONS)
                .withAction(AppEvent.CLICK_STAR)
                .put("is_empty", BooleanConverter.toInt(!deviation.isFavourited))
                .put("click_type", clickType)
                .put("content_uuid", deviation.id)
                .build()
        )
    }

    fun submitSearch(searchKey: String) {
        // A repeated key on NEWEST moves the option to RECOMMENDED before the query is set.
        if (searchKeys.contains(searchKey)) {
            if (searchOptionLiveData.value == BrowseOption.NEWEST) {
                searchOptionLiveData.value = BrowseOption.RECOMMENDED
            }
        }
        searchKeyFlow.value = searchKey
    }

    fun applySearchOption(searchOption: BrowseOption) {
        // Logged-out users still get RECOMMENDED stored after the toast. updateForSession moves
        // them back to POPULAR.
        if (!DAMobileApplication.serviceLocator.apiClient.isUserSession() &&
            searchOption == BrowseOption.RECOMMENDED) {
            Res.toastFormatted(R.string.error_not_logged_in)
        }
        state[SEARCH_OPTION_KEY] = searchOption
    }

    fun refresh() {
        // Removes the CachedData entry before re-emitting the same option, so the rebuilt pager
        // does not read stale data.
        viewModelScope.launch {
            CachedData.remove(buildCacheKey())
            reapplySearchOption()
        }
    }

    fun clearCachedResults() {
        val cacheKey = buildCacheKey()
        // Clears FeedCache, which is a separate store from the one refresh clears.
        FeedCache.removeEntry(cacheKey)
    }

    /**
     * The Pager calls this for every new source, including after invalidation, so it reads the
     * query and option live. Both null and RECOMMENDED fall to the else branch.
     */
    fun createDataSource(): BaseLoader<*, *> {
        val query = searchKeyFlow.value
        return when (searchOptionLiveData.value) {
            BrowseOption.NEWEST ->
                NewestLoader(buildCacheKey(), query)
            BrowseOption.POPULAR ->
                BrowsePopularLoader(buildCacheKey(), query, "all-time")
            else ->
                HomeDeviationsLoader(buildCacheKey(), FeedType.TORPEDO, query)
        }
    }

    fun getCachedPage(): String? {
        val cacheKey = buildCacheKey()
        // Returns null if the entry is missing or is not a String.
        return FeedCache.getCachedItem(cacheKey) as? String
    }

    fun reapplySearchOption() {
        searchOptionLiveData.value?.let { applySearchOption(it) }
    }

    fun addSearchKey(searchKey: String) {
        searchKeys.add(searchKey)
    }

    fun updateForSession() {
        val app = DAMobileApplication
        if (!app.serviceLocator.apiClient.isUserSession() &&
            searchOptionLiveData.value == BrowseOption.RECOMMENDED) {
            // Since we are logged out set recommended to popular.
            applySearchOption(BrowseOption.POPULAR)
        }

        // For a logged-in user still on RECOMMENDED before it has loaded, re-applying the option
        // rebuilds the pager.
        if (app.serviceLocator.apiClient.isUserSession() && !recommendedLoaded.get()) {
            when (searchOptionLiveData.value) {
                BrowseOption.RECOMMENDED -> applySearchOption(BrowseOption.RECOMMENDED)
                else -> {}
            }
        }
    }
}

private const val SEARCH_OPTION_KEY = "search_option"
