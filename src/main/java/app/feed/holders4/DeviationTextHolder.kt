/*
 * Shows a status post's body as marked-up text. Short posts go in a large title-style view and all
 * others in the regular body view. The choice depends on the length of the plain text Jsoup
 * extracts from the body HTML and on the type of the first repost. MarkupHelper then renders the
 * HTML into the chosen view, and both views are made link-clickable.
 */
package app.feed.holders4

import android.app.Activity
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserStatusItem
import app.ui.binding.PostBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.getStatusBodyHtml
import com.zenvovio.android.damobile.util.markup.MarkupHelper
import org.jsoup.Jsoup

class DeviationTextHolder private constructor(private val binding: PostBinding) : FeedViewHolder(binding.root) {

    public override fun bind(item: FeedData, eventHandler: FeedViewClickListener?, args: Bundle) {
        val postItem = item as? UserStatusItem ?: return

        binding.postTitle.isVisible = false

        // determine if we use the title textview or the body textview (below)
        val textLength = Jsoup.parse(postItem.status.getStatusBodyHtml()).text().length
        val repostItems = postItem.status.repostItems
        // Short means 1 to 109 characters. A 40-character status with no reposts gets the title
        // style. An empty status or a 110-character one uses the body view, as does a short one
        // whose first repost is neither a deviation nor a status.
        val useTitleStyle = textLength in 1 until 110 &&
                (repostItems == null || repostItems.isEmpty() || repostItems[0].type == "deviation" || repostItems[0].type == "status")

        binding.postBigTitle.isVisible = useTitleStyle
        binding.postBigTitle.isClickable = true
        binding.postBigTitle.linksClickable = true
        binding.postBigTitle.movementMethod = LinkMovementMethod.getInstance()

        binding.postText.isVisible = !useTitleStyle
        binding.postText.isClickable = true
        binding.postText.linksClickable = true
        // No line limit, so the whole body is shown.
        binding.postText.maxLines = Int.MAX_VALUE
        binding.postText.movementMethod = LinkMovementMethod.getInstance()

        // render the status body into the chosen text view
        MarkupHelper.setMarkupTextWithFlags(
            binding.root.context as Activity,
            postItem.status.getStatusBodyHtml(),
            if (useTitleStyle) binding.postBigTitle else binding.postText,
            false,
            false
        )
    }

    companion object {
        fun create(parent: ViewGroup): DeviationTextHolder {
            val binding =
                PostBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DeviationTextHolder(binding)
        }
    }
}
