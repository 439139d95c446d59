/*
 * Loads the notifications grouped under one stack id page by page using offsets, starting at 0. It
 * hands each page to the shared notification conversion.
 */
package app.feed.loaders

import android.util.Log
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

class BrowseNotificationsStackLoader(
        contentRefId: String,
        private val stackId: String,
        // Accepted but not used: paging always starts at offset 0.
        initalPageKey: Int? = 0,
        private val pageSize: Int? = 10
) : NotificationsLoader<Int>(contentRefId) {

    override val initialKey: Int?
        get() = 0

    override suspend fun readData(key: Int): FeedResponse<Int, DVNTNotification> {
        val response = apiClient.notifications.browseNotificationsStack(
                stackId,
                key,
                pageSize,
                2
        )
        // Entries that are orphaned or have no originator are dropped, so a page can hold fewer
        // than pageSize items. An orphaned value of null is kept. The next offset still comes from
        // the unfiltered response.
        val results = response.results.filter { it.orphaned != true && it.originator != null }
        Log.d("StackLoader", "Got page $key (${results.size} items) from network for $cacheKey")
        return FeedResponse(
                nextKey = response.nextOffset,
                result = results
        )
    }


}
