/*
 * Loads the home feed of deviations one page at a time from the sidebar API, using a cursor string
 * as the page key. For a user feed, readData stores the first page's total count in
 * CachedData.bundles under the cache key, and convert reads it back to put a result-count header
 * first. The header therefore appears only if readData has already run for the initial page. For
 * the plain feed, non-empty pages refresh SideBarRepository, and cached pages go through
 * MltData.appendMltDeviations.
 */
package app.feed.loaders

import android.util.Log
import app.bundle.BundleBuilder
import app.feed.item.FeedData
import app.feed.item.FeedResultCountItem
import app.feed.item.FeedType
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.data.MltData
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class HomeDeviationsLoader(cacheKey: String, feedType: FeedType = FeedType.DEVIATION_FEED_ITEM, private val username: String? = null) :
    DeviationsFeedLoader(cacheKey, feedType) {

    override suspend fun readData(pageKey: String): FeedResponse<String, DVNTDeviation> {
        // The initial key means no cursor. Any other key is the next cursor returned with the
        // previous page.
        val cursor = if (pageKey == initialKey) null else pageKey
        // The flag is true only for the first page of the plain feed. For example, initialKey with
        // a null username gives true, while a later page or a user feed gives false.
        val res = apiClient.sidebar.homeDeviations(cursor, pageKey == initialKey && username == null, username)

        if (pageKey == initialKey && username != null) {
            // A null total is stored as 0. The bundle replaces any earlier one for this cache key,
            // so reloading the first page updates the count.
            BundleBuilder.bundleOf("total_count" to (res.total ?: 0)).also {
                CachedData.bundles[cacheKey] = it
            }
        }

        // also update the side bar when we have new data
        if (res.results.isNotEmpty() && username == null) {
            // This is skipped for empty pages and user feeds, so the sidebar keeps its last state.
            SideBarRepository.apply {
                updateSideBar(res.sidebar, res.subnavs)
                updateNewContentState(res.sidebar)
            }
        }

        Log.d(
            TAG, "Got page $pageKey (${res.results.size} items) from network. " +
                    "Next cursor is ${res.nextCursor}"
        )

        return FeedResponse(res.nextCursor, res.results)
    }

    override suspend fun convert(items: List<DVNTDeviation>, pageKey: String): List<FeedData> {
        return super.convert(items, pageKey).toMutableList().also { list ->
            if (pageKey == initialKey && username != null && items.isNotEmpty()) {
                // Put the result count header at the top
                CachedData.bundles[cacheKey]?.let { bundle ->
                    val totalCount = bundle.getInt("total_count")
                    // The header is added only on a non-empty first page of a user feed, and only
                    // if the bundle exists. Bundle.getInt returns 0 when the key is absent.
                    list.add(0, FeedResultCountItem(totalCount, R.string.search_option_recommended))
                }
            }
        }
    }

    override suspend fun getCachedPage(pageKey: String): FeedResponse<String?, DVNTDeviation>? {
        // A missing cache entry stays null. User feeds get the cached page back unchanged.
        return super.getCachedPage(pageKey)?.let { response ->
            // the plain home feed appends MLT deviations to cached pages
            if (username != null) response
            else {
                FeedResponse(response.nextKey, MltData.appendMltDeviations(response.result))
            }
        }
    }

    companion object {
        const val TAG = "HomeDeviationsLoader"
    }
}
