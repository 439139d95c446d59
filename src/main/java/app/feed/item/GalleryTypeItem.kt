/*
 * Row tied to a GalleryType. By default it has the gallery-empty view type and the id empty_feed,
 * the same id EmptyStateItem and EmptyProfilePostItem use.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.profile.gallection.GalleryType

class GalleryTypeItem(
    private val itemId: String = "empty_feed",
    private val viewType: FeedItemType = FeedItemType.GALLERY_EMPTY,
    val type: GalleryType
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
