/*
 * Row holding a result count and an optional limit, with a fixed key as title and the
 * FEED_RESULT_COUNT holder type.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class FeedResultCountItem(
        val count: Int,
        val limit: Int? = null
) : FeedData() {
    private val key = "feed_result_count_feed_data"
    private val viewHolderType = FeedItemType.FEED_RESULT_COUNT
    override fun defaultTitle(): String {
        return key
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
