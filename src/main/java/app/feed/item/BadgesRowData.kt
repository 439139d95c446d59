package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.Badge

/**
 * A row of up to three badge boxes on a profile.
 */
class BadgesRowData(private val itemId: String, val badges: List<Badge>) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.BADGES_BOXES_LINE
}
