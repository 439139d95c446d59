/*
 * Loads notifications of one type page by page using numeric offsets, starting at 0. It passes the
 * filter, unread-only flag and page size to the API client on every request.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

class BrowseNotificationsLoader(
        contentRefId: String,
        private val type: String,
        private val filter: String? = null,
        private val unreadOnly: Boolean = true,
        // Accepted but not used: paging always starts at offset 0.
        initalPageKey: Int? = 0,
        private val pageSize: Int? = 10
) : NotificationsLoader<Int>(contentRefId) {
    override val initialKey: Int?
        get() = 0

    override suspend fun readData(key: Int) : FeedResponse<Int, DVNTNotification> {
        val response = apiClient.notifications.browseNotifications(
                type,
                filter,
                unreadOnly,
                key,
                pageSize,
                2
        )
        Log.d("NotificationsLoader", "Got page $key (${response.results.size} items) from network for $cacheKey")
        // The response's nextOffset is used unchanged as the next key, so the server decides where
        // the next page starts; no hasMore check is made here.
        return FeedResponse(
                nextKey = response.nextOffset,
                result = response.results
        )
    }


}
