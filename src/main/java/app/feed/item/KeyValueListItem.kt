/*
 * Row listing pairs of a label and an optional number; the caller sets the id and view type.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class KeyValueListItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val values: List<Pair<String, Int?>>
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
