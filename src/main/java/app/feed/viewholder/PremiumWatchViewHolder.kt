/*
 * Shows a LockedHeaderItem's message and, when allowed, a watch button for its user that reports
 * WATCH clicks. bind2 decides the button's visibility on each call and binds the user to it. The
 * button's callback goes through onWatchClick, which adds the user to the shared argument Bundle
 * before calling the listener.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.ui.binding.CommentPremiumHeaderBinding
import app.feed.item.FeedData
import app.feed.item.LockedHeaderItem

class PremiumWatchViewHolder private constructor(
    private val binding: CommentPremiumHeaderBinding
) : FeedViewHolder(binding.root) {

    private fun onWatchClick(
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle,
        feedData: LockedHeaderItem,
        v: View
    ) {
        // The user is written under the key "user" into the same defaultArgs bundle passed in, so
        // the listener receives it alongside existing entries; nothing happens when the listener
        // is null.
        feedViewClickListener?.let {
            defaultArgs.putSerializable("user", feedData.user)
            it.onClick(FeedAction.WATCH, v, defaultArgs)
        }
    }

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (data !is LockedHeaderItem) return

        binding.premiumText.text = data.message
        val user = data.user

        // The button shows only when showIcon is true and user is non-null; otherwise it is set
        // GONE, which also hides a button left visible by an earlier bind.
        if (data.showIcon && user != null) {
            binding.premiumWatchButton.visibility = View.VISIBLE
            binding.premiumWatchButton.bind(user) {
                onWatchClick(feedViewClickListener, defaultArgs, data, it)
            }
        } else {
            binding.premiumWatchButton.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): PremiumWatchViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = CommentPremiumHeaderBinding.inflate(inflater, parent, false)
            return PremiumWatchViewHolder(binding)
        }
    }
}
