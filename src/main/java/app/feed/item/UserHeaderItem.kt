/*
 * User header row with an optional user; the caller sets the id and view type.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUser

class UserHeaderItem(
    private val itemId: String,
    private val viewType: FeedItemType,
    val user: DVNTUser? = null
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType: FeedItemType = viewType
}
