/*
 * Row for a profile with no posts, carrying the user name. The id and view type are fixed.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class EmptyProfilePostItem(
    val userName: String
) : FeedData() {
    private val itemId = "empty_feed"
    private val viewType = FeedItemType.PROFILE_POST_EMPTY
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
