/*
 * Loads the newest deviations as TORPEDO feed items, optionally for a single username, paging by
 * cursor. For a user feed, readData saves the first page's total count in CachedData.bundles under
 * the cache key. convert then puts a newest-labelled result-count header first, which works only
 * after readData has stored that count.
 */
package app.feed.loaders

import android.util.Log
import app.bundle.BundleBuilder
import app.feed.item.FeedData
import app.feed.item.FeedResultCountItem
import app.feed.item.FeedType
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class NewestLoader(cacheKey: String, private val username: String?) :
    DeviationsFeedLoader(cacheKey, FeedType.TORPEDO) {

    override suspend fun readData(pageKey: String): FeedResponse<String, DVNTDeviation> {
        val cursor = if (pageKey == initialKey) null else pageKey
        // The username goes with every page, and the cursor is null only on the initial key.
        val res = apiClient.sidebar.newestDeviations(username, cursor)

        // A null total is saved as 0, replacing any earlier bundle for this cache key.
        if (pageKey == initialKey && username != null) {
            BundleBuilder.bundleOf("total_count" to (res.total ?: 0)).also {
                CachedData.bundles[cacheKey] = it
            }
        }

        Log.d(
            TAG, "Loaded data from $pageKey. ${res.results.size} " +
                    "items loaded. Next cursor is ${res.nextCursor}"
        )

        return FeedResponse(res.nextCursor, res.results)
    }

    override suspend fun convert(items: List<DVNTDeviation>, pageKey: String): List<FeedData> {
        return super.convert(items, pageKey).toMutableList().also { list ->
            if (pageKey == initialKey && username != null && items.isNotEmpty()) {
                // Put the result count header at the top
                CachedData.bundles[cacheKey]?.let { bundle ->
                    val totalCount = bundle.getInt("total_count")
                    // The header is inserted at index 0 only on a non-empty first page of a user
                    // feed.
                    list.add(0, FeedResultCountItem(totalCount, R.string.search_option_newest))
                }
            }
        }
    }

    companion object {
        /**
         * This tag differs from the class name, so log filters must use this string.
         */
        private const val TAG = "BrowseNewestLoader"
    }
}
