/*
 * Plain text row that takes any CharSequence, empty by default; the caller sets the id and view
 * type.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class TextItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val text: CharSequence = "",
    extra: Any? = null
) : FeedData(extra) {

    override fun defaultTitle(): String = itemId

    override val feedItemType: FeedItemType = viewType
}
