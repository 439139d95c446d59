/*
 * Empty-state row with an icon, title and message, all defaulted, plus a compact flag. A bare
 * EmptyStateItem() gives FEED_EMPTY with the default drawable.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.R

class EmptyStateItem(
    private val itemId: String = "empty_feed",
    private val viewType: FeedItemType = FeedItemType.FEED_EMPTY,
    val iconRes: Int = R.drawable.empty_default,
    val title: String = "",
    val message: String = "",
    val isCompact: Boolean = false
) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
