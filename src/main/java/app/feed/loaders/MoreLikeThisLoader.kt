/*
 * Builds one list of related deviations purely from cached data. The cursor is a deviation id, and
 * the first one is the cache key itself. That id gives the deviation-info cache entry, from which
 * three lists are read under keys made by appending the id to fixed prefixes. Convert turns each
 * deviation into a deviation feed item and drops any null results.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.FeedData
import app.feed.item.FeedType
import com.zenvovio.android.damobile.data.CacheKeys
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

internal class MoreLikeThisLoader(
    cacheKey: String
) : BaseLoader<String, DVNTDeviation>(cacheKey) {

    override val initialKey: String
        get() = cacheKey

    override suspend fun readData(cursor: String): FeedResponse<String, DVNTDeviation> {
        val cacheForDevId = CacheKeys.deviationInfoKey(cursor)
        val fetchedResults = CachedData.load<DVNTDeviation>(cacheForDevId, "more_from_artist$cursor").orEmpty()
        val newsFeedResults = CachedData.load<DVNTDeviation>(cacheForDevId, "more_from_da$cursor").orEmpty()
        // This list is the only one not defaulted here; it is made empty where the lists are
        // joined.
        val collectionResults = CachedData.load<DVNTDeviation>(cacheForDevId, "featured_in_colletions$cursor")

        // The order is artist results, then collection results, then site results. For example, 2,
        // 0 and 3 cached items give a 5-item list in that order.
        val items = fetchedResults + collectionResults.orEmpty() + newsFeedResults

        Log.d("MoreLikeThisLoader", "Loaded data from $cursor. ${items.size} items loaded.")

        return FeedResponse(result = items)
    }

    override suspend fun convert(
        from: List<DVNTDeviation>,
        viewHolderType: String
    ): List<FeedData> =
        from.mapNotNull { FeedData.createItem(it, FeedType.DEVIATION_FEED_ITEM) }

    override fun getItemKey(from: DVNTDeviation) = from.id

    override fun getAuthorName(from: DVNTDeviation) = from.author.userName
}
