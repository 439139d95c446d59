/*
 * Keeps search strings in a StringListPrefs store and mirrors them into LiveData. Each add or
 * remove writes to the store and then republishes the stored list, while clearing empties both.
 */
package com.zenvovio.android.damobile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.util.StringListPrefs

class SearchHistory(private val store: StringListPrefs) {

    private val searches = MutableLiveData<List<String>>()

    fun addSearch(searchKey: String) {
        store.addFirst(searchKey)
        publishSearches()
    }

    fun clearSearches() {
        store.clear()
        searches.value = listOf()
    }

    fun getSearches(): LiveData<List<String>> = searches

    /**
     * Nothing calls this at construction, so observers get no value until it or a mutator runs.
     * LiveData requires these value writes on the main thread.
     */
    fun publishSearches() {
        searches.value = store.getList()
    }

    fun removeSearch(searchKey: String) {
        store.remove(searchKey)
        publishSearches()
    }
}
