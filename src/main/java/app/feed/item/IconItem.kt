/*
 * Icon row that holds both a resource id and an optional Drawable, with an id and view type set by
 * the caller.
 */
package app.feed.item

import android.graphics.drawable.Drawable
import app.feed.holder.FeedItemType

class IconItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val iconRes: Int,
    val icon: Drawable?
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
