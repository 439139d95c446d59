/*
 * Pages the deviations tab of a sidebar-backed feed by cursor. Each network page also refreshes
 * the shared `SideBarRepository` and the `FeedCache` new-posts visibility for this cache key.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class BrowseDywDeviationsLoader(cacheKey: String) : DeviationsFeedLoader(cacheKey) {

    override fun createEmptyState(): FeedData {
        return EmptyStateItem(iconRes = R.drawable.dark,
                title = Res.getString(R.string.watch_empty_title), message = Res.getString(R.string.watch_empty_message))
    }

    override suspend fun readData(cursor: String): FeedResponse<String?, DVNTDeviation> {
        // The initial key is never sent as a cursor: the first page requests a null cursor and
        // passes true as the first-page flag.
        val nextCursor = if (cursor != initialKey) cursor else null

        val dywResponse = apiClient.sidebar.dywDeviations(nextCursor, cursor == initialKey)

        // The sidebar and new-content state are only touched when the page has results, so an
        // empty page leaves them unchanged.
        if (dywResponse.results.isNotEmpty()) {
            SideBarRepository.updateSideBar(dywResponse.sidebar, dywResponse.subnavs)
            SideBarRepository.updateNewContentState(dywResponse.sidebar, "browse_deviations", cursor == initialKey)
        }

        // Visibility is updated on every page, including empty ones.
        FeedCache.updateVisibility(dywResponse.newPostsAvailable, cacheKey)
        Log.d("DywDeviationsLoader", "Got page $cursor (${dywResponse.results.size} items) from network. ")
        return FeedResponse(nextKey = dywResponse.nextCursor, result = dywResponse.results)
    }
}
