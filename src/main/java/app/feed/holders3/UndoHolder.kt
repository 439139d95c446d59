/*
 * Shows the placeholder for a hidden item. Its undo button reports LESS_LIKE_THIS_UNDO to the feed
 * click listener with the default arguments, and the bound data is never read.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.ui.binding.FeedHiddenBinding

class UndoHolder private constructor(private val binding: FeedHiddenBinding) : FeedViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): UndoHolder {
            val itemView = FeedHiddenBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return UndoHolder(itemView)
        }
    }

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Each bind replaces the button's listener. With a null clickListener, the button does
        // nothing.
        binding.undoButton.setOnClickListener { v ->
            clickListener?.onClick(FeedAction.LESS_LIKE_THIS_UNDO, v, defaultArgs)
        }
    }
}
