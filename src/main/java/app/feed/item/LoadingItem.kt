/*
 * Placeholder row shown while content loads, with an optional placeholder id and image scale type;
 * every instance has the loading_data title and LOADING holder type.
 */
package app.feed.item

import android.widget.ImageView
import app.feed.holder.FeedItemType

class LoadingItem(
        val placeholderId: Int? = null,
        val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
) : FeedData() {
    private val key = "loading_data"
    private val viewHolderType = FeedItemType.LOADING

    override fun defaultTitle(): String {
        return key
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
