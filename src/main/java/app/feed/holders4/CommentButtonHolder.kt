/*
 * Renders the footer below a deviation's comments from an AuthorItem. It shows either a
 * see-all-comments button or, when comments are not visible, a disabled image and message. Tapping
 * the button sends OPEN_COMMENTS to the feed's click listener with a flag that marks where the tap
 * came from. Instances come only from create, which inflates the layout without attaching it to
 * the parent.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.feed.item.AuthorItem
import app.feed.item.FeedData
import app.ui.binding.CommentDisabledFooterBinding
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class CommentButtonHolder private constructor(private val binding: CommentDisabledFooterBinding) :
    FeedViewHolder(binding.root) {

    override fun bind(item: FeedData, eventHandler: FeedViewClickListener?, args: Bundle) {
        val authorItem = item as? AuthorItem ?: return
        // The button stays hidden when there are zero comments, so a visible item with count 0
        // shows neither the button nor the disabled notice.
        binding.seeAllCommentsButton.isVisible = authorItem.visible && authorItem.count > 0

        binding.commentDisabledImage.isVisible = !authorItem.visible
        binding.commentDisabledMessage.isVisible = !authorItem.visible
        binding.seeAllCommentsButton.setOnClickListener { onCommentClick(eventHandler, it) }
    }

    private fun onCommentClick(eventHandler: FeedViewClickListener?, view: View) {
        // Open comments, flagged as coming from the comment button
        eventHandler?.let {
            // The flag lets the handler tell this tap apart from other OPEN_COMMENTS sources.
            val data = bundleOf("comment_button_click" to true)
            it.onClick(FeedAction.OPEN_COMMENTS, view, data)
        }
    }

    companion object {
        fun create(parent: ViewGroup): CommentButtonHolder {
            val binding =
                CommentDisabledFooterBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return CommentButtonHolder(binding)
        }
    }
}
