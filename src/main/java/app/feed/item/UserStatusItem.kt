/*
 * Feed item for one user status. Its statusId is passed to FeedData and also used as the default
 * title.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.deviation.DVNTUserStatus

class UserStatusItem(val status: DVNTUserStatus, private val viewType: FeedItemType, extra: Any?) :
    FeedData(extra, status.statusId) {
    private val statusId = status.statusId
    /**
     * This flag can change after creation and is not compared in this class's matches.
     */
    var isExpanded: Boolean = false

    override fun defaultTitle() = statusId
    override val feedItemType = viewType

    /**
     * Also requires equal comment counts, so a new comment on the status makes the items differ.
     */
    override fun matches(other: FeedData): Boolean =
        super.matches(other)
                && other is UserStatusItem
                && status.commentsCount == other.status.commentsCount

}
