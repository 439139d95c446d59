/*
 * Placeholder row with an id, view type and extra payload set by the caller.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class PlaceholderItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    extra: Any?
) : FeedData(extra) {
    override val feedItemType = viewType

    override fun defaultTitle(): String = itemId
}
