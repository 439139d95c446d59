/*
 * Feed entry pairing a deviation with its metadata, identified by the metadata's deviation id,
 * with a mutable selection flag and a view type chosen by the caller.
 */
package app.feed.items

import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import com.zenvovio.android.damobile.kt_utils.hasContent
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviationMetadata

class DeviationMetadataItem(
  val metadata: DVNTDeviationMetadata,
  val deviation: DVNTDeviation,
  private val viewHolderType: FeedItemType
) : FeedData() {
  var isSelected = false

  /**
   * Recomputed on each read from the deviation's content.
   */
  val isAvailable
    get() = deviation.hasContent()

  override val featureId: String?
    get() = metadata.deviationId

  override val feedItemType: FeedItemType get() {
    return viewHolderType
  }
}
