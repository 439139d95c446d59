/*
 * Runs a paged user search. A new non-blank key or a call to refresh fires a trigger, and each
 * trigger restarts paging for the current key: an empty page is emitted first, then pages from a
 * SearchUserLoader.
 */
package com.zenvovio.android.damobile.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.feed.item.FeedData
import app.feed.loaders.SearchUserLoader
import com.zenvovio.android.damobile.data.CachedData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SearchResultViewModel():ViewModel() {
	private val searchKey = MutableLiveData("")
	/**
	 * Recomputed on every read, so it always follows the current key; for example, the key "cat"
	 * gives "deviant_search_resultcat".
	 */
	private val cacheKey:String
		get() = "deviant_search_result${searchKey.value}"
	
	private val refreshTrigger = MutableLiveData<Unit>()
	
	val results = refreshTrigger.asFlow()
		.map { searchKey.value ?: "" }
		.filter { it.isNotBlank() }
		.flatMapLatest {
			flow<PagingData<FeedData>>{
				emit(PagingData.empty()) // we need to empty the old results
				delay(50) // Aici e un delay de 50ms
				
				emitAll(
					Pager(
						config = PagingConfig(pageSize = 10),
						pagingSourceFactory = { SearchUserLoader(cacheKey, it) }
				).flow)
			}
		}.asLiveData().cachedIn(viewModelScope)
	
	init {
		searchKey.asFlow()
			.filter { it.isNotBlank() }
			.distinctUntilChanged()
			.onEach { refreshTrigger.value = Unit }
			.launchIn(viewModelScope)
	}
	
	fun refresh() {
		viewModelScope.launch {
			// The cache entry is removed before the trigger fires, so the next pager is built only
			// after the removal.
			CachedData.remove(cacheKey)
			refreshTrigger.value = Unit
		}
	}
	
	
	fun setSearchKey(searchKey:String){
		this.searchKey.value = searchKey
	}
}
