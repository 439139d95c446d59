/*
 * Shows a status post inside a StatusFeedItemView decorator: create builds the decorator and puts
 * the inflated post layout into its content container, and bind2 binds the decorator first, then
 * the text, the reposted image and the click. The text goes to either a big title view or a normal
 * text view, depending on its plain length and the type of its first repost.
 */
package app.feed.holders3

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.feed.decorator.StatusFeedItemView
import com.zenvovio.android.damobile.kt_utils.repostedImage
import com.zenvovio.android.damobile.kt_utils.getStatusBodyHtml
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import com.zenvovio.android.damobile.util.markup.MarkupHelper
import app.ui.binding.PostBinding
import app.feed.item.FeedData
import app.feed.item.UserStatusItem

/**
 * ViewHolder for POSTS
 */
class PostViewHolder private constructor(
    private val decorator: FeedItemDecorator,
    private val binding: PostBinding
) : FeedViewHolder(decorator.itemView) {

    override fun bind2(data: FeedData, feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedData = data as? UserStatusItem ?: return

        decorator.bind(data, feedViewClickListener, defaultArgs)

        binding.postTitle.visibility = View.GONE
        // short text is shown as big title unless it reposts something other than a deviation or status
        val textLength  = org.jsoup.Jsoup.parse(feedData.status.getStatusBodyHtml()).text().length
        // For example, 50 characters with no reposts, or with a first repost of type deviation or
        // status, gives the big title; 0 or 110 characters, or any other first repost type, gives
        // normal text.
        val isLargeText = textLength in 1 until 110 &&
                (feedData.status.repostItems.isNullOrEmpty() ||
                        feedData.status.repostItems[0].type == "deviation" || feedData.status.repostItems[0].type == "status")

        binding.postBigTitle.visibility = if(isLargeText) View.VISIBLE else View.GONE
        binding.postText.visibility = if(isLargeText) View.GONE else View.VISIBLE

        // The item view's context is cast to Activity, so these holders must be inflated from an
        // Activity context or the cast throws.
        MarkupHelper.setMarkupTextWithFlags(itemView.context as Activity, feedData.status.getStatusBodyHtml(), if(isLargeText) binding.postBigTitle else binding.postText, true, true)

        val image = feedData.status.repostedImage
        if(image != null){
            binding.postImage.visibility = View.VISIBLE
            binding.postImage.loadImageInto(itemView.context, image = image)
        }else{
            binding.postImage.visibility = View.GONE
        }

        // The listener is reset on each bind, so a recycled holder opens the status it now shows.
        binding.container.setOnClickListener { openDeviation(feedViewClickListener, defaultArgs, feedData, it) }
    }

    private fun openDeviation(feedViewClickListener: FeedViewClickListener?, defaultArgs: Bundle, feedData: UserStatusItem, view: View) {
        feedViewClickListener?.run {
            defaultArgs.putSerializable("status_info", feedData.status)
            onClick(FeedAction.OPEN_DEVIATION, view, defaultArgs)
        }
    }

    companion object {

        fun create(parent: ViewGroup): PostViewHolder {
            val decorator = StatusFeedItemView(parent.context)
            decorator.dividerEnabled = true

            // The layout is inflated against the content container for its layout params but not
            // attached; setContent then adds it.
            val binding = PostBinding.inflate(LayoutInflater.from(parent.context), decorator.contentContainer, false)
            decorator.setContent(binding.root)

            return PostViewHolder(decorator, binding)
        }
    }
}
