/*
 * Loads mention notifications page by page. The page key is an integer offset that starts at 0,
 * and the API's next offset becomes the next page key.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

class MentionsLoader(
    cacheKey: String,
    private val userName: String? = null,
    private val unreadOnly: Boolean = false,
    offset: Int? = 0,
    private val pageSize: Int? = 10
) : NotificationsLoader<Int>(cacheKey) {

    override val initialKey: Int
        get() = 0

    override suspend fun readData(pageKey: Int): FeedResponse<Int, DVNTNotification> {
        // pageKey is sent as the offset. pageSize, which may be null, is passed through unchanged.
        val res = apiClient.notifications.browseMentions(
            userName,
            unreadOnly,
            pageKey,
            pageSize,
            2
        )
        Log.d(TAG, "Got page $pageKey (${res.results.size} items) from network for $cacheKey")
        return FeedResponse(res.nextOffset, res.results)
    }

    companion object {
        private const val TAG = "MentionsLoader"
    }
}
