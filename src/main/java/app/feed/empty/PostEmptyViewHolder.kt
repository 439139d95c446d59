/*
 * Shows the empty state of a profile's post list, with an owner-specific or visitor-specific
 * title, message and image. Callers build the holder through create. Then bind fills the views
 * from an EmptyProfilePostItem and wires the submit button. A click on that button is forwarded to
 * the feed listener as an OPEN_SUBMIT action, with the submit mode carried in a Bundle.
 */
package app.feed.empty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bundle.BundleBuilder
import app.feed.item.EmptyProfilePostItem
import app.feed.item.FeedData
import app.ui.binding.ViewProfilePostEmptyBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.submit.SubmitType
import com.zenvovio.android.damobile.util.MatureSettings

class PostEmptyViewHolder private constructor(private val binding: ViewProfilePostEmptyBinding) :
    FeedViewHolder(binding.root) {
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other item type is ignored, leaving whatever a previous bind put in the recycled
        // views.
        if (data !is EmptyProfilePostItem) {
            return
        }
        val itemData = data
        // The page counts as the current user's only when userName equals MatureSettings.userName.
        // Only then is the submit button shown.
        val isCurrentUserPage = itemData.userName == MatureSettings.userName
        binding.emptyStateTitle.text =
            if (isCurrentUserPage) Res.getString(R.string.post_empty_owner_title) else Res.getString(R.string.post_empty_others_title, itemData.userName)
        binding.emptyStateMessage.text =
            if (isCurrentUserPage) Res.getString(R.string.post_empty_owner_message) else Res.getString(R.string.post_empty_others_message)
        binding.image.setImageResource(if (isCurrentUserPage) R.drawable.empty_state_post else R.drawable.empty_default)
        binding.submitButton.visibility =
            if (isCurrentUserPage) View.VISIBLE else View.GONE
        // The listener is attached on every bind, but it can only fire on the owner's page because
        // the button is GONE otherwise.
        binding.submitButton.setOnClickListener { onSubmitClick(listener, it) }
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance; the view is
         * inflated without attaching it to parent, leaving attachment to the caller.
         */
        fun create(parent: ViewGroup): PostEmptyViewHolder {
            val view = PostEmptyViewHolder(
                ViewProfilePostEmptyBinding.inflate(
                    LayoutInflater.from(
                        parent.context),
                    parent,
                    false)
            )
            return view
        }

        private fun onSubmitClick(listener: FeedViewClickListener?, view: View) {
            // With no listener the click is dropped; otherwise the Bundle holds one entry, mode =
            // SubmitType.STATUS.
            if (listener != null) {
                listener.onClick(FeedAction.OPEN_SUBMIT, view, BundleBuilder.bundleOf(Pair("mode", SubmitType.STATUS)))
            }
        }
    }
}
