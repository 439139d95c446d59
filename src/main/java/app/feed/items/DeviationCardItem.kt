/*
 * Builds a feed card for one deviation, with display flags chosen by the caller and card state
 * that stays mutable. Mature, author-watch, bookmark, stat and access values are read once at
 * construction, and matches compares those snapshots, so a card rebuilt from changed data counts
 * as different. The preview image, comment permission and reason caption are recomputed on each
 * read from the deviation and the more-like-this source map.
 */
package app.feed.items

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.data.MltData
import com.zenvovio.android.damobile.kt_utils.contentOrPreview
import com.zenvovio.android.damobile.kt_utils.isAccessible
import com.zenvovio.android.damobile.kt_utils.isAnimatedGif
import com.zenvovio.android.damobile.kt_utils.isWatchingUser
import com.zenvovio.android.damobile.kt_utils.shouldHideMature
import com.zenvovio.android.damobile.util.CustomTypefaceSpan
import com.zenvovio.android.damobile.util.DownloadedIdRegistry
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage

class DeviationCardItem(
  val deviation: DVNTDeviation,
  private val viewHolderType: FeedItemType,
  feedItemData: Any?,
  private val reasonResId: Int? = null,
  val label: String? = null,
  private val showFooter: Boolean = false,
  val showBadge: Boolean = true,
  var collapsed: Boolean = false,
  val showHeader: Boolean = false,
  var pinnedLocally: Boolean = false,
  var muted: Boolean = false
) : FeedData(feedItemData, deviation.id) {

  var highlighted = false

  var actionIcon: Int? = null
  var expanded: Boolean = false

  /**
   * These snapshots are taken once here, so later changes to the deviation or the download
   * registry show up only in a newly built card.
   */
  val isMature: Boolean = deviation.shouldHideMature()
  private val authorVerified: Boolean? = deviation.author?.isWatchingUser()
  private val bookmarked: Boolean = DownloadedIdRegistry.containsId(deviation.id)
  private val commentCount: Int? = deviation.stats?.comments
  private val favouriteCount: Int? = deviation.stats?.favourites
  private val premiumContent: Boolean = deviation.isAccessible

  override val featureId: String
    get() = deviation.id
  val showComments: Boolean
    get() = showFooter
  /**
   * A collapsed card never allows commenting, even when the deviation permits it.
   */
  val canComment: Boolean
    get() = !collapsed && deviation.allowsComments && deviation.isAccessible

  val previewImage: DVNTImage?
    get() {
      val previewImage = deviation.contentOrPreview

      // Only an animated GIF keeps the content-or-preview image. Any other image, or none, falls
      // back to the deviation's preview, which may itself be null.
      return if (previewImage != null && previewImage.isAnimatedGif()) {
        deviation.contentOrPreview
      } else {
        deviation.preview
      }
    }

  /**
   * Text explaining why this deviation is shown: the given reason resource, the more-like-this
   * source, or a reason derived from the deviation's own suggestedReasons field
   */
  val mltEntryText: CharSequence?
    get() {
      if (reasonResId != null) {
        return Res.getString(reasonResId)
      }

      // A more-like-this source for this id outranks the suggested reasons. Its text is appended
      // after the prefix string, with a bold typeface span covering the whole source text.
      val mltSource = MltData.getMltSourceById()[deviation.id]
      if (mltSource != null) {
        return SpannableStringBuilder(Res.getString(R.string.reason_more_like_this)).apply {
          append(SpannableStringBuilder(mltSource).apply {

            setSpan(
              CustomTypefaceSpan(Res.getTypeface( R.font.devious_sans_bold)),
              0,
              length,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
          })
        }
      }

      // This branch is reached only when the reasons list is non-null and lacks 1, since a null
      // list yields null rather than false and so gives no caption. With reasons [4, 5], the 5
      // check runs first and the daily deviation string is returned.
      if (deviation.suggestedReasons?.contains(1) == false) {
        if (deviation.suggestedReasons?.contains(5) == true) {
          return Res.getString(R.string.daily_deviation)
        }

        if (deviation.suggestedReasons?.contains(4) == true) {
          return Res.getString(R.string.recommended_for_you)
        }
      }

      return null
    }

  /**
   * True when the more-like-this map has an entry for this id; unlike mltEntryText, it ignores
   * reasonResId.
   */
  val hasReasonOverride: Boolean
    get() = MltData.getMltSourceById()[deviation.id] != null

  override val feedItemType: FeedItemType get() {
    return viewHolderType
  }

  /**
   * The mutable flags highlighted, expanded, actionIcon, pinnedLocally and muted are not compared.
   * Of the card state, only collapsed is compared.
   */
  override fun matches(other: FeedData): Boolean {
    return super.matches(other) && other is DeviationCardItem && isMature == other.isMature && commentCount == other.commentCount && favouriteCount == other.favouriteCount && premiumContent == other.premiumContent && collapsed == other.collapsed && authorVerified == other.authorVerified && bookmarked == other.bookmarked && deviation.isBlocked == other.deviation.isBlocked
  }
}
