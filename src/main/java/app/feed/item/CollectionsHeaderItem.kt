/*
 * Header row that shows a title with an optional count. The view type defaults to the with-count
 * variant, and the id is the default title.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class CollectionsHeaderItem(
    private val itemId: String,
    private val viewType: FeedItemType = FeedItemType.COLLECTIONS_HEADER_WITH_COUNT,
    val title: String,
    val count: Int?,
    extra: Any? = null
) : FeedData(extra) {
    override val feedItemType = viewType

    override fun defaultTitle(): String = itemId
}
