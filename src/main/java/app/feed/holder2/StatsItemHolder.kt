/*
 * Fills a fixed six-row statistics panel from a key-value list item. Each pair gives one row's
 * label and count, and FormatUtils turns the count into display text. Rows are matched by position
 * alone, so the order of the list decides which label and count land in which row.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.KeyValueListItem
import app.ui.binding.ProfileStatisticsBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils

class StatsItemHolder private constructor(
        private val binding: ProfileStatisticsBinding
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? KeyValueListItem ?: return

        // The list must hold at least six pairs, in the order watchers, watching, deviations, page
        // views, comments made, comments received; fewer pairs throw IndexOutOfBoundsException.
        binding.watchers.label.text = item.values[0].first
        // Each second value must be an Int or null, since any other type throws ClassCastException
        // at this cast.
        binding.watchers.value.text = FormatUtils.formatCount(item.values[0].second as Int?)

        binding.watching.label.text = item.values[1].first
        binding.watching.value.text = FormatUtils.formatCount(item.values[1].second as Int?)

        binding.deviations.label.text = item.values[2].first
        binding.deviations.value.text = FormatUtils.formatCount(item.values[2].second as Int?)

        binding.pageViews.label.text = item.values[3].first
        binding.pageViews.value.text = FormatUtils.formatCount(item.values[3].second as Int?)

        binding.commentsMade.label.text = item.values[4].first
        binding.commentsMade.value.text = FormatUtils.formatCount(item.values[4].second as Int?)

        binding.commentsReceived.label.text = item.values[5].first
        binding.commentsReceived.value.text = FormatUtils.formatCount(item.values[5].second as Int?)
    }

    companion object {
        fun create(parent: ViewGroup): StatsItemHolder {
            val binding = ProfileStatisticsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            return StatsItemHolder(binding)
        }
    }
}
