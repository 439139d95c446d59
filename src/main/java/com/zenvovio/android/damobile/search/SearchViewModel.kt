/*
 * Holds the search screen's state. The mode and the query live in the SavedStateHandle, so they
 * survive process recreation, while the history repository supplies the suggestions. Callers
 * change state through submitSearch, clearSearch, showSearchState and backToSearch, and each of
 * these writes the saved-state keys that back the exposed LiveData. A mediator combines the mode
 * with the selected tab so that an analytics content-view event is sent whenever a result tab
 * becomes visible.
 */
package com.zenvovio.android.damobile.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.data.SearchHistory
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SearchViewModel(
    private val repository: SearchHistory,
    private val savedState: SavedStateHandle,
    private val mobileLava: TopicEventBatcher = DAMobileApplication.serviceLocator.topicEventBatcher
) : ViewModel() {

    /**
     * This is backed by the saved-state key, so every later write of savedState["search_state"]
     * appears here; it defaults to SEARCH.
     */
    private val searchStateLiveData = savedState.getLiveData("search_state", SearchMode.SEARCH)
    private val searchQueryLiveData = savedState.getLiveData("search_query", "")
    private val suggestionsLiveData = repository.getSearches()
    /**
     * -1 means no tab is selected; only 0 and 1 lead to an event.
     */
    private val selectedTab = MutableLiveData<Int>(-1)

    val searchState: LiveData<SearchMode>
        get() = searchStateLiveData
    val searchQuery: LiveData<String>
        get() = searchQueryLiveData
    val suggestions: LiveData<List<String>>
        get() = suggestionsLiveData
    /**
     * It reads the saved key rather than selectedTab, so the value outlives recreation; it is 0
     * when never set.
     */
    val initialTab: Int
        get() = savedState.get("initial_tab") ?: 0

    init {
        repository.publishSearches()

        val mediator = MediatorLiveData<Int>()

        // Selected tab while results are shown, -1 otherwise
        fun update() {
            // For example, tab 1 while in SEARCH yields -1, and switching the mode to
            // SEARCH_RESULT then yields 1.
            mediator.value = if (searchStateLiveData.value == SearchMode.SEARCH_RESULT)
              selectedTab.value else -1
        }
        // Both sources call update, so a change to either the tab or the mode recomputes the
        // value.
        mediator.addSource(selectedTab) { update() }
        mediator.addSource(searchStateLiveData) { update() }

        // Report a content view each time a result tab becomes visible
        mediator.asFlow().distinctUntilChanged()
            .filter { tab -> tab >= 0 }
            .onEach { tab -> when(tab) {
                        // Tabs other than 0 and 1 map to null and send nothing.
                        0 -> Pair(Screen.SEARCH, Component.DEVIATIONS)
                        1 -> Pair(Screen.SEARCH, Component.DEVIANTS)
                        else -> null }?.let {
                // Because of distinctUntilChanged, setting the same tab again sends nothing, but
                // leaving and re-entering results goes through -1 and reports the tab again.
                val event = UxEvent()
                    .withView(it.first)
                    .withComponent(it.second)
                    .withAction(AppEvent.CONTENT_VIEW)
                mobileLava.send(event.build())
            }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns true when it left the results by going back to SEARCH; false means nothing changed.
     */
    fun backToSearch(): Boolean = if (searchStateLiveData.value == SearchMode.SEARCH_RESULT) {
        savedState["search_state"] = SearchMode.SEARCH
        true
    } else {
        false
    }

    fun saveRecentSearch(searchKey: String) = repository.removeSearch(searchKey)

    /**
     * Updates both the live tab, which drives the analytics mediator, and the saved key that
     * initialTab reads.
     */
    fun setInitialTab(tab: Int) {
        this.selectedTab.value = tab
        savedState["initial_tab"] = tab
    }

    fun showSearchState() {
        savedState["search_state"] = SearchMode.SEARCH
    }

    /**
     * The query is stored even when blank, but only a non-blank key switches to results and enters
     * the history; for example, "  " updates searchQuery yet stays in SEARCH mode.
     */
    fun submitSearch(searchKey: String) {
        savedState["search_query"] = searchKey
        if (searchKey.isNotBlank()) {
            savedState["search_state"] = SearchMode.SEARCH_RESULT
            repository.addSearch(searchKey)
        }
    }

    fun clearSearch() {
        savedState["search_query"] = ""
        // Unlike showSearchState, this also empties the query.
        savedState["search_state"] = SearchMode.SEARCH
    }

    fun clearRecentSearches() = repository.clearSearches()

    fun resetTab() {
        // Emitting -1 through the mediator lets the next selection of the same tab be reported
        // again.
        selectedTab.value = -1
    }
}
