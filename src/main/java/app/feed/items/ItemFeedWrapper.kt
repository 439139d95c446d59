/*
 * Wraps another feed item under a caller-given id, which serves as the feature id, while the base
 * name comes from the wrapped item.
 */
package app.feed.items

import app.feed.holder.FeedItemType
import app.feed.item.FeedData

class ItemFeedWrapper(
  private val id: String,
  val itemFeedData: FeedData,
  private val viewHolderType: FeedItemType,
  feedItemData: Any?
) : FeedData(feedItemData, itemFeedData.name) {
  override val featureId: String
    get() = id

  override val feedItemType: FeedItemType get() {
    return viewHolderType
  }
}
