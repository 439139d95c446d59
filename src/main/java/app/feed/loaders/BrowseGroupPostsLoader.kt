/*
 * Loads a group's posts page by page through the sidebar group-posts call and adjusts the feed
 * items built by the parent paged-post loader. readData fetches a page and, when it holds posts,
 * pushes the returned sidebar, subnavs and group into SideBarRepository. On the first page only,
 * convert replaces an empty result with an empty-state item, or puts an old-posts notice above the
 * items when the first fetched post is older than 90 days.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.home.SideBarRepository
import com.zenvovio.android.damobile.util.FormatUtils
import com.zenvovio.android.ktsdk.models.deviation.DVNTPost
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import java.util.Date

class BrowseGroupPostsLoader(
        cacheKey: String,
        expandedPostIds: List<String>,
        private val group: DVNTUser?
) : BrowsePagedPostsLoader(cacheKey, expandedPostIds) {

    override fun showsHeader(): Boolean
        = false

    private fun isOldPost(post: DVNTPost): Boolean {
        // Uses the journal's published time when there is one; otherwise the status time is parsed
        // to epoch seconds.
        val postTimeSeconds = post.journal?.publishedTime
                ?: FormatUtils.parseToEpochSeconds(post.status?.time)
        val timeSecondsNow = Date().time / 1000
        // older than 90 days
        return timeSecondsNow - postTimeSeconds > 3600 * 24 * 90f
    }

    override suspend fun convert(list: List<DVNTPost>, key: String): List<FeedData> {
        var results = super.convert(list, key)
        if (results.isEmpty() && key == initialKey) {
            results = listOf(
                EmptyStateItem(
                    iconRes = R.drawable.empty_default,
                    title = Res.getString(R.string.group_empty_posts_title),
                    message = Res.getString(R.string.group_empty_posts_message)
                )
            )
        } else if (results.isNotEmpty() && isOldPost(list[0]) && key == initialKey) {
            val warning = EmptyStateItem(
                iconRes = R.drawable.empty_default,
                title = Res.getString(R.string.group_old_posts_title),
                message = Res.getString(R.string.group_old_posts_message)
            )
            // The notice goes first so it shows above the posts.
            results = listOf<FeedData>(warning) + results
        }
        return results
    }

    override suspend fun readData(key: String): FeedResponse<String, DVNTPost> {
        // The first page is requested with no cursor; any other key is sent as the cursor.
        val returnKey = if (key == initialKey) null else key
        // Sidebar preloading is requested only for the first page.
        val result = apiClient.sidebar.groupPosts(
                groupName = group?.userName ?: "",
                cursor = returnKey,
                preloadSidebar = (key == initialKey)
        )
        // An empty page leaves the sidebar state unchanged.
        if (result.results.isNotEmpty()) {
            SideBarRepository.updateSideBar(result.sidebar, result.subnavs, group, result.group)
            SideBarRepository.updateNewContentState(result.sidebar)
        }

        Log.d("GroupPostsLoader", "Got page $key (${result.results.size} items) from network for group ${group?.userName}. ")
        return FeedResponse(result.nextCursor, result.results)
    }
}
