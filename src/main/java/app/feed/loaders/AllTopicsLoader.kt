/*
 * Pages through all browse topics with a string cursor and turns each topic into a topic card
 * tagged with the cursor of the page that fetched it. initialKey is a sentinel: readTopicsPage
 * sends a null cursor for it on the first request, and each response's next cursor becomes the key
 * of the following page.
 */
package app.feed.loaders

import android.util.Log
import app.feed.item.FeedData
import app.feed.item.TopicCardItem
import com.zenvovio.android.ktsdk.models.DVNTTopic

class AllTopicsLoader(cacheKey: String) : BaseLoader<String, DVNTTopic>(cacheKey) {

    override suspend fun readData(key: String): FeedResponse<String, DVNTTopic> {
        return readTopicsPage(key)
    }

    protected suspend fun readTopicsPage(page: String): FeedResponse<String, DVNTTopic> {
        // The sentinel compared here must stay equal to initialKey, or the first request would
        // send it to the API as a real cursor.
        val response =
            apiClient.browse.allTopics(if (page == "initial_cursor") null else page)
        Log.d(
            "AllTopicsLoader",
            "Loaded data from $page. ${response.results.size} items loaded. Next cursor is ${response.nextCursor}"
        )
        return FeedResponse(response.nextCursor, response.results)
    }

    override suspend fun convert(list: List<DVNTTopic>, page: String): List<FeedData> {
        return toTopicItems(list, page)
    }

    protected suspend fun toTopicItems(
        list: List<DVNTTopic>,
        page: String
    ): List<FeedData> {
        return list.map { TopicCardItem(it, page) }
    }

    /**
     * Topics are keyed by canonical name and report no author.
     */
    override fun getItemKey(from: DVNTTopic): String {
        return from.canonicalName
    }

    override fun getAuthorName(from: DVNTTopic): String? {
        return null
    }

    override val initialKey: String
        get() = "initial_cursor"
}
