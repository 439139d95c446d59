package app.feed.item

import app.feed.holder.FeedItemType

/**
 * A titled row of images. Each image is a drawable resource id or an image URL, paired with the
 * link it opens.
 */
class ListFeedItem(private val itemId: String, val title: String, val images: List<Pair<*, String>>) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = FeedItemType.ROW_OF_IMAGES
}
