/*
 * Deletes a notification on the server and turns any failure into a toast and a false result, so
 * the view model can roll its optimistic change back.
 */
package notifications

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import app.feed.item.NotificationItem
import com.zenvovio.android.ktsdk.DVNTApiClient

class NotificationsRepository(
        private val apiClient: DVNTApiClient
) {

    suspend fun deleteNotification(
            item: NotificationItem
    ): Boolean {
        return try {
            // A rollup is deleted by its stack id and any other notification by its message id,
            // with the other argument left null.
            val id = if (item.notification.isRollup())
                null
            else
                item.notification.messageId
            val stack = if (item.notification.isRollup())
                item.notification.stackId
            else
                null
            apiClient
                    .notifications
                    .deleteNotification(null, id, stack)
                    ?.takeIf { it.isSuccess }
                    ?: throw Exception()
            true
        } catch (e: Exception) {
            Res.toast(Res.getString(R.string.error_notification_delete))
            false
        }
    }
}
