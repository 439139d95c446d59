/*
 * Post box row whose id and view type both default, so PostBoxItem() needs no arguments.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class PostBoxItem(private val itemId: String = "post_box",
                  private val viewType: FeedItemType = FeedItemType.FEED_POST_BOX) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
