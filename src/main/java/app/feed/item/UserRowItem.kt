/*
 * Row that shows a user name with an integer rank; the caller sets the id and view type.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class UserRowItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val userName: String,
    val rank: Int
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
