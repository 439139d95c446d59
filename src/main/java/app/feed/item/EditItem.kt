package app.feed.item

import app.feed.holder.FeedItemType

/**
 * An editable text line: the hint names the field, the text is its current value.
 */
class EditItem(
    private val itemId: String,
    val hint: String,
    val text: String?,
    val iconRes: Int? = null
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.TEXT_LINE_EDIT
}
