/*
 * Renders the feed footer that asks for more entries. A bound UserHeaderItem gets a tap handler on
 * its title, and the tap reaches the listener as LOAD_MORE with the holder's root view and the
 * bind's defaultArgs.
 */
package app.feed.holders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import app.ui.binding.NetworkBarFooterBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

internal class LoadMoreViewHolder private constructor(
    private val binding: NetworkBarFooterBinding,
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Only UserHeaderItem data sets a handler; for other data the title keeps whatever handler
        // an earlier bind set, or none.
        if (data !is UserHeaderItem) return
        binding.title.setOnClickListener { onLoadMoreClicked(listener, this, defaultArgs, it) }
    }

    private fun onLoadMoreClicked(
        listener: FeedViewClickListener?,
        viewHolder: LoadMoreViewHolder,
        defaultArgs: Bundle,
        view: View,
    ) {
        // The root view is passed rather than the tapped title, matching the view that the other
        // holders here send with their actions.
        listener?.onClick(FeedAction.LOAD_MORE, viewHolder.binding.root, defaultArgs)
    }

    companion object Factory {
        fun create(parent: ViewGroup) =
            LoadMoreViewHolder(
                NetworkBarFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
    }
}
