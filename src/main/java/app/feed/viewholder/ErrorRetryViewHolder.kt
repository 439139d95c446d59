/*
 * Renders an error card whose message comes from an ErrorItem string resource and whose two
 * buttons report clicks back through a FeedViewClickListener. bind2 sets the text and replaces
 * both click listeners on each call. Each click forwards the clicked view together with either
 * ERROR_RETRY or SEARCH_ELSE.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.ui.binding.FeedErrorBinding
import app.feed.item.ErrorItem
import app.feed.item.FeedData

class ErrorRetryViewHolder private constructor(
    val binding: FeedErrorBinding
) : FeedViewHolder(binding.root) {

    /**
     * With a null listener the click is silently ignored; the same holds for the search-else
     * handler below.
     */
    private fun onRetryClick(feedViewClickListener: FeedViewClickListener?, v: View) {
        feedViewClickListener?.onClick(FeedAction.ERROR_RETRY, v)
    }
    private fun onSearchElseClick(feedViewClickListener: FeedViewClickListener?, v: View) {
        feedViewClickListener?.onClick(FeedAction.SEARCH_ELSE, v)
    }

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (data !is ErrorItem) return

        binding.errorMessage.setText(data.errorRes)
        // Listeners are reassigned on every bind, so a recycled holder reports to the listener
        // passed in this bind rather than an earlier one.
        binding.retry.setOnClickListener { onRetryClick(feedViewClickListener, it) }
        binding.searchElse.setOnClickListener { onSearchElseClick(feedViewClickListener, it) }
    }

    companion object {
        fun create(parent: ViewGroup): ErrorRetryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = FeedErrorBinding.inflate(inflater, parent, false)
            return ErrorRetryViewHolder(binding)
        }
    }
}
