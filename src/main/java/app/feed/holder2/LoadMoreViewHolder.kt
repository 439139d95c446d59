/*
 * A single "load more" button row that ignores the feed item's content. On a tap it reports
 * FeedAction.LOAD_MORE with the default arguments handed to bind2.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.ui.binding.ViewProfileBadgeLoadMoreBinding

class LoadMoreViewHolder private constructor(
        private val binding: ViewProfileBadgeLoadMoreBinding
) : FeedViewHolder(binding.root) {

    private fun onClick(
            listener: FeedViewClickListener?,
            defaultArgs: Bundle,
            view: View
    ) {
        // The listener receives exactly the bundle given at bind time, with nothing about the item
        // added to it.
        listener?.onClick(FeedAction.LOAD_MORE, view, defaultArgs)
    }

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Rebinding replaces any earlier click listener, so a recycled holder uses the listener
        // and args from its latest bind.
        binding.loadMore.setOnClickListener({ view -> onClick(listener, defaultArgs, view) })
    }

    companion object Factory {
        fun create(parent: ViewGroup): LoadMoreViewHolder {
            return LoadMoreViewHolder(
                    ViewProfileBadgeLoadMoreBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )
            )
        }
    }
}
