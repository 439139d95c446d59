/*
 * Feed entry for a post's markup blocks, always shown as a post preview whatever its post type.
 */
package app.feed.items

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.item.PostType
import app.feed.markup.MarkupBlockList

class PostFeedItem(
  val markupData: MarkupBlockList,
  val postType: PostType,
  feedItemData: Any?,
  itemId: String,
  val contentFeedData: FeedData
) : FeedData(feedItemData, itemId) {

  /**
   * Built once from itemId with a fixed prefix; for example, "abc" gives "post_feed_abc".
   */
  private val key = "post_feed_${itemId}"

  override val featureId: String
    get() = key

  override val feedItemType: FeedItemType get() {
    return FeedItemType.POST_FEED_PREVIEW
  }
}
