/*
 * Binds the comments header for a UserRowItem: a fixed title, a count taken from the item's rank,
 * and an add-comment row that shows only while the API client reports a user session. Both click
 * targets send the listener the incoming args plus the item's username, tagged OPEN_COMMENTS or
 * NEW_COMMENT. Instances come from Factory.create, which inflates the binding and sets the
 * add-comment row background once.
 */
package feed.viewholders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.item.UserRowItem
import app.ui.binding.ProfileHomeCommentHeaderBinding

class CommentsHeaderViewHolder private constructor(private val binding: ProfileHomeCommentHeaderBinding) : FeedViewHolder(binding.root) {
	
	override fun bind(data: FeedData, listener: FeedViewClickListener?, args: Bundle) {
		// Items of any other FeedData type return early, leaving the views as they were last
		// bound.
		if (data !is UserRowItem) return
		
		// putAll copies args into a new Bundle, so adding username does not change the caller's
		// bundle.
		val mArgs = Bundle().apply {
			this.putAll(args)
			this.putString("username", data.userName)
		}
		
		/**
		 * Header
		 */
		binding.header.apply {
			title.setText(R.string.comments)
			count.text = data.rank.toString()
			root.setOnClickListener {
				onOpenCommentsClick(listener, mArgs, it)
			}
		}
		
		/**
		 * Add comment row
		 */
		binding.addCommentButton.apply {
			// Visibility is worked out again on every bind, so it follows the session state at the
			// moment of binding.
			root.visibility = if (DAMobileApplication.serviceLocator.apiClient.isUserSession()) View.VISIBLE else View.GONE
			userAvatar.setup(itemView.context)
			root.setOnClickListener {
				onAddCommentClick(listener, mArgs, it)
			}
		}
	}
	
	private fun onOpenCommentsClick(listener: FeedViewClickListener?, args: Bundle, v: View) {
		listener?.onClick(FeedAction.OPEN_COMMENTS, v, args)
	}
	
	private fun onAddCommentClick(listener: FeedViewClickListener?, args: Bundle, v: View) {
		listener?.onClick(FeedAction.NEW_COMMENT, v, args)
	}
	
	companion object Factory {
		fun create(parent: ViewGroup) = CommentsHeaderViewHolder(
			ProfileHomeCommentHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
				// The background does not depend on bound data, so it is set once when the view is
				// inflated, not on every bind.
				addCommentButton.root.setBackgroundColor(Res.getColor(R.color.cinder))
			}
		)
	}
	
}
