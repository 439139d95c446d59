package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.BadgeHistoryItem

/**
 * One line of a profile's badge history: who gave which badge to whom, and when.
 */
class BadgeGivingData(val item: BadgeHistoryItem) : FeedData() {
    override fun defaultTitle() = "badge_${item.giver.userName}_${item.receiver.userName}_${item.date}"
    override val feedItemType = FeedItemType.BADGE_HISTORY_LINE
}
