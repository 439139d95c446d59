/*
 * Country selector line that shows one country name. The id and view type have defaults, and the
 * id is the default title.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class CountryLineItem(private val itemId: String = "country_line",
                      private val viewType: FeedItemType = FeedItemType.COUNTRY_SELECTOR_LINE,
                      val countryName: String) : FeedData() {
    override fun defaultTitle() = itemId
    override val feedItemType = viewType
}
