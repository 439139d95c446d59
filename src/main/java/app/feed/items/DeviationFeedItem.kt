/*
 * Minimal feed entry for one deviation: its id is copied once at construction and serves as the
 * feature id, and the view type comes from the caller.
 */
package app.feed.items

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class DeviationFeedItem(val deviation: DVNTDeviation, private val viewHolderType: FeedItemType) : FeedData() {
  private val id = deviation.id

  override val featureId: String?
    get() = id

  override val feedItemType: FeedItemType get() {
    return viewHolderType
  }
}
