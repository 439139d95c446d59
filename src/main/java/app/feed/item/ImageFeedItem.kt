package app.feed.item

import app.feed.holder.FeedItemType

/**
 * An image with a caption under it, as on an empty profile section.
 */
class ImageFeedItem(private val itemId: String, val imageResId: Int, val caption: CharSequence?) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.PROFILE_EMPTY_LAYOUT
}
