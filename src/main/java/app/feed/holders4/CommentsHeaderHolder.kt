/*
 * Binds the comments section header from an AuthorItem: a title, an add-comment button, an
 * empty-state text and a premium-caption panel with an optional watch button. When comments are
 * visible, the title shows the comment count and opens the comments. Each tap goes to the feed's
 * click listener as a FeedAction, and bind changes nothing for any other item type. Each bind
 * resets the listeners and visibilities so that a recycled view carries nothing over. The
 * exceptions are the watch button and the premium text, which are updated only when a caption is
 * shown.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.item.AuthorItem
import app.feed.item.FeedData
import app.ui.binding.DeviationCommentHeaderBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.MemberType

class CommentsHeaderHolder private constructor(private val binding: DeviationCommentHeaderBinding) :
    FeedViewHolder(binding.root) {

    override fun bind(item: FeedData, eventHandler: FeedViewClickListener?, args: Bundle) {
        val authorItem = (item as? AuthorItem) ?: return
        binding.deviationCommentSectionTitle.text =
            if (authorItem.visible)
                Res.getString(
                    R.string.deviation_comments_header,
                    authorItem.count
                )
            else
                Res.getString(R.string.comment_title)

        if (authorItem.visible) {
            binding.deviationCommentSectionTitle.setOnClickListener {
                onOpenCommentsClick(
                    eventHandler,
                    it
                )
            }
        } else {
            // Clears any listener left from an earlier bind of a recycled view, so the plain title
            // cannot be tapped.
            binding.deviationCommentSectionTitle.setOnClickListener(null)
        }

        binding.addCommentButton.root.isVisible =
            authorItem.visible && authorItem.collapsed

        binding.addCommentButton.root.setOnClickListener { onNewCommentClick(eventHandler, it) }

        // Shown only in the collapsed, visible, zero-count case, and never together with the
        // premium caption.
        binding.emptyCommentTextView.isVisible =
            !authorItem.showsCaption() && authorItem.visible && authorItem.collapsed &&
                authorItem.count == 0

        binding.premiumInfoContainer.isVisible = authorItem.showsCaption()
        if (authorItem.showsCaption()) {
            val stringId = when (authorItem.caption) {
                "paid" -> R.string.comments_premium_paid_text
                "watchers" -> R.string.comments_premium_watchers_text
                else -> R.string.comments_premium_core_text
            }

            val author = authorItem.author

            val authorType = MemberType.fromType(author.type)
            // The watch button needs a known watch state and a member type that MemberType
            // recognises; otherwise only the caption text is shown.
            val showFollowButton = authorItem.caption == "watchers" &&
                    author.isWatching != null && authorType != null

            binding.watchButton.isVisible = showFollowButton

            if (showFollowButton) {
                binding.watchButton.bind(author) { onWatchClick(eventHandler, args, item, it) }
            }
            binding.premiumText.setText(stringId)
        }
    }

    private fun onWatchClick(
        eventHandler: FeedViewClickListener?,
        args: Bundle,
        item: FeedData,
        it: View
    ) {
        // Writes the author under "user" into the same args bundle that was passed to bind, so the
        // handler gets it along with the existing args. The cast holds because bind only wires
        // this listener for an AuthorItem.
        eventHandler?.onClick(FeedAction.WATCH, it, args.apply { putSerializable("user", (item as AuthorItem).author) })
    }

    private fun onNewCommentClick(eventHandler: FeedViewClickListener?, it: View) {
        eventHandler?.onClick(FeedAction.NEW_COMMENT, it)
    }

    private fun onOpenCommentsClick(eventHandler: FeedViewClickListener?, it: View) {
        eventHandler?.onClick(FeedAction.OPEN_COMMENTS, it)
    }

    companion object {
        fun create(parent: ViewGroup): CommentsHeaderHolder {
            val binding =
                DeviationCommentHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            return CommentsHeaderHolder(binding)
        }
    }
}
