/*
 * Renders a feed placeholder from an EmptyStateItem: create inflates the layout detached from the
 * parent, and bind2 sizes it by the compact flag and fills the icon, title and message. Empty
 * title or message text hides that view, and data of any other type is ignored.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.ui.binding.FeedEmptyBinding
import app.feed.item.EmptyStateItem
import app.feed.item.FeedData

/**
 * ViewHolder for empty state
 */
class EmptyStateViewHolder private constructor(private val binding: FeedEmptyBinding) : FeedViewHolder(binding.root) {

    override fun bind2(data: FeedData, feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other FeedData type returns at once, so the views keep whatever the previous bind
        // left in them.
        val feedData = data as? EmptyStateItem ?: return

        // full height in compact mode
        val layoutParams = binding.root.layoutParams
        // Compact items fill the parent and get the bottom-bar height as bottom padding with no
        // top padding; others wrap their content and get top padding only, while left and right
        // padding stay as they were.
        layoutParams.height = if (feedData.isCompact) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        binding.root.layoutParams = layoutParams
        binding.root.setPadding(binding.root.paddingLeft, if (feedData.isCompact) 0 else Res.getDimensionPixelOffset(R.dimen.intro_login_margin_sides), binding.root.paddingRight, if (feedData.isCompact) Res.getDimensionPixelOffset(R.dimen.home_bottom_bar_height) else 0)

        binding.image.setImageResource(feedData.iconRes)
        binding.root.visibility = if (feedData.iconRes != 0) View.VISIBLE else View.GONE

        binding.title.text = feedData.title
        binding.title.visibility = if (feedData.title.isNotEmpty()) View.VISIBLE else View.GONE

        binding.message.text = feedData.message
        binding.message.visibility = if (feedData.message.isNotEmpty()) View.VISIBLE else View.GONE
    }

    companion object {

        fun create(parent: ViewGroup): EmptyStateViewHolder {
            return EmptyStateViewHolder(FeedEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
