/*
 * Error row that holds a string resource, the network error text by default. The id and view type
 * are fixed.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.damobile.R

class ErrorItem(val errorRes: Int = R.string.error_default_network) : FeedData() {
    private val itemId = "error_data"
    private val viewType = FeedItemType.ERROR
    override fun defaultTitle() = itemId

    override val feedItemType = viewType
}
