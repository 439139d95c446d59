/*
 * Binds the footer below a comment list for a UserRowItem and treats its rank as the comment
 * count. At zero it shows an empty-state image and message and labels the button as add comment.
 * Otherwise it hides those views and labels the button as load more. A click sends NEW_COMMENT or
 * OPEN_COMMENTS with the args, the username and a comment_button_click flag.
 */
package feed.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.item.UserRowItem
import app.ui.binding.CommentFooterBinding

class CommentsLoadMoreViewHolder private constructor(private val binding: CommentFooterBinding) : FeedViewHolder(binding.root) {
	
	override fun bind(data: FeedData, listener: FeedViewClickListener?, args: Bundle) {
		if (data !is UserRowItem) return
		
		// For example, a rank of 0 selects the empty state and NEW_COMMENT, and a rank of 5
		// selects load more and OPEN_COMMENTS.
		val emptyComments = data.rank == 0
		
		val mArgs = Bundle().apply {
			this.putAll(args)
			this.putString("username", data.userName)
			this.putBoolean("comment_button_click", true)
		}
		
		binding.emptyStateImage.visibility = if (emptyComments) View.VISIBLE else View.GONE
		binding.emptyStateMessage.visibility = if (emptyComments) View.VISIBLE else View.GONE
		
		binding.button.apply {
			setText(if (emptyComments) R.string.add_comment else R.string.load_more)
			setOnClickListener {
				// The click handler captures emptyComments from this bind, so the action sent
				// always matches the label set just above.
				onCommentButtonClick(emptyComments, listener, mArgs, it)
			}
		}
	}
	
	private fun onCommentButtonClick(emptyComments: Boolean, listener: FeedViewClickListener?, args: Bundle, view: View) {
		if (emptyComments) {
			listener?.onClick(FeedAction.NEW_COMMENT, view, args)
		} else {
			listener?.onClick(FeedAction.OPEN_COMMENTS, view, args)
		}
	}
	
	companion object Factory {
		fun create(parent: ViewGroup) = CommentsLoadMoreViewHolder(
			CommentFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		)
	}
}
