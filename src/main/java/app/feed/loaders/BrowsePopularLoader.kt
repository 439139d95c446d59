/*
 * Pages through popular deviations, optionally narrowed by category and timeframe, and puts a
 * result-count row at the top of the first page. readData stores the first page's total in
 * CachedData.bundles under cacheKey, and convert reads it back from there to build that row.
 */
package app.feed.loaders

import android.util.Log
import androidx.core.os.bundleOf
import app.feed.item.FeedData
import app.feed.item.FeedResultCountItem
import app.feed.item.FeedType
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class BrowsePopularLoader(
    cacheKey: String,
    private val category: String? = null,
    private val timeframe: String? = null
) :
    DeviationsFeedLoader(cacheKey, FeedType.TORPEDO) {

    override suspend fun convert(list: List<DVNTDeviation>, page: String): List<FeedData> {
        val feedItems = super.convert(list, page).toMutableList()

        // An empty first page gets no count row, and if nothing is cached under cacheKey the let
        // skips the insert.
        if (page == initialKey && category != null && list.isNotEmpty()) { // We only add the "total popular" line for the very first page.
            CachedData.bundles[cacheKey]?.let { bundle ->
                feedItems.add(0, FeedResultCountItem(bundle.getInt("total_count"), R.string.search_option_popular))
            }
        }

        return feedItems
    }

    override suspend fun readData(cursor: String): FeedResponse<String, DVNTDeviation> {
        // The initial key becomes a null cursor so the API starts from the beginning; any other
        // cursor is passed through.
        val target = if (cursor == initialKey) null else cursor

        val response = apiClient.sidebar.popularDeviations(category, timeframe, target)

        if (cursor == initialKey && category != null) { // We only cache the total count for the very first page.
            // A missing total is stored as 0, so the count row still appears and shows zero.
            CachedData.bundles[cacheKey] = bundleOf("total_count" to (response.total ?: 0))
        }

        Log.d("BrowsePopularLoader", "Loaded data from $cursor. ${response.results.size} items loaded. Next cursor is ${response.nextCursor}")

        return FeedResponse(response.nextCursor, response.results)
    }
}
