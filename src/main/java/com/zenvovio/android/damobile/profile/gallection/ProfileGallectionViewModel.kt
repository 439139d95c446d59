/*
 * Pages one profile's galleries or collections, with the kind taken from saved state, into two
 * lists: a strip of the gallections themselves and a main list of all deviations. setUser writes
 * the cache keys and then publishes the user, and both paging flows are rebuilt from that user.
 * The deviations list prepends a count header and a strip item that carries the gallections
 * LiveData. Saved scroll offset and span counts go into FeedCache under the current keys and are
 * read back each time headers are built.
 */
package com.zenvovio.android.damobile.profile.gallection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.kt_utils.isSelf
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile
import app.feed.holder.FeedItemType
import app.feed.item.CollectionsHeaderItem
import app.feed.item.FeedData
import app.feed.item.GalleryPageItem
import app.feed.loaders.AllCollectionsLoader
import app.feed.loaders.AllGalleryLoader
import app.feed.loaders.BaseLoader
import app.feed.loaders.CollectionsLoader
import app.feed.loaders.GallectionLoader
import app.feed.loaders.GalleriesLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

class ProfileGallectionViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * Starts empty, but no loader reads it before setUser, since both flows wait for a non-null
     * user and setUser fills the keys first.
     */
    private var primaryCacheKey = ""
    private var secondaryCacheKey = ""
    private val userData = MutableLiveData<DVNTUser>(null)
    /**
     * Starts true, so the first deviations flow clears the list once; it is reset after use and
     * set again only by requestRefresh.
     */
    private var refreshOnLoad = true

    /**
     * Falls back to GALLERY when the saved state has no type, and stays fixed for this ViewModel's
     * life.
     */
    val galleryType: GalleryType =
        savedStateHandle.get<GalleryType>("gallection_type") ?: GalleryType.GALLERY

    /**
     * distinctUntilChanged keeps the pager, and its cachedIn state, when the same user is set
     * again. userData starts out null (the page may be observed before the profile has loaded),
     * and no pager is made until a user is set.
     */
    private val allGallections: LiveData<PagingData<FeedData>> =
        userData.asFlow().filterNotNull().distinctUntilChanged()
            .flatMapLatest {
                galleriesFlow(it)
            }.cachedIn(viewModelScope)
            .asLiveData()

    /**
     * Has its own filterNotNull and distinctUntilChanged, so both pagers are rebuilt together
     * whenever a different user is set.
     */
    val deviations: LiveData<PagingData<FeedData>> =
        userData.asFlow().filterNotNull().distinctUntilChanged()
            .flatMapLatest {
                deviationListFlow(it)
            }.cachedIn(viewModelScope)
            .asLiveData()

    /**
     * Emits an empty page first, so a new user's strip does not briefly show the previous user's
     * items, then switches to the pager's stream.
     */
    private fun galleriesFlow(user: DVNTUser): Flow<PagingData<FeedData>> {
        return flow {

            //refresh scenario, empty the current
            emit(PagingData.empty())
            //small delay
            delay(50)

            // Loads 24 items per page.
            val pagingConfig = PagingConfig(24)
            val pager = Pager(pagingConfig) {
                createGallectionSource(user)
            }

            emitAll(pager.flow
                .map { pagedLoadResult ->
                    if(user.isSelf()) {
                        // Prepends the "all" item only when the user is the signed-in one; other
                        // users' strips start with their first gallection.
                        pagedLoadResult.insertHeaderItem(item = GallectionLoader.createAllItem(user, galleryType, false))
                    } else {
                        pagedLoadResult
                    }

                })
        }
    }

    /**
     * Reads primaryCacheKey at the moment the pager asks for a new source, so it uses the keys
     * last written by setUser.
     */
    private fun createGallectionSource(user: DVNTUser): BaseLoader<*, *> {
        return when (galleryType) {
            GalleryType.GALLERY -> GalleriesLoader(primaryCacheKey, user, FeedItemType.COLLECTION_THUMB, !user.isSelf())
            GalleryType.COLLECTION -> CollectionsLoader(primaryCacheKey, user.userName, FeedItemType.COLLECTION_THUMB, !user.isSelf())
        }
    }

    private fun deviationListFlow(user: DVNTUser): Flow<PagingData<FeedData>> {
        return flow {

            // Unlike the strip, this list is cleared only when a refresh was requested, so
            // rebuilding for the same session does not flash an empty list.
            if (refreshOnLoad) {
                //refresh scenario, empty the current
                emit(PagingData.empty())
                //small delay
                delay(50)
                refreshOnLoad = false
            }

            // Loads 10 deviations per page.
            val pagingConfig = PagingConfig(10)
            val pager = Pager(pagingConfig) {
                createDeviationsSource(user)
            }

            // insertHeaderItem prepends, so the item added second ends up on top: the strip first,
            // then the count header, then the deviations. The strip's position is read from
            // FeedCache on every emitted page, and the offset defaults to 0.
            emitAll(pager.flow
                .map { pagedLoadResult ->

                    pagedLoadResult.insertHeaderItem(
                        item = CollectionsHeaderItem(
                            itemId = "header_with_count",
                            title = Res.getString(R.string.all_deviations),
                            count = null
                        )
                    )
                        .insertHeaderItem(
                            item = GalleryPageItem(
                                "gallections_strip",
                                user,
                                type = galleryType,
                                gallections = allGallections,
                                position = Pair(getPrimaryOffset(), getPrimaryCount()),
                            )
                        )

                })
        }
    }

    fun createDeviationsSource(user: DVNTUser): BaseLoader<*, *> {
        return when (galleryType) {
            GalleryType.GALLERY -> AllGalleryLoader(secondaryCacheKey, user.userName)
            GalleryType.COLLECTION -> AllCollectionsLoader(secondaryCacheKey, user.userName)
        }
    }

    /**
     * Both keys depend on the gallery type as well as the user name, so galleries and collections
     * of one user never share cached entries.
     */
    private fun updateCacheKeys(userName: String) {

        primaryCacheKey = when (galleryType) {
            GalleryType.GALLERY -> CacheKeys.galleryListKey(userName)
            GalleryType.COLLECTION -> CacheKeys.collectionListKey(userName)
        }

        secondaryCacheKey = when (galleryType) {
            GalleryType.GALLERY -> CacheKeys.galleryAllKey(userName)
            GalleryType.COLLECTION -> CacheKeys.collectionsAllKey(userName)
        }

    }

    private fun getPrimaryCount(): Int {
        return FeedCache.getSpan(primaryCacheKey)
    }

    private fun getPrimaryOffset(): Int {
        // Gives 0 when nothing is cached under the key or the cached value is not an Int.
        return FeedCache.getCachedItem(primaryCacheKey) as? Int ?: 0
    }

    fun getSecondaryValue(): Any? {
        return FeedCache.getCachedItem(secondaryCacheKey)
    }

    fun getSecondaryCount(): Int {
        return FeedCache.getSpan(secondaryCacheKey)
    }

    /**
     * Keys must be updated before the user is published, because publishing starts the flows whose
     * loaders read those keys.
     */
    fun setUser(user: DVNTUser) {
        updateCacheKeys(user.userName)
        userData.value = user
    }

    /**
     * Only sets the flag; the list is cleared the next time deviationListFlow runs, which happens
     * when a different user is set.
     */
    fun requestRefresh() {
        refreshOnLoad = true
    }

    /**
     * Saves offset and count so the next strip header starts at the saved position.
     */
    fun setPrimaryCounts(offset: Int, count: Int) {
        FeedCache.put(primaryCacheKey, offset, count)
    }

    fun setSecondaryCounts(offset: Int, count: Int) {
        FeedCache.put(secondaryCacheKey, offset, count)
    }

    companion object {

        /**
         * Drops both the collections and gallery entries for the profile's user name, whatever
         * type a ViewModel was showing.
         */
        suspend fun clearCache(profile: DVNTUserProfile) {

            val userName = profile.user?.userName ?: ""

            CachedData.removeAll(CacheKeys.collectionsKey(userName))
            CachedData.removeAll(CacheKeys.galleryKey(userName))
        }
    }
}
