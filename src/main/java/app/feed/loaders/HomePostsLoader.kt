/*
 * Loads home posts one page at a time from the sidebar API, mapping the initial key to a null
 * cursor. Every non-empty page also refreshes SideBarRepository.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost

class HomePostsLoader(cacheKey: String, expandedPostIds: List<String>) : BrowsePagedPostsLoader(cacheKey, expandedPostIds) {

    override suspend fun readData(pageKey: String): FeedResponse<String, DVNTPost> {
        val cursor = if (pageKey == initialKey) null else pageKey
        // The second argument is true only for the first page.
        val res = apiClient.sidebar.homePosts(cursor, pageKey == initialKey)

        // also update the side bar when we have new data
        if (res.results.isNotEmpty()) {
            SideBarRepository.apply {
                updateSideBar(res.sidebar, res.subnavs)
                updateNewContentState(res.sidebar)
            }
        }

        Log.d(TAG, "Got page $pageKey (${res.results.size} items) from network. ")
        return FeedResponse(res.nextCursor, res.results)
    }

    /**
     * The header is always shown for this feed.
     */
    override fun showsHeader() = true

    companion object {
        const val TAG = "HomePostsLoader"
    }
}
