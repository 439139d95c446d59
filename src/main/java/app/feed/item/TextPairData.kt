package app.feed.item

import app.feed.holder.FeedItemType

/**
 * A title and its value on one line, such as a profile interest.
 */
class TextPairData(private val itemId: String, val title: String, val value: String) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.INTEREST_LINE
}
