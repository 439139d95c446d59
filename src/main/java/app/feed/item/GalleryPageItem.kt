/*
 * Feed row that carries a user, a GalleryType and a LiveData stream of paged feed items, so one
 * row hosts its own paged list. The id is the default title, the view type defaults to
 * STRIP_GALLECTIONS, and extra is passed on to FeedData.
 */
package app.feed.item

import androidx.lifecycle.LiveData
import androidx.paging.PagingData
import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class GalleryPageItem(private val itemId: String,
                      val user: DVNTUser,
                      val type: GalleryType,
                      val gallections: LiveData<PagingData<FeedData>>,
                      val position: Pair<Int, Int>,
                      private val viewType: FeedItemType = FeedItemType.STRIP_GALLECTIONS,
                      extra: Any? = null) : FeedData(extra) {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
