/*
 * Pages a feed from a backend cursor into FeedData lists for the Paging library, and saves every
 * fetched page in CachedData so a later load can rebuild the feed without the network. load first
 * tries to stitch all cached pages together from initialKey. Otherwise it serves one page from the
 * cache or from fetchPage, which calls the subclass's readData and records, per page key, the
 * page's items, its next key and, on that next key, a link back to it. For TORPEDO feeds, items
 * that do not fill a row of six are parked under a "carried_data" key and prepended to the
 * following page. A failed load is retried by calling load again, at most three times.
 */
package app.feed.loaders

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.FeedType as CachedFeedType
import com.zenvovio.android.damobile.data.CachedObject
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.feed.FeedRowSizer
import com.zenvovio.android.ktsdk.DVNTApiClient
import com.zenvovio.android.ktsdk.DVNTConstsKt.FETISH_ERROR_CODE
import com.zenvovio.android.ktsdk.errors.DVNTError
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Subclasses supply the first key, the network read, the conversion to FeedData, and each item's
 * cache key and author. cacheKey names the whole feed in CachedData, and page keys are stored by
 * their toString().
 */
abstract class BaseLoader<ParamClass : Any, BaseClass> (
    val cacheKey: String,
    private val cacheType: CachedFeedType = CachedFeedType.FEED_PRIMARY,
    protected val feedType: FeedType = FeedType.DEVIATION_FEED_ITEM,
    private val torpedoBuilder: FeedRowSizer = FeedRowSizer()
) : PagingSource<ParamClass, FeedData>(), Serializable {

    /**
     * Key of the first page. It is also where cache rebuilding starts, and the only key that can
     * get an empty-state item or a null previous-key link.
     */
    abstract val initialKey: ParamClass?

    protected val apiClient: DVNTApiClient
        get() = DAMobileApplication.serviceLocator.apiClient

    /**
     * Counts nested retries across the recursive load calls of one failing request. handleRetry
     * sets it back to 0 when it gives up or when a retry returns.
     */
    private var retryCount = 0

    /**
     * Shown as the only item when the first page converts to nothing.
     */
    protected open fun createEmptyState(): FeedData {
        return EmptyStateItem(message = Res.getString(R.string.empty_state_default))
    }

    protected abstract suspend fun readData(key: ParamClass): FeedResponse<ParamClass?, BaseClass>

    /**
     * The steps run in order. Carried items are read and deleted only after readData succeeds, so
     * a network failure leaves them for the next attempt.
     */
    open suspend fun fetchPage(key: ParamClass): FeedResponse<ParamClass?, BaseClass> {
        // 1. Fetch from network
        val response = readData(key)

        // 2. Get carried data once the network fetch has succeeded
        val carriedData = readCarriedItems("carried_data$key")
        // Carried items go first because they were the tail of the previous page.
        val result = if (carriedData == null) response else {
            FeedResponse(
                response.nextKey, carriedData + response.result
            )
        }

        // 3. Handle carry-forward logic
        val adjustedResponse = getAdjustedData(result)

        // 4. Persist the page and its key links
        CachedData.save(cacheKey, key.toString(), toCacheEntries(adjustedResponse.result), cacheType)

        // The first page has no previous key, so its back link is stored as null.
        if (key == initialKey) {
            CachedData.putPageAttribute(cacheKey, key.toString(), null)
        }

        // Store the cursor provided by API as the "next" key object
        CachedData.putPageObject(cacheKey, key.toString(), adjustedResponse.nextKey)

        // Link the next key back to the current key so the next page can find its previous key
        adjustedResponse.nextKey?.let {
            // Lets load report prevKey for the next page by reading this attribute under that
            // page's key.
            CachedData.putPageAttribute(cacheKey, it.toString(), key)
        }

        return adjustedResponse
    }

    /**
     * Returns null when the page was never saved, which sends load and loadRawData to fetchPage.
     */
    open suspend fun getCachedPage(key: ParamClass): FeedResponse<ParamClass?, BaseClass>? {
        val cached = CachedData.load<BaseClass>(cacheKey, key.toString()) ?: return null
        val nextKey = CachedData.getPageObject(cacheKey, key.toString()) as? ParamClass
        return FeedResponse(nextKey, cached)
    }

    /**
     * Inflates all related paging for given data if it exists
     */
    private suspend fun readFromCache(): LoadResult.Page<ParamClass, FeedData>? {
        // Walks the chain of initialKey, its stored next key and so on, appending each cached
        // page. It stops at a page missing from the cache, whose key becomes the result's nextKey
        // so paging continues from the network, or at a null next key, which ends the feed.
        return withContext(Dispatchers.IO) {
            val result = mutableListOf<FeedData>()
            var nextKey: ParamClass? = initialKey
            if (nextKey != null) {
                var response = getCachedPage(nextKey)
                while (response != null) {
                    result.addAll(convertData(response.result, nextKey!!))
                    nextKey = response.nextKey
                    if (nextKey == null) break
                    response = getCachedPage(nextKey)
                }
            }
            if (result.isNotEmpty()) {
                LoadResult.Page(result, null, nextKey)
            } else {
                null
            }
        }
    }

    /**
     * Deleting the entries right after reading them means carried items are used only once.
     */
    private suspend fun readCarriedItems(key: String): List<BaseClass>? {
        val entries = CachedData.load<BaseClass>(this.cacheKey, key) ?: return null
        CachedData.removePage(this.cacheKey, key, cleanup = false)
        return entries
    }

    private suspend fun saveCarriedItems(key: String, result: List<BaseClass>) {
        CachedData.save(this.cacheKey, key, toCacheEntries(result), this.cacheType)
    }

    /**
     * For TORPEDO feeds the sizer groups items into rows after conversion; other feed types pass
     * through unchanged.
     */
    private suspend fun convertData(data: List<BaseClass>, key: ParamClass): List<FeedData> {
        val feedData = convert(data, key)
        return if (feedType == FeedType.TORPEDO) torpedoBuilder.arrange(feedData) else feedData
    }

    /**
     * Converts base class to feed data for given key
     */
    protected abstract suspend fun convert(
        data: List<BaseClass>, key: ParamClass
    ): List<FeedData>
    /**
     * Adjusts data if needed for given response
     */
    private suspend fun getAdjustedData(response: FeedResponse<ParamClass?, BaseClass>): FeedResponse<ParamClass?, BaseClass> {
        if (feedType != FeedType.TORPEDO) return response

        val result = response.result
        // Example: 20 items give extras 2, so 18 items (three rows of six) stay and the last 2 are
        // saved for the next page. The last page, with a null nextKey, keeps its remainder.
        val extras = result.size % 6
        if (extras > 0 && response.nextKey != null) {
            saveCarriedItems("carried_data${response.nextKey}", result.takeLast(extras))
            return FeedResponse(response.nextKey, result.dropLast(extras))
        }
        return response
    }

    private suspend fun handleRetry(
        e: Exception, params: LoadParams<ParamClass>
    ): LoadResult<ParamClass, FeedData> {
        // Errors with this code, and the two account-state descriptions below, fail at once
        // without retrying. The account-state errors also post a message for the user.
        val errorCode = (e as? DVNTError)?.errorResponse?.errorCode
        if (errorCode == FETISH_ERROR_CODE) {
            return LoadResult.Error(e)
        }
        val errorDescription = (e as? DVNTError)?.errorResponse?.errorDescription
        val message = when (errorDescription) {
            "The user has deactivated their account on the DeviantArt network." -> Res.getString(R.string.error_deactivated_account_message)
            "The user has been banned from the DeviantArt network." -> Res.getString(R.string.error_banned_account_message)
            else -> null
        }

        if (message != null) {
            GlobalStateData.postMessage(message)
            return LoadResult.Error(e)
        }

        if (retryCount >= 3) {
            Log.e(this::class.java.simpleName, "Tried 3 times. Give up.")
            e.printStackTrace()
            retryCount = 0
            return LoadResult.Error(e)
        }

        // Retries by calling load again with the same params. A failure there comes back through
        // this method with the higher count, so at most three retries follow the first failure.
        retryCount++
        Log.e(this::class.java.simpleName, "Failed to retrieve data $retryCount time")
        val res = load(params)
        retryCount = 0
        return res
    }

    override suspend fun load(params: LoadParams<ParamClass>): LoadResult<ParamClass, FeedData> {
        return try {
            if (params.key == null) {
                // A refresh or first load (null key) returns the whole cached feed in one page if
                // any page is stored.
                readFromCache()?.let { return it }
            }

            val key = params.key ?: initialKey
            // A stored page wins over the network, and the key falls back to initialKey on the
            // first load.
            val feedResponse = getCachedPage(key!!) ?: fetchPage(key)

            val data = convertData(feedResponse.result, key)

            val finalData = if (data.isEmpty() && key == initialKey) {
                listOf(createEmptyState())
            } else data

            LoadResult.Page(
                data = finalData,
                prevKey = CachedData.getPageAttribute(cacheKey, key.toString()),
                nextKey = feedResponse.nextKey
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, instead of being treated as a
            // retryable failure.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            handleRetry(e, params)
        }
    }

    /**
     * Returning null makes every refresh start with a null key, which goes through readFromCache.
     */
    override fun getRefreshKey(state: PagingState<ParamClass, FeedData>): ParamClass? = null

    /**
     * Lets the Paging library accept the same key being loaded more than once instead of rejecting
     * it.
     */
    override val keyReuseSupported: Boolean get() = true

    protected abstract fun getItemKey(item: BaseClass): String
    protected abstract fun getAuthorName(item: BaseClass): String?

    protected open suspend fun toCacheEntries(items: List<BaseClass>): List<CachedObject> = items.map {
        // A missing author is stored as "".
        CachedObject(getItemKey(it), getAuthorName(it) ?: "", it as Any)
    }

    /**
     * Gives the raw items for one page, cached or fetched. It returns an empty list when the key
     * is null or anything throws.
     */
    open suspend fun loadRawData(key: ParamClass? = initialKey): List<BaseClass> {
        return try {
            val effectiveKey = key ?: return emptyList()
            val response = getCachedPage(effectiveKey) ?: fetchPage(effectiveKey)
            response.result
        } catch (e: Exception) {
            emptyList()
        }
    }
}
