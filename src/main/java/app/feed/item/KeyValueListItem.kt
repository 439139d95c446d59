package app.feed.item

import app.feed.holder.FeedItemType
import ta.n_2

/**
 * The title is itemId. The values list plays no part in it.
 */
class KeyValueListItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val values: List<n_2<String, Int>>
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
