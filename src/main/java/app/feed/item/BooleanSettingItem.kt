/*
 * Setting row that holds a value and an enabled flag; its id is the default title and the caller
 * picks the view type.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class BooleanSettingItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val value: String,
    val isEnabled: Boolean
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
