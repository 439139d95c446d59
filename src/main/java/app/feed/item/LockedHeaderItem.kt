/*
 * Header row for locked content with an optional user, a message and an icon flag; its title and
 * holder type default to fixed values and can be overridden.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class LockedHeaderItem(
        private val headerId: String = "locked_header",
        private val viewHolderType: FeedItemType = FeedItemType.LOCKED_HEADER,
        val user: DVNTUser? = null,
        val message: String = "",
        val showIcon: Boolean = false
) : FeedData() {

    override fun defaultTitle(): String {
        return headerId
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
