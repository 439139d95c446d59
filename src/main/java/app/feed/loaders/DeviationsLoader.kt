/*
 * Adapts a BaseLoader to the Paging library. A first load with a null key tries to join every
 * cached page into one page. Any other load serves its key from the loader's cache, or fetches it
 * when it is not cached. Each result is cut down to deviations: a post contributes its journal,
 * and deleted items are dropped. Failures other than cancellation are retried by calling load
 * again, with retryCount shared across that recursion.
 */
package app.feed.loaders

import android.util.Log
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost
import com.zenvovio.android.damobile.data.CachedData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Entry point for Paging loaders framework.
 */
class DeviationsLoader<ParamClass: Any, BaseClass: Any>(private val loader: BaseLoader<ParamClass, BaseClass>): PagingSource<ParamClass, DVNTDeviation>() {
    /**
     * Counts consecutive failed attempts, and goes back to zero on success or after giving up.
     */
    private var retryCount = 0

    private suspend fun handleRetry(e: Exception, params: LoadParams<ParamClass>): LoadResult<ParamClass, DVNTDeviation> {
        // With three retries already made, four attempts have failed, so the error is handed to
        // Paging instead of recursing.
        if(retryCount >= 3) {
            Log.e(DeviationsLoader::class.java.simpleName, "Tried 3 times. Give up.")
            e.printStackTrace()
            retryCount = 0
            return LoadResult.Error(e)
        }

        retryCount++
        Log.e(DeviationsLoader::class.java.simpleName, "Failed to retrieve data $retryCount time")
        // Retries at once with the same params, and resets the counter after the nested load
        // returns.
        return load(params).also { retryCount = 0 }
    }

    private suspend fun readFromCache(): LoadResult.Page<ParamClass, DVNTDeviation>? = withContext(Dispatchers.IO) {
        val accumulatedList = mutableListOf<DVNTDeviation>()
        var itemKey = loader.initialKey
        // Without an initial key or a cached first page there is nothing to join, so null sends
        // load on to the loader.
        var page = loader.getCachedPage(itemKey ?: return@withContext null)

        while (page != null) {
            itemKey = page.nextKey
            accumulatedList += page.result.mapNotNull { (it as? DVNTDeviation) ?: (it as? DVNTPost)?.journal }.filter { !it.isDeleted }
            // Follows nextKey until a page is missing from the cache or the chain ends, and keeps
            // the last key as nextKey so that paging continues past the cached pages.
            page = loader.getCachedPage(itemKey ?: break)
        }

        // An empty list yields null, so load falls through to a normal fetch.
        return@withContext accumulatedList.takeIf { it.isNotEmpty() }?.let {
            LoadResult.Page(it, null, itemKey)
        }
    }

    override suspend fun load(params: LoadParams<ParamClass>): LoadResult<ParamClass, DVNTDeviation> {
        try {
            if (params.key == null) {
                // Try to load from a static list first, if we need to start the loading.
                readFromCache()?.let {
                    return it
                }
            }

            // On a first load initialKey must be set, otherwise the NullPointerException is caught
            // and goes down the retry path.
            val realKey = params.key ?: loader.initialKey!!

            val response = loader.getCachedPage(realKey) ?: loader.fetchPage(realKey)

            val items =
                response.result.mapNotNull { (it as? DVNTDeviation) ?: (it as? DVNTPost)?.journal }

            return LoadResult.Page(
                items.filter { !it.isDeleted },
                CachedData.getPageAttribute(loader.cacheKey, realKey.toString()),
                response.nextKey,
            )
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is never counted as a failure to retry.
            throw e
        } catch (e: Exception) {
            return handleRetry(e, params)
        }
    }

    /**
     * Null makes every refresh start again from a null key, which is the cache-first path.
     */
    override fun getRefreshKey(state: PagingState<ParamClass, DVNTDeviation>): ParamClass? = null
}
