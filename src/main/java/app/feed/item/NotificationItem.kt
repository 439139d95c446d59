/*
 * Feed row for a notification and its optional action type, titled by messageId; the holder type
 * defaults to NOTIFICATION and the payload goes to the base class.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.notifications.NotificationType
import com.zenvovio.android.ktsdk.models.notifications.DVNTNotification

class NotificationItem(
        private val viewHolderType: FeedItemType = FeedItemType.NOTIFICATION,
        val notification: DVNTNotification,
        val actions: NotificationType?,
        payload: Any?
) : FeedData(payload) {

    override fun defaultTitle(): String {
        return notification.messageId
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
