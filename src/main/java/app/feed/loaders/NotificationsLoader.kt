/*
 * Shared base for notification loaders, generic over the page key type, that places its items in
 * the primary feed holder. Subclasses fetch the pages. This class filters each notification and
 * wraps it in a NotificationItem tagged with the page key. It keys items by getUniqueId, takes the
 * author from the originator's user name, and supplies the empty state shown when there are no
 * notifications.
 */
package app.feed.loaders

import app.feed.item.EmptyStateItem
import app.feed.item.FeedData
import app.feed.item.FeedType
import app.feed.item.NotificationItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.FeedType as FeedHolderType
import com.zenvovio.android.damobile.notifications.NotificationType
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

abstract class NotificationsLoader<ParamClass : Any>(contentRefId: String,
                                               feedType: FeedType = FeedType.DEVIATION_FEED_ITEM
) : BaseLoader<ParamClass, DVNTNotification>(
                contentRefId,
                FeedHolderType.FEED_PRIMARY,
                feedType
        ) {

    override suspend fun convert(
            items: List<DVNTNotification>,
            key: ParamClass
    ): List<FeedData> {
        // A missing count is treated as 1, so only a count of zero or less removes an item.
        // Orphaned is checked against true, so null is kept.
        return items.filter { (it.count ?: 1) > 0 && it.orphaned != true }.map {
            NotificationItem(
                    notification = it,
                    actions = NotificationType.fromNotification(it),
                    payload = key
            )
        }
    }

    /**
     * Icon, title and message come from app resources; the strings are read through Res on each
     * call.
     */
    override fun createEmptyState(): EmptyStateItem {
        return EmptyStateItem(
                iconRes = R.drawable.no_notifications,
                title = Res.getString(R.string.no_notifications_title),
                message = Res.getString(R.string.no_notifications_message)
        )
    }

    override fun getItemKey(item: DVNTNotification): String {
        return item.getUniqueId()
    }

    override fun getAuthorName(item: DVNTNotification): String? {
        return item.originator?.userName
    }
}
