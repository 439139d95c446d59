/*
 * Loads notifications page by page using a server cursor, always starting from the fixed
 * "initial_cursor" key. Each page is turned into feed items by the shared notification conversion.
 * readData stops paging unless the response reports more results. convert may then put a "what's
 * new" entry in front of the first page.
 */
package app.feed.loaders

import android.util.Log
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.NotificationItem
import com.zenvovio.android.damobile.notifications.NotificationType
import com.zenvovio.android.damobile.util.AppPreferences
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

class BrowseNotificationsFeedLoader(
        contentRefId: String,
        private val scope: String?,
        private val includeHidden: Boolean,
        // Accepted but not used: paging always starts at "initial_cursor".
        initialKey: String? = null
) : NotificationsLoader<String>(contentRefId) {

    override val initialKey: String?
        get() = "initial_cursor"

    override suspend fun readData(key: String): FeedResponse<String, DVNTNotification> {
        val dvntResponse = apiClient.notifications.browseNotificationsFeed(
                scope,
                includeHidden,
                key,
                2
        )
        Log.d("NotificationsFeedLoader", "Got page $key (${dvntResponse.results.size} items) from network.")
        // hasMore is compared with true, so a null or false value makes nextKey null even when
        // nextCursor is set.
        val nextKey = if(dvntResponse.hasMore == true)
            dvntResponse.nextCursor else null
        return FeedResponse(
                nextKey = nextKey,
                result = dvntResponse.results
        )
    }

    override suspend fun convert(
            items: List<DVNTNotification>,
            key: String
    ): List<FeedData> {
        val notificationItems: MutableList<FeedData> = super.convert(items, key).toMutableList()
        // The "what's new" entry is only prepended to a non-empty first page.
        if(notificationItems.isNotEmpty()
                && key == initialKey
                && AppPreferences.hasNewWhatsNew()) {
            // The entry is inserted at index 0 after super.convert has filtered the page, so it
            // sits above the first notification. It carries an empty DVNTNotification and an empty
            // payload rather than the page key.
            notificationItems.add(0, NotificationItem(
                    FeedItemType.WHATS_NEW,
                    DVNTNotification(),
                    NotificationType.WHATS_NEW,
                    ""
            ))
        }
        return notificationItems
    }

}
