/*
 * Submit button row whose title and holder type default to fixed values but can be replaced per
 * instance through the constructor.
 */
package app.feed.item

import app.feed.holder.FeedItemType

class FeedSubmitButtonItem(
        private val buttonId: String = "feed_submit_sutton",
        private val viewHolderType: FeedItemType = FeedItemType.FEED_SUBMIT_BUTTON
) : FeedData() {

    override fun defaultTitle(): String {
        return buttonId
    }

    override val feedItemType: FeedItemType get() {
        return viewHolderType
    }
}
