/*
 * Fills a deviation header with the title, publish date, view count and an optional tier badge
 * with access text. On each bind, the position of the tier text is set by cloning the root's
 * constraints and reconnecting only the subscription text, which keeps the rest of the layout as
 * inflated.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.binding.ViewDeviationHeaderBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.getTierAccessMessage
import com.zenvovio.android.damobile.kt_utils.hasVideos
import com.zenvovio.android.damobile.kt_utils.isStatus
import com.zenvovio.android.damobile.kt_utils.isTierLocked
import com.zenvovio.android.damobile.util.DisplayUtils
import com.zenvovio.android.damobile.util.FormatUtils
import app.feed.item.FeedData
import app.feed.items.DeviationMetadataItem

class DeviationStatsHolder private constructor(private val binding: ViewDeviationHeaderBinding) : FeedViewHolder(binding.root) {

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedItem = data as? DeviationMetadataItem ?: return
        val deviation = feedItem.deviation
        // The title shows only when the item is available or the deviation has videos.
        binding.deviationTitle.visibility = if (feedItem.isAvailable || deviation.hasVideos()) View.VISIBLE else View.GONE
        binding.deviationTitle.text = deviation.title
        binding.publishDate.visibility = View.VISIBLE
        binding.viewStats.visibility = View.VISIBLE
        // The creation time is parsed as an ISO date-time and reformatted as short month, day and
        // year. Any exception while parsing or formatting yields the literal "Unknown".
        binding.publishDate.text = try {
            Res.getString(R.string.deviation_published_date, FormatUtils.DateFormats.shortMonthDayYearFormat.format(FormatUtils.DateFormats.isoDateTimeFormat.parse(feedItem.metadata.submission?.creationTime ?: "") ?: ""))
        } catch (ignored: Exception) {
            "Unknown"
        }
        // A null result from formatCount puts an empty string into the views text.
        binding.viewStats.text = Res.getString(R.string.deviation_views, FormatUtils.formatCount(feedItem.metadata.stats?.views) ?: "")

        val tierMsg = deviation.getTierAccessMessage()
        // The badge needs a tier message and a non-status deviation, while the text needs only the
        // message, so status posts show the text without a badge.
        binding.subscriptionIcon.visibility = if (tierMsg != null && !deviation.isStatus) View.VISIBLE else View.GONE
        binding.subscriptionIcon.setImageResource(if (deviation.isTierLocked) R.drawable.ic_subscription_badge_locked_small else R.drawable.ic_subscription_badge)
        binding.subscriptionText.visibility = if (tierMsg != null) View.VISIBLE else View.GONE
        // Without a tier message the constraints are left as they are.
        tierMsg ?: return

        // status posts show the tier text inline after the view count, others next to the badge
        val constraints = ConstraintSet().also { it.clone(binding.root) }
        if (deviation.isStatus) {
            binding.subscriptionText.text = Res.getString(R.string.deviation_subscription_inline, tierMsg)
            constraints.connect(R.id.subscription_text, ConstraintSet.START, R.id.viewStats, ConstraintSet.END, 0)
            constraints.connect(R.id.subscription_text, ConstraintSet.TOP, R.id.viewStats, ConstraintSet.TOP, 0)
            constraints.connect(R.id.subscription_text, ConstraintSet.BOTTOM, R.id.viewStats, ConstraintSet.BOTTOM, 0)
        } else {
            binding.subscriptionText.text = tierMsg
            // Beside the badge, the text gets a 4dp gap from the icon and is aligned vertically
            // with it. Inline after the views it gets no gap.
            constraints.connect(R.id.subscription_text, ConstraintSet.START, R.id.subscription_icon, ConstraintSet.END, DisplayUtils.dpToPx(4))
            constraints.connect(R.id.subscription_text, ConstraintSet.TOP, R.id.subscription_icon, ConstraintSet.TOP, 0)
            constraints.connect(R.id.subscription_text, ConstraintSet.BOTTOM, R.id.subscription_icon, ConstraintSet.BOTTOM, 0)
        }
        // Both branches reconnect start, top and bottom, so the applied layout matches the current
        // deviation whatever was bound before.
        constraints.applyTo(binding.root)
    }

    companion object {
        fun create(parent: ViewGroup): DeviationStatsHolder {
            val binding = ViewDeviationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DeviationStatsHolder(binding)
        }
    }
}
