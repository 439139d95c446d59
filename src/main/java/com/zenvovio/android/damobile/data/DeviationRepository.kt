/*
 * Loads a deviation, its metadata and its related lists from the API client, caches them, and
 * turns them into feed rows for the deviation page. It also runs the fave, unfave, hide, report,
 * delete, download-info and less-like-this actions. loadDeviationData is the main path:
 * loadCachedData reads the cached pages, prepareDeviationData turns them into rows, loadFreshData
 * fetches new data through loadDataContinuation, and saveToCache writes it back. saveToCache and
 * loadCachedData share a per-deviation cache key and the page names built from the deviation id,
 * so they must stay identical. actionInProgress is the only state held by the repository itself,
 * and the fave and unfave calls share it.
 */
package com.zenvovio.android.damobile.data

import android.util.Log
import android.view.View
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.util.DownloadedIdRegistry
import com.zenvovio.android.damobile.util.HapticUtils
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationDownloadInfo
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata
import com.zenvovio.android.ktsdk.models.report.ReportActiveType
import com.zenvovio.android.ktsdk.models.report.ReportActiveTypes
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedObject
import com.zenvovio.android.damobile.data.DeviationData
import com.zenvovio.android.damobile.data.FeedType
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.data.MltData
import com.zenvovio.android.damobile.kt_utils.RateUsManager
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.util.CommentType
import app.feed.item.FeedData
import app.feed.item.LoadingItem
import app.feed.item.ErrorItem
import app.feed.item.FeedType as FeedItemType
import app.feed.loaders.CommentsLoader
import app.feed.loaders.BrowsePagedPostsLoader
import loaders.load
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.supervisorScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Repository responsible for deviation metadata loading, caching, and interactions
 * such as favourite, hide, and report.
 */
class DeviationRepository(internal val apiClient: DVNTApiClient) {

    /**
     * A null id returns null without a request. Any exception from the fetch also yields null.
     */
    suspend fun loadDeviation(deviationId: String?): DVNTDeviation? {
        if (deviationId == null) return null
        return try {
            val deviation = apiClient.deviation.deviationInfo(deviationId)
            // The fetched object is stored under the deviation id before it is returned. A failed
            // fetch caches nothing.
            CachedData.updateCachedObject(deviationId, deviation)
            deviation
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null deviationId makes the `!!` throw, and the catch below turns that into null, just as
     * any API failure does. is_mature is passed to the API as withCollection.
     */
    suspend fun loadMetadata(deviationId: String?, is_mature: Boolean = false): DVNTDeviationMetadata? {
        return try {
            apiClient.deviation.deviationMetadata(
                deviationId!!,
                withCollection = is_mature
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Delegates to loadDeviationFlow and passes this repository so it can call back into it.
     */
    fun deviationFlow(deviation: DVNTDeviation, is_mature: Boolean): Flow<DVNTDeviation?> =
        loadDeviationFlow(this, deviation, is_mature)

    fun loadDeviationData(deviation: DVNTDeviation, is_mature: Boolean): Flow<List<FeedData>> = flow {
        // Check if cached data exists for this deviation
        val cachedData = loadCachedData(deviation)

        if (!deviation.isStatus || deviation is DVNTDeviation) {
            // With cached data the page appears at once from cache. Without it, the deviation row
            // is shown with a loading row until the API answers.
            if (cachedData != null) {
                // Show the cached data first; only refresh from the API when requested
                emit(prepareDeviationData(deviation, cachedData))
                // When is_mature is false, the cached rows are the only emission. When it is true,
                // the flow goes on to refresh. For example, with a cache hit and is_mature true,
                // the cached rows are emitted first and the fresh rows second. If the refresh
                // fails, nothing more is emitted.
                if (!is_mature) {
                    return@flow
                }
            } else {
                // No cached data -> show the deviation with a loading indicator
                val feedItems = ArrayList<FeedData>()
                FeedData.createItem(deviation, FeedItemType.FULL_DEVIATION)?.let { feedItems.add(it) }
                feedItems.add(LoadingItem(R.raw.refresh))
                emit(feedItems)
            }

            // Metadata, related lists and the first comments come from the API; related lists
            // already cached are kept.
            val freshData = loadFreshData(deviation, cachedData)
            // A failed refresh after cached rows were shown leaves those rows in place. The error
            // row appears only when nothing else was shown.
            if (freshData == null) {
                // Show an error item only when nothing was shown from cache
                if (cachedData == null) {
                    val feedItems = ArrayList<FeedData>()
                    FeedData.createItem(deviation, FeedItemType.FULL_DEVIATION)?.let { feedItems.add(it) }
                    feedItems.add(ErrorItem())
                    emit(feedItems)
                }
                return@flow
            }

            // Fresh data is cached before it is emitted, so the next open of this deviation takes
            // the cached path.
            saveToCache(deviation.id, freshData)
            emit(prepareDeviationData(deviation, freshData))
        } else {
            val feedItems = ArrayList<FeedData>()
            FeedData.createItem(deviation, FeedItemType.FULL_DEVIATION)?.let { feedItems.add(it) }
            feedItems.add(LoadingItem(R.raw.refresh))
            emit(feedItems)
        }
    }

    /**
     * Metadata gates the cache hit: if it is missing or empty, the method returns null even when
     * related lists are cached. Missing related lists become empty lists. Comments come from
     * CommentsLoader with the first metadata entry.
     */
    private suspend fun loadCachedData(deviation: DVNTDeviation): DeviationData? {
        val metadataKey = CacheKeys.deviationInfoKey(deviation.id)

        // Try to get metadata from cache
        val metadata = CachedData.load<DVNTDeviationMetadata>(metadataKey, "metadata_page_key" + deviation.id)
        // isNullOrEmpty covers both a missing page and a page saved with no entries. Either case
        // guards the metadata[0] reads below.
        if (metadata.isNullOrEmpty()) {
            return null
        }

        // Get other cached components if they exist, otherwise use empty lists
        val moreFromArtist = CachedData.load<DVNTDeviation>(metadataKey, "more_from_artist" + deviation.id)
            ?: emptyList()

        val moreFromDA = CachedData.load<DVNTDeviation>(metadataKey, "more_from_da" + deviation.id)
            ?: emptyList()

        val collections = CachedData.load<DVNTDeviation>(metadataKey, "featured_in_colletions" + deviation.id)
            ?: emptyList()

        // Load the comments of the deviation
        val comments = CommentsLoader(
            CacheKeys.commentsKey(deviation.id),
            deviation,
            CommentType.DEVIATION_COMMENT,
            metadata = metadata[0]
        ).load()

        // take(3) keeps at most the first three comments. If fewer were loaded, all of them are
        // kept.
        return DeviationData(
            metadata[0],
            moreFromArtist,
            moreFromDA,
            collections,
            comments.take(3)
        )
    }

    private suspend fun loadFreshData(deviation: DVNTDeviation, cachedData: DeviationData?): DeviationData? =
        loadDataContinuation(this, deviation, cachedData)

    /**
     * The rows of the deviation page, in display order, built on Dispatchers.IO.
     */
    private suspend fun prepareDeviationData(deviation: DVNTDeviation, data: DeviationData): List<FeedData> {
        // The row-building code emits on Dispatchers.IO through flowOn, while toList collects into
        // items on the caller's context. The list is returned only after that flow completes.
        val items = ArrayList<FeedData>()
        flow {
            with(PrepareDeviationDataCoroutine(deviation, data)) { emitDeviation() }
        }.flowOn(Dispatchers.IO).toList(items)
        return items
    }

    suspend fun loadMltDeviations(deviation: DVNTDeviation): List<String>? {
        // The meter count is raised before the request, so failed attempts are counted too.
        RateUsManager.incrementMltMeterCount()
        return try {
            // The ids already stored as related to this deviation are sent as exclusions, so the
            // results do not repeat them.
            val excludedIds = MltData.getRelatedIds(deviation.id)
            val mltResult = apiClient.util.mltMeter(deviation.id, excludedIds)
            val mltDeviations = mltResult.results

            // Set showSlider to false in the cache to keep it hidden even after jumping
            CachedData.updateCachedObject(
                deviation.id,
                extra = mapOf("hide_mlt_slider" to true)
            )

            // The return value is whatever insertMltDeviations gives back. An exception anywhere
            // above shows a toast and returns null instead.
            MltData.insertMltDeviations(deviation.id, deviation.title, mltDeviations)
        } catch (e: Exception) {
            Res.toast(Res.getString(R.string.error_mlt_meter))
            null
        }
    }

    suspend fun markShowComment(deviationId: String) {
        // The flag is set on both the object cached under the deviation id and the one under
        // BrowsePagedPostsLoader's key, so both copies carry it.
        CachedData.updateCachedObject(
            deviationId,
            extra = mapOf("should_show_comment" to true)
        )
        CachedData.updateCachedObject(
            BrowsePagedPostsLoader.keyFor(deviationId),
            extra = mapOf("should_show_comment" to true)
        )
    }

    suspend fun evictFromCache(deviationId: String) {
        // Only the page data under deviationInfoKey is dropped. The object cached under the bare
        // id by loadDeviation stays.
        val key = CacheKeys.deviationInfoKey(deviationId)
        CachedData.remove(key, FeedType.OTHER)
    }

    private suspend fun saveToCache(deviationId: String, data: DeviationData) {
        val cacheKey = CacheKeys.deviationInfoKey(deviationId)

        // The metadata is wrapped in a one-element list, because loadCachedData reads it back as a
        // list and takes index 0. A null author becomes an empty user name.
        CachedData.save(
            cacheKey,
            "metadata_page_key" + deviationId,
            listOf(
                CachedObject(
                    "deviation_metadata$deviationId",
                    data.metadata.author?.userName ?: "",
                    data.metadata
                )
            ),
            FeedType.OTHER
        )

        // Cache more from artist
        saveDeviations(data.moreFromArtist, cacheKey, "more_from_artist" + deviationId)

        // Cache more from DA
        saveDeviations(data.moreFromDa, cacheKey, "more_from_da" + deviationId)
        // This page name must match the one read in loadCachedData, spelling included, or cached
        // collections are never found.
        saveDeviations(data.suggestedCollections, cacheKey, "featured_in_colletions" + deviationId)
    }

    private suspend fun saveDeviations(deviations: List<DVNTDeviation>, cacheKey: String, key: String) {
        // Each deviation is stored under its own id with its author's user name, or an empty
        // string when there is no author.
        val deviationMapped = deviations.map { CachedObject(it.id, it.author?.userName ?: "", it) }
        CachedData.save(
            cacheKey,
            key,
            deviationMapped,
            FeedType.OTHER
        )
    }

    /**
     * Fave and unfave share this flag. While one of them is waiting on the API, a further call to
     * either returns at once with no haptic or message.
     */
    private var actionInProgress = AtomicBoolean(false)
    suspend fun faveDeviation(
        favedFromView: View,
        deviation: DVNTDeviation,
        collectionId: String? = null,
        collectionName: String? = null,
        favedCallback: ((List<DVNTGallection>?) -> Unit)? = null,
    ) {
        if (actionInProgress.get())
            return
        HapticUtils.vibrate2()
        actionInProgress.set(true)
        val faveResult = apiClient.collections.faveToCollection(deviation.id, collectionId)
        actionInProgress.set(false)

        // A failure shows a login prompt when there is no user session, and a generic fave error
        // otherwise.
        if (!faveResult.isSuccess) {
            if (DAMobileApplication.serviceLocator.apiClient.isUserSession()) {
                Res.toastFormatted(R.string.error_deviation_fave)
            } else {
                Res.toastFormatted(R.string.login_required)
            }
            return
        }

        // Update stats
        if (!deviation.isFavourited)
            // The count rises only when the deviation was not already favourited. For example, 10
            // becomes 11, and faving again into another collection leaves it at 11. Null stats or
            // a null count stay null.
            deviation.stats?.favourites = deviation.stats?.favourites?.let { it + 1 }

        deviation.isFavourited = true

        // Show message for deviation fave, unless faved from the bottom bar with the preference enabled
        if (!(AppPreferences.isEnabled() && favedFromView.id == R.id.bottomBarFav)) {
            // "Featured" names the target when no collection name was given.
            val colletionTitle =
                collectionName ?: "Featured"
            // The message's action calls the callback with null, while the normal end of this
            // method calls it with an empty list. Callers can tell the two apart.
            GlobalStateData.messageEvents.postValue(
                GlobalStateData.GlobalMessage(
                    Res.getDrawable(R.drawable.i_136_added_to_fav),
                    Res.getString(R.string.fav_success, colletionTitle),
                    Res.getString(R.string.fav_other_collection),
                    action = { favedCallback?.invoke(null) }
                )
            )
        }

        // isFavourited was set to true just above, so every successful fave increments the
        // rating-prompt count.
        if (deviation.isFavourited) {
            // Increment the favorites count for rating prompts
            RateUsManager.incrementFavesCount()
        }

        // Execute callback
        favedCallback?.invoke(emptyList())
    }

    suspend fun unfaveDeviation(
        favedFromView: View,
        deviation: DVNTDeviation,
        collectionId: String? = null,
        collectionName: String? = null,
        unfaveFirst: Boolean = true,
        favedCallback: ((List<DVNTGallection>?) -> Unit)? = null
    ) {
        if (actionInProgress.get()) return

        HapticUtils.vibrate2()
        actionInProgress.set(true)
        val faveResult = apiClient.collections.unfaveFromCollection(deviation.id, collectionId)
        actionInProgress.set(false)

        if (!faveResult.isSuccess) {
            Res.toastFormatted(R.string.error_deviation_unfave)
            return
        }

        // Handle success
        if (deviation.isFavourited && unfaveFirst) {
            deviation.stats?.favourites = deviation.stats?.favourites?.let { it - 1 }
        }
        deviation.isFavourited = !unfaveFirst

        // Show message for unfave success, unless unfaved from the bottom bar with the preference enabled
        if (!(AppPreferences.isEnabled() && favedFromView.id == R.id.bottomBarFav)) {
            val colletionTitle =
                collectionName ?: "all collections"
            GlobalStateData.messageEvents.postValue(
                GlobalStateData.GlobalMessage(
                    null,
                    Res.getString(R.string.unfav_success, colletionTitle),
                    null
                )
            )
        }

        // Execute callback
        favedCallback?.invoke(emptyList())
    }

    /**
     * Returns false on an unsuccessful result or any exception. Cache cleanup runs only after a
     * successful delete.
     */
    suspend fun deleteDeviation(deviation: DVNTDeviation): Boolean {
        return try {
            val result = apiClient.deviation.deleteDeviation(deviation.id)
            if (!result.isSuccess)
                return false
            val key = CacheKeys.deviationInfoKey(deviation.id)
            // Removes the page data, the object under the id and the "post_" object, then records
            // the id in deletedDeviationIds.
            CachedData.remove(key, FeedType.OTHER)
            CachedData.removeCachedObject(deviation.id)
            CachedData.removeCachedObject("post_${deviation.id}")
            GlobalStateData.deletedDeviationIds.add(deviation.id)
            result.isSuccess
        } catch (e: java.lang.Exception) {
            false
        }
    }

    suspend fun unhideDeviation(
        deviationObj: DVNTDeviation
    ) {
        // The local flag is cleared before the request is sent, whatever the request's outcome.
        deviationObj.isBlocked = false
        apiClient.deviation.unhideDeviation(deviationObj.id)
    }

    suspend fun hideDeviation(
        deviationObj: DVNTDeviation
    ) {
        // Unlike unhideDeviation, this changes no local field on the deviation.
        apiClient.deviation.hideDeviation(deviationObj.id)
    }

    suspend fun lessLikeThis(deviation: DVNTDeviation): Boolean {
        try {
            // Fetch the saved cursor
            val cursorPageKey = CachedData.getPageAttribute<String>("home_deviations", "initial_cursor")
            val savedCursor = cursorPageKey?.let {
                CachedData.getPageObject<String>("home_deviations", it) as String?
            }
            Log.d("HomeDeviationsLLT", "Requesting LLT with cursor $savedCursor")

            val apiResponse =
                apiClient.deviation.lessLikeThis(deviationId = deviation.id, cursor = savedCursor)
            //Also update cursor
            if (apiResponse.success) {
                // A new cursor is stored back under the same key only when both the response
                // cursor and the key exist. The id is then added to DownloadedIdRegistry.
                if (apiResponse.updatedCursor != null && cursorPageKey != null) {
                    Log.d("HomeDeviationsLLT", "Updating home feed with new cursor ${apiResponse.updatedCursor}")
                    CachedData.putPageObject("home_deviations", cursorPageKey, apiResponse.updatedCursor)
                }

                DownloadedIdRegistry.addId(deviation.id)
            }
            return apiResponse.success
        } catch (e: Exception) {
            // Any exception, including from the cache reads, returns false.
            return false
        }
    }

    suspend fun lessLikeThisUndo(deviation: DVNTDeviation): Boolean {
        try {
            // Fetch the saved cursor
            val cursorPageKey = CachedData.getPageAttribute<String>("home_deviations", "initial_cursor")
            val savedCursor = cursorPageKey?.let {
                CachedData.getPageObject<String>("home_deviations", it) as String?
            }
            Log.d("HomeDeviationsLLTUndo", "Requesting undo LLT with cursor $savedCursor")

            val apiResponse =
                apiClient.deviation.lessLikeThisUndo(deviationId = deviation.id, cursor = savedCursor)

            //Also update cursor
            if (apiResponse.success) {
                if (apiResponse.updatedCursor != null && cursorPageKey != null) {
                    Log.d("HomeDeviationsLLTUndo", "Updating home feed with new cursor ${apiResponse.updatedCursor}")
                    CachedData.putPageObject("home_deviations", cursorPageKey, apiResponse.updatedCursor)
                }

                DownloadedIdRegistry.removeId(deviation.id)
            }
            return apiResponse.success
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Retrieves cached metadata for a deviation if it exists.
     * @param deviationId The ID of the deviation to retrieve metadata for.
     * @return The cached [DVNTDeviationMetadata] or null if not found.
     */
    suspend fun getCachedMetadata(deviationId: String): DVNTDeviationMetadata? {
        val cacheKey = CacheKeys.deviationInfoKey(deviationId)
        val metadataList =
            CachedData.load<DVNTDeviationMetadata>(cacheKey, "metadata_page_key" + deviationId)
        // getOrNull returns null both when the page is missing and when it is empty.
        return metadataList?.getOrNull(0)
    }

    suspend fun reportInit(
          rootId: String
    ): ReportActiveTypes? {
        // No try/catch here, so API exceptions propagate to the caller.
        return apiClient.deviation.reportInit(rootId)
    }

    suspend fun reportSave(
        deviationObj: DVNTDeviation,
        activeType: ReportActiveType,
        desc: String
    ) {
        val responseObj = apiClient.deviation.reportSave(
            deviationObj.id,
            activeType.id ?:0,
            desc
        )
        if (!responseObj.isSuccess) {
            Res.toastFormatted(R.string.report_error)
            return
        }

        // A reported deviation is hidden as well
        hideDeviation(deviationObj)
        GlobalStateData.snackbarEvents.postValue(Unit)
    }

    suspend fun getDownloadInfo(deviationId: String): DVNTDeviationDownloadInfo? {
        return try {
            // Any exception from the request yields null rather than propagating.
            apiClient.deviation.getDownloadInfo(deviationId)
        } catch (e: Exception) {
            null
        }
    }


}
