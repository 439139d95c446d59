/*
 * Holds process-wide, in-memory feed state: for each cache key, an item and a span that are
 * written and removed together, plus a LiveData map of visibility flags.
 */
package com.zenvovio.android.damobile.feed

import androidx.lifecycle.MutableLiveData
import com.zenvovio.android.damobile.data.CachedData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object FeedCache {
    private val cachedItems = LinkedHashMap<String, Any>()
    private val cachedSpans = LinkedHashMap<String, Int>()

    val visibilityFlags = MutableLiveData<MutableMap<String, Boolean>>(mutableMapOf())

    public fun clear() {
        // Clearing runs in a coroutine, so the maps may still hold entries right after clear
        // returns.
        GlobalScope.launch {
            cachedItems.clear()
            cachedSpans.clear()
            CachedData.clear()
        }
    }

    /**
     * A missing key yields span 0, not null.
     */
    public fun getSpan(cacheKey: String) = cachedSpans[cacheKey] ?: 0
    public fun getCachedItem(cacheKey: String) = cachedItems[cacheKey]
    public fun removeEntry(cacheKey: String) {
        cachedItems.remove(cacheKey)
        cachedSpans.remove(cacheKey)
    }

    fun put(cacheKey: String, position: Any, span: Int) {
        cachedItems[cacheKey] = position
        cachedSpans[cacheKey] = span
    }

    public fun updateVisibility(visible: Boolean?, cacheKey: String) {
        val currentMap = visibilityFlags.value?.toMutableMap() ?: return
        // A true flag is only added for an unseen key, so an existing false stays false; a false
        // or null argument changes nothing.
        if (visible == true) {
            val currentValue = currentMap[cacheKey]
            currentMap[cacheKey] = currentValue ?: true
        }
        // LiveData is only updated when the copied map differs from the current one, so observers
        // are not notified without a change.
        if (visibilityFlags.value != currentMap)
            visibilityFlags.value = currentMap
    }
}
