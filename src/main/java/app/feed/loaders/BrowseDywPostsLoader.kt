/*
 * Pages posts for a sidebar-backed feed by cursor, using the same request flow as the deviations
 * loader but tagged "browse_posts". Conversion is inherited, except that a first page whose
 * converted list has exactly one item is replaced with a post box and an empty-state message.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.PostBoxItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedCache
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost

class BrowseDywPostsLoader(cacheKey: String, expandedPostIds: List<String>)
    : BrowsePagedPostsLoader(cacheKey, expandedPostIds) {

    /**
     * Only the first page is affected: a later page with one item is returned as converted.
     */
    override suspend fun convert(list: List<DVNTPost>, key: String): List<FeedData> {
        val list = super.convert(list, key)
        // The `list` here is the converted result, which shadows the raw parameter, so the size
        // check counts items after `super.convert`.
        if (list.size == 1 && key == initialKey) {
            return listOf(PostBoxItem(), EmptyStateItem(iconRes = R.drawable.dark,
                    title = Res.getString(R.string.watch_empty_title), message = Res.getString(R.string.watch_empty_message)))
        }

        return list
    }

    /**
     * The initial key becomes a null cursor, and the boolean marks the first page for the API and
     * the new-content state.
     */
    override suspend fun readData(cursor: String): FeedResponse<String?, DVNTPost> {
        val nextCursor = if (cursor != initialKey) cursor else null

        val dywResponse = apiClient.sidebar.dywPosts(nextCursor, cursor == initialKey)

        if (dywResponse.results.isNotEmpty()) {
            SideBarRepository.updateSideBar(dywResponse.sidebar, dywResponse.subnavs)
            SideBarRepository.updateNewContentState(dywResponse.sidebar, "browse_posts", cursor == initialKey)
        }

        // Runs for every page, even when no results arrived.
        FeedCache.updateVisibility(dywResponse.newPostsAvailable, cacheKey)
        Log.d("DywPostsLoader", "Got page $cursor (${dywResponse.results.size} items) from network. ")
        return FeedResponse(nextKey = dywResponse.nextCursor, result = dywResponse.results)
    }

    override fun showsHeader(): Boolean {
        return true
    }

}
