/*
 * Pairs a markup block with a content feed item as one feed entry, rendered with whatever view
 * type the caller passes in.
 */
package app.feed.items

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.markup.MarkupTextDataBase

class BigStatusFeedItem(
  val markupData: MarkupTextDataBase,
  val contentFeedData: FeedData,
  private val viewHolderType: FeedItemType,
  feedItemData: Any? = null
) : FeedData(feedItemData, contentFeedData.name) {
  /**
   * Joins both parts' ids, so a change in either part yields a different feature id.
   */
  override val featureId: String
    get() = "big_status_${markupData.featureId}_${contentFeedData.featureId}"

  override val feedItemType: FeedItemType get() {
    return viewHolderType
  }

  override fun matches(other: FeedData): Boolean {
    return super.matches(other) && other is BigStatusFeedItem && markupData.matches(other.markupData) && contentFeedData.matches(other.contentFeedData)
  }
}
