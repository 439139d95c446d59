/*
 * Carousel card that holds a list of deviations under a title. The id and view type are fixed, so
 * every instance has the same default title.
 */
package app.feed.item

import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class BrowseCarouselItem(
    val deviations: List<DVNTDeviation>,
    val title: String
) : FeedData() {
    private val itemId = "browse_carousel_card"
    private val viewType = FeedItemType.BROWSE_CAROUSEL_CARD
    override fun defaultTitle() = itemId

    override val feedItemType = viewType
}
