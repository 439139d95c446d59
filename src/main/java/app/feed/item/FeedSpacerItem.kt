package app.feed.item

import app.feed.holder.FeedItemType

/**
 * Empty space of the given height in pixels between rows.
 */
class FeedSpacerItem(val height: Int, private val itemId: String = "spacer_$height") : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.PADDING
}
