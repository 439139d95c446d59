/*
 * Feed row for a gallection and its optional user, titled by galleryId and shown as
 * COLLECTION_THUMB unless another holder type is given; the payload goes to the base class.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class GallectionItem(
        val user: DVNTUser?,
        private val galleryId: String,
        val gallection: DVNTGallection,
        private val viewHolderType: FeedItemType = FeedItemType.COLLECTION_THUMB,
        var selected: Boolean = false,
        var expanded: Boolean = false,
        var editable: Boolean = false,
        payload: Any? = null
) : FeedData(payload) {
    override fun defaultTitle(): String {
        return galleryId
    }
    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
