/*
 * Row with nullable styled text and an optional subtitle; the caller sets the id and view type.
 */
package app.feed.item

import android.text.SpannableString
import app.feed.holder.FeedItemType

class RichTextItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val text: SpannableString?,
    val subtitle: String? = null,
    extra: Any? = null
) : FeedData(extra) {

    override fun defaultTitle(): String = itemId

    override val feedItemType: FeedItemType = viewType
}
