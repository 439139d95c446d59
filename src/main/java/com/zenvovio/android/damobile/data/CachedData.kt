/*
 * Keeps a process-wide, in-memory cache of feed pages. Each cache key maps page keys to ordered
 * lists of object ids, while the objects themselves live once in a shared entry map and record
 * every cache key that references them. save, addCachedObject and the other writers fill these
 * maps, and load and loadAllUnordered turn id lists back into items. remove, removePage and
 * detachEntry drop references, so an entry is deleted only when no cache key still holds it.
 * Per-feed-type lists of cache keys bound how many caches each section keeps, evicting the oldest
 * first. One non-reentrant coroutine Mutex guards the maps, so methods that call other locking
 * methods release it first.
 */
package com.zenvovio.android.damobile.data

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object CachedData  {

    /**
     * Holds one value per cache key and page key. findLastPageKey reads this value as the key of
     * the next page, so an absent value marks the last page.
     */
    private val pageObjects = mutableMapOf<String, MutableMap<String, Any?>>()
    private val pageAttributes = mutableMapOf<String, MutableMap<String, Any?>>()
    /**
     * Shared store keyed by object id, or by image URL for drawables. An object that appears in
     * several caches is stored once, and its cachedIn lists those caches.
     */
    private val entries = mutableMapOf<String, CachedObject>()
    /**
     * Maps cacheKey to pageKey to an ordered list of ids into entries. The insertion order of page
     * keys is the order that loadAllUnordered and changeFeedOrder walk the pages.
     */
    private val pagesByCache = mutableMapOf<String, MutableMap<String, MutableList<String>>>()
    /**
     * Exposed directly to callers. clear and remove are the only places here that drop its
     * entries.
     */
    val bundles = mutableMapOf<String, Bundle>()
    /**
     * Image URLs saved or looked up under each cache key, so that remove can detach the drawable
     * entries along with the pages.
     */
    private val drawableKeys = mutableMapOf<String,MutableSet<String>>()
    private val mutex = Mutex()
    /**
     * Cache keys per feed type, least recently saved first. save caps each list at the feed type's
     * value.
     */
    private val sectionKeys = mutableMapOf<FeedType,MutableList<String>>()

    enum class MatchMode {
        EQUALS,
        STARTS_WITH
    }

    private fun putNestedValue(
            map: MutableMap<String, MutableMap<String, Any?>>,
            cacheKey: String,
            pageKey: String,
            value: Any?
    ) {
        // The inner map is created on first use for a cache key. A null value is stored as a key
        // mapped to null, not removed.
        val nestedMap = map[cacheKey] ?: mutableMapOf()
        nestedMap[pageKey] = value
        map[cacheKey] = nestedMap
    }

    /**
     * With an empty key set both modes return false, so removeAll then spares nothing under its
     * prefix. For example, STARTS_WITH with keys {"feed:1"} matches "feed:1:page", but EQUALS does
     * not.
     */
    private fun matchesKey(key: String, keys: Set<String>, mode: MatchMode): Boolean {
        return when (mode) {
            MatchMode.EQUALS -> keys.any { it == key }
            MatchMode.STARTS_WITH -> keys.any { key.startsWith(it) }
        }
    }

    /**
     * Linear scan of all sections. A cache key saved under no section falls back to FEED_PRIMARY,
     * which removeAll then passes to remove.
     */
    private fun findSection(cacheKey: String): FeedType {
        sectionKeys.forEach {
            if (it.value.indexOf((cacheKey)) >= 0) {
                return it.key
            }
        }
        return FeedType.FEED_PRIMARY
    }

    /**
     * Merges into an existing entry with the same id when there is one: the item is replaced by
     * the prepared one, extra keys are added, and this cache key joins cachedIn. Otherwise the
     * incoming object itself becomes the entry.
     */
    private fun putEntry(cachedObject: CachedObject, cacheKey: String) {
        val item = prepareObject(cachedObject.item,cacheKey);

        entries.getOrDefault(cachedObject.id,cachedObject).apply {
            cachedIn.add(cacheKey)
            this.item = item;
            extra.putAll(cachedObject.extra)
            entries[cachedObject.id] = this
        }
    }

    /**
     * For a deviation that is already cached, keeps the cached text content when the new copy has
     * none, so a response without text does not erase text loaded earlier. For a post, its journal
     * is stored as its own entry under the same cache key, and resolveItem relinks it on load.
     */
    private fun prepareObject(item: Any,cacheKey: String): Any {
        if (item is DVNTDeviation) {
            var existingObject = entries[item.id]?.item as? DVNTDeviation
            if (existingObject == null) return item;

            var deviation = if(item is DVNTDeviation) item else {
                val gson: Gson = DAMobileApplication.serviceLocator.gson
                gson.fromJson(gson.toJson(item), DVNTDeviation::class.java)
            }
            if(existingObject.hasTextContent && !deviation.hasTextContent) {
                deviation.textContent = existingObject.textContent;
            }

            return deviation;
        } else if (item is DVNTPost) {
            item.journal?.run {
                // The recursive putEntry runs under the lock already held by the caller.
                putEntry(CachedObject(id, author?.userName ?: "", this), cacheKey)
            }
        }
        return item
    }

    fun <T> getPageObject(cacheKey: String, pageKey: String): T? {
        return try {
            // The cast to T is unchecked because of type erasure, so a wrong T surfaces where the
            // caller uses the value. A missing cache or page gives null.
            pageObjects[cacheKey]?.get(pageKey) as? T
        } catch (e: Exception) {
            null
        }
    }

    fun <T> getPageAttribute(cacheKey: String, pageKey: String): T? {
        return try {
            // Same lookup as getPageObject but against the attribute map, which findLastPageKey
            // never reads.
            pageAttributes[cacheKey]?.get(pageKey) as? T
        } catch (e: Exception) {
            null
        }
    }

    fun putPageObject(cacheKey: String, pageKey: String, value: Any?) {
        putNestedValue(pageObjects, cacheKey, pageKey, value)
    }

    fun putPageAttribute(cacheKey: String, pageKey: String, value: Any?) {
        putNestedValue(pageAttributes, cacheKey, pageKey, value)
    }

    /**
     * Follows the stored next page keys starting at startKey and returns the last page key
     * whose next page is not defined. If a next key has no saved page, the key before it is returned.
     */
    fun findLastPageKey(cacheKey: String, startKey: String) : String? {
        // Returns null when either map has no entry for this cache key. A startKey with no saved
        // page also ends with null.
        val pages = pagesByCache[cacheKey] ?: return null;
        val remotePageObjects = pageObjects[cacheKey] ?: return null;

        var lastKey = startKey;
        var previousKey: String? = null;
        // Example: pages {1, 2} with next keys 1->2 and 2->3, starting at 1. Page 1 leads to 2,
        // and 2 leads to 3, which has no page, so 2 is returned.
        while (pages.containsKey(lastKey)) {
            // Next keys are compared as text, so a numeric next key must match the page key's
            // string form.
            val nextKey = remotePageObjects[lastKey]?.toString()
            if(nextKey == null) return lastKey;
            previousKey = lastKey;
            lastKey = nextKey;
        }
        return previousKey;
    }

    fun containsCache(cacheKey: String): Boolean {
        // True once any page has been saved under the key, even after all its pages are removed
        // with removePage, until remove or clear runs.
        return pagesByCache.containsKey(cacheKey)
    }

    suspend fun save(cacheKey: String, pageKey: String, objects: List<CachedObject>, feed: FeedType) {
        mutex.lock()
        // Moves the cache key to the end of its section list, then evicts the oldest key when the
        // list is longer than feed.value. With value 3 and [a, b, c], saving d gives [a, b, c, d]
        // and evicts a. Saving b instead gives [a, c, b] and evicts nothing.
        val sectionCacheKeys = sectionKeys[feed] ?: mutableListOf()
        sectionCacheKeys.remove(cacheKey)
        sectionCacheKeys.add(cacheKey)
        // Unlock before calling remove, which will re-lock
        if (sectionCacheKeys.size > feed.value) {
            val keyToRemove = sectionCacheKeys.removeAt(0)

            mutex.unlock()
            remove(keyToRemove, feed)
            mutex.lock()
        }
        // Stored after eviction. For a section seen before, this is the same list that remove
        // already edited; a new section's list first enters the map here.
        sectionKeys[feed] = sectionCacheKeys

        // A failure in putEntry is logged and swallowed. Entries merged before the failure stay,
        // and the page list may not be written.
        try {
            objects.forEach { newObj ->
                putEntry(newObj, cacheKey)
            }

            val pageObjectIdList = objects.map { it.id }.toMutableList()
            pagesByCache.getOrDefault(cacheKey, mutableMapOf()).apply {
                // Replaces the page's whole id list. Saving a page again drops ids missing from
                // the new objects from that page, but their entries stay.
                this[pageKey] = pageObjectIdList
                pagesByCache[cacheKey] = this
            }
        } catch (ex: Exception) {
            Log.e("CachedData", "Error putting data ${ex}");
        }
        // Reached after a caught failure too, so the lock is still released.
        mutex.unlock()
    }

    suspend fun saveDrawable(cacheKey: String?, imageUrl: String, drawable: Drawable?) {
        mutex.withLock {
            // Drawables are stored in entries under their URL and tied to the cache key, so remove
            // frees them along with the cache. A null key or drawable stores nothing, and an
            // existing entry for the URL keeps its old item.
            if (cacheKey != null && drawable != null) {
                drawableKeys.getOrDefault(cacheKey, mutableSetOf()).apply {
                    add(imageUrl)
                    drawableKeys[cacheKey] =this
                }
                entries.getOrDefault(imageUrl, CachedObject(imageUrl, "", drawable)).apply {
                    cachedIn.add(cacheKey)
                    entries[imageUrl] = this
                }
            }
        }
    }

    suspend fun saveOrUpdateCachedObjects(objects: List<CachedObject>, cacheKey: String) {
        mutex.withLock {
            objects.forEach {
                putEntry(it, cacheKey)
            }
        }
    }

    suspend fun updateCachedObject(id: String, item: Any? = null, extra: Map<String, Any>? = null, cacheKey: String? = null) : Boolean {
        // Edits only an existing entry, and each null argument leaves that part unchanged. The
        // result tells whether the id was found.
        mutex.withLock {
            item?.let { entries[id]?.item = it }
            extra?.let { entries[id]?.extra?.putAll(it) }
            cacheKey?.let { entries[id]?.cachedIn?.add(it) }
            return entries[id] != null;
        }
    }

    /**
     * Stores the object and inserts its id into the given page list if that page exists
     */
    suspend fun addCachedObject(cacheKey: String, cachedObject: CachedObject, pageKey: Any, insertAfterId: String? = null, insertAtStart: Boolean = false) {
        mutex.withLock {
            pagesByCache[cacheKey]?.get(pageKey.toString())?.run {
                // Inserts after insertAfterId, else at the start, else at the end. If
                // insertAfterId is not in the list, indexOf gives -1 and the id goes to index 0.
                add(if(insertAfterId != null) indexOf(insertAfterId) + 1 else if(insertAtStart) 0 else size, cachedObject.id)
            }
            // Stored even when the page does not exist, replacing any entry with that id without
            // merging cachedIn.
            entries[cachedObject.id] = cachedObject
        }
    }

    suspend fun changeFeedOrder(cacheKey: String, target: String, shiftIndex: Int) {
        mutex.withLock {
            var index = 0;
            var selectedIndex = 0;
            // Removes target from every page of the cache, then reinserts it at shiftIndex,
            // counted across pages in map order. Example: pages [a, b] and [c, d], target c,
            // shiftIndex 1. Removal leaves [a, b] and [d]. The first page spans 0 to 2, so c goes
            // at 1, giving [a, c, b], and the running index of 3 keeps the second page from
            // matching. An index on a boundary lands at the end of the earlier page.
            pagesByCache[cacheKey]?.values?.forEach { list ->
                if(list.indexOf(target) > -1) selectedIndex = list.size;
                list.remove(target);
            }
            pagesByCache[cacheKey]?.values?.forEach { list ->
                if(index <= shiftIndex && index + list.size >= shiftIndex) {
                    list.add(shiftIndex - index, target);
                }
                index += list.size;
            }
        }
    }

    suspend fun clear() {
        // Wipes every map under the lock but, unlike remove, does not call FeedCache.removeEntry.
        mutex.withLock {
            sectionKeys.clear()
            pagesByCache.clear()
            bundles.clear()
            entries.clear()
            pageAttributes.clear()
            pageObjects.clear()
            drawableKeys.clear()
        }
    }

    suspend fun getCachedObject(cacheKey: String): CachedObject? {
        return mutex.withLock { entries[cacheKey] }
    }

    suspend fun getDrawable(cacheKey: String?, imageUrl: String): Drawable? {
        return mutex.withLock {
            if(cacheKey == null) return@withLock null;
            // A hit also adds cacheKey to the entry's cachedIn, and adds the URL to that key's set
            // when the set exists, so the drawable stays as long as that cache does. A
            // non-drawable item under the URL gives null.
            drawableKeys[cacheKey]?.add(imageUrl);
            entries[imageUrl]?.run {
                cachedIn.add(cacheKey);
                if(item is Drawable) return@withLock item as Drawable;
            }
            return@withLock null;
        }
    }

    suspend fun <T> loadAllUnordered(cacheKey: String): List<T>? {
        return mutex.withLock {
            val pages = pagesByCache[cacheKey] ?: return@withLock null;

            val allObjects = mutableListOf<T>()

            // Iterates a snapshot of the page keys and releases the lock around each load, because
            // load locks the non-reentrant Mutex itself. The relock in finally keeps withLock's
            // own unlock balanced. Pages removed meanwhile load as null and are skipped. Page
            // order is map insertion order, not the next-page chain.
            for (page in pages.keys.toList()) {
                mutex.unlock()
                try {
                    val list = load<T>(cacheKey, page)
                    if (list != null) allObjects.addAll(list)
                } finally {
                    mutex.lock()
                }
            }

            allObjects
        }
    }

    private fun resolveItem(id: String) : Any? {
        try {
            val item = entries[id] ?: return null
            // A post is returned with its journal replaced by the currently cached deviation of
            // the same id. If that entry is missing, the !! throws, the catch returns null, and
            // load drops the post.
            if (item.item is DVNTPost && (item.item as DVNTPost).journal != null) {
                val post: DVNTPost = item.item as DVNTPost
                val deviationIdLink = post.journal!!.id
                val journal = entries[deviationIdLink]
                post.journal = journal!!.item as DVNTDeviation?
                return post;
            }
            return item.item
        } catch (ex: Exception) {
            return null;
        }
    }

    suspend fun <T> load(cacheKey: String, pageKey: String): List<T>? {
        mutex.lock();
        try {
            // Ids whose entries are gone resolve to null and are filtered out, so the result can
            // be shorter than the page's id list. The cast to List<T> is unchecked.
            return pagesByCache[cacheKey]?.get(pageKey)?.map {
                resolveItem(it)
            }?.filterNotNull() as List<T>?
        } finally {
            mutex.unlock();
        }
    }

    suspend fun remove(cacheKey: String, feedType: FeedType = FeedType.FEED_PRIMARY) {
        mutex.withLock {
            sectionKeys[feedType]?.remove(cacheKey);
            // Each id in each page loses this cache key, and entries left with no cache key are
            // deleted. Drawable URLs tied to the key are detached the same way.
            pagesByCache.remove(cacheKey)?.forEach { list ->
                list.value.forEach { id ->
                    detachEntry(id, cacheKey)
                }
            }
            drawableKeys.remove(cacheKey)?.forEach { url ->
                detachEntry(url, cacheKey)
            }
            pageAttributes.remove(cacheKey)
            pageObjects.remove(cacheKey)
            bundles.remove(cacheKey);

            // Called while this mutex is still held.
            FeedCache.removeEntry(cacheKey)
        }
    }

    // Remove all pages with the given parent id
    suspend fun removeAll(cacheKey: String, keys: Set<String> = emptySet(), matchMode: MatchMode = MatchMode.EQUALS) {
        mutex.lock()
        val cacheKeysToRemove = ArrayList<Pair<String, FeedType>>();

        // Get a list of cache keys that need to be removed
        pagesByCache.forEach {
            // A cache under the prefix is kept when matchesKey accepts it. Its section is looked
            // up now so that remove edits the right section list.
            if (it.key.startsWith(cacheKey) && !matchesKey(it.key, keys, matchMode)) {
                cacheKeysToRemove.add(Pair(it.key, findSection(it.key)))
            }
        }
        // Unlock before removing
        mutex.unlock()
        // Remove these now
        cacheKeysToRemove.forEach {
            // remove takes the lock itself, which is why it was released above. Caches saved after
            // the unlock are not considered.
            remove(it.first, it.second)
        }
    }

    /**
     * Recurses into a post's journal so the separately stored journal entry loses the cache key
     * too. An unknown id is ignored.
     */
    private fun detachEntry(id: String, cacheKey: String) {
        val entry = entries[id] ?: return;
        entry.cachedIn.remove(cacheKey);
        (entry.item as? DVNTPost)?.also { it.journal?.run { detachEntry(this.id, cacheKey) } }
        if(entry.cachedIn.isEmpty()) entries.remove(id);
    }


    suspend fun removePage(cacheKey: String, pageKey: String, cleanup: Boolean) {
        mutex.withLock {
            // Without cleanup, the entries keep this cache key in cachedIn and stay in entries
            // after the page is gone.
            pagesByCache[cacheKey]?.remove(pageKey)?.run {
                if (cleanup) forEach {
                    detachEntry(it, cacheKey)
                }
            }
        }
    }

    suspend fun removeCachedObject(cacheKey: String) {
        mutex.withLock {
            // The argument is used as an entry id. The id is stripped from every page of each
            // cache the entry listed, and the entry is deleted even if other caches still
            // referenced it.
            val cachedObject = entries.remove(cacheKey) ?: return;
            cachedObject.cachedIn.forEach { cachedPageCacheKey ->
                pagesByCache[cachedPageCacheKey]?.forEach { page ->
                    page.value.remove(cacheKey)
                }
            }
        }
    }

    suspend fun removeCachedObjectFrom(id: String, cacheKey: String) {
        mutex.withLock {
            // Drops the reference for this one cache only. The entry survives while other caches
            // still hold it.
            detachEntry(id, cacheKey)
            pagesByCache[cacheKey]?.forEach {
                it.value.remove(id)
            }
        }
    }

    suspend fun removeUser(name: String, context: CoroutineDispatcher = Dispatchers.IO) {
        // Runs on the given dispatcher, IO by default. Finds entries by ownerName, filters their
        // ids out of every page of each cache they were in, then deletes those entries outright.
        withContext(context) {
            mutex.withLock {
                val matchingEntries = entries.values.filter { it.ownerName == name }
                val matchingKeys = matchingEntries.map { it.id }.toSet()
                // There may be duplicates in this
                val cacheKeysToRemove = ArrayList<String>()

                matchingEntries.forEach { cachedObject ->
                    cacheKeysToRemove.addAll(cachedObject.cachedIn)
                }

                cacheKeysToRemove.toSet().forEach { cacheKey ->
                    pagesByCache[cacheKey]?.forEach {
                        // Assigns a new list to each existing page key while iterating the same
                        // map. Replacing values of keys already present does not change the map's
                        // structure.
                        pagesByCache[cacheKey]!![it.key] = it.value.filter { !matchingKeys.contains(it) }.toMutableList()
                    }
                }
                matchingKeys.forEach { key ->
                    entries.remove(key)
                }
            }
        }
    }
}
