/*
 * Renders a result-count header with an optional sort option that reports CLICK_SORT_OPTION
 * clicks. bind2 formats the count into the search_result_count string, shows or hides the option
 * according to whether limit is set, and wires the option's click to pass the shared defaultArgs
 * bundle along.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.FormatUtils
import app.ui.binding.HeaderItemCountBinding
import app.feed.item.FeedData
import app.feed.item.FeedResultCountItem

class SortOptionHeaderViewHolder private constructor(
    private val binding: HeaderItemCountBinding
) : FeedViewHolder(binding.root) {

    private fun onSortOptionClick(feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle, v: View) {
        feedViewClickListener?.onClick(FeedAction.CLICK_SORT_OPTION, v, defaultArgs)
    }

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (data !is FeedResultCountItem) return

        // FormatUtils.formatCount turns the raw count into the text inserted into the
        // search_result_count resource string.
        binding.countTextView.text = Res.getString(
            R.string.search_result_count,
            FormatUtils.formatCount(data.count)
        )

        // Visibility is set on every bind, so a recycled header whose new item has no limit hides
        // the option even though its old text remains.
        binding.optionTextView.visibility = if (data.limit != null) View.VISIBLE else View.GONE
        data.limit?.let {
            binding.optionTextView.setText(it)
        }
        // The listener is attached even when the option is GONE, but a GONE view receives no
        // clicks; a null feedViewClickListener drops the click.
        binding.optionTextView.setOnClickListener {
            onSortOptionClick(feedViewClickListener, defaultArgs, it)
        }
    }

    companion object {
        fun create(parent: ViewGroup): SortOptionHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = HeaderItemCountBinding.inflate(inflater, parent, false)
            return SortOptionHeaderViewHolder(binding)
        }
    }

}
