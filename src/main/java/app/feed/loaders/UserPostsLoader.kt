/*
 * Loads a user's posts page by page by cursor and turns each deviation into feed items. readData
 * fetches a page from the user-posts call. convert expands each deviation through
 * FeedData.fromDeviationFlow, drops null items and collects the rest in order. On the first page,
 * an empty result becomes a single empty-profile item, and when the user matches
 * MatureSettings.userName a post box is put at the top.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.EmptyProfilePostItem
import app.feed.item.FeedData
import app.feed.item.PostBoxItem
import com.zenvovio.android.damobile.data.CachedData
import com.zenvovio.android.damobile.util.MatureSettings
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toCollection

class UserPostsLoader(
        cacheKey: String,
        private val userName: String,
        private val expandedPostIds: List<String>
) : BaseLoader<String, DVNTDeviation>(cacheKey) {

    override val initialKey: String
        get() = "initial_cursor"

    override fun getItemKey(from: DVNTDeviation): String = from.id
    override fun getAuthorName(from: DVNTDeviation): String? = from.author.userName

    override suspend fun convert(list: List<DVNTDeviation>, key: String): List<FeedData> {
        val feedItems = arrayListOf<FeedData>()
        flow<FeedData?> {
            for (item in list) {
                // Reads a should_show_comment flag from the cached object's extra map; a missing
                // object, a missing key or a non-Boolean value gives false.
                val shouldShowComment = CachedData.getCachedObject(item.id)
                        ?.extra?.get("should_show_comment") as? Boolean ?: false
                emitAll(FeedData.fromDeviationFlow(
                        item,
                        cacheKey,
                        key,
                        expandedPostIds.contains(item.id),
                        userName == MatureSettings.userName,
                        shouldShowComment
                ))
            }
        }.filterNotNull().toCollection(feedItems)

        // The empty-profile item replaces the whole list, so an empty first page shows no post
        // box, even for the matching user.
        return if (key == initialKey && feedItems.isEmpty()) {
            // NULL STATE FOR USER POSTS
            listOf(EmptyProfilePostItem(userName))
        } else {
            if (userName == MatureSettings.userName && key == initialKey) {
                feedItems.add(0, PostBoxItem())
            }

            feedItems
        }
    }

    override suspend fun readData(key: String): FeedResponse<String, DVNTDeviation> {
        // The first page is requested with a null cursor; any other key is sent as the cursor.
        val returnKey = if (key == initialKey) null else key
        val result = apiClient.user.userPosts(userName, returnKey)!!
        Log.d("UserPostsLoader", "Got $userName page $key (${result.results.size} items) from network. ")
        return FeedResponse(result.nextCursor, result.results)
    }
}
