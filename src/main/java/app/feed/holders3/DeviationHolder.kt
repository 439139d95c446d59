/*
 * Shows a deviation card as a text-only post. It reuses the post layout inside a deviation
 * decorator, hides the post's title and image, and places the excerpt in the big title or the body
 * text depending on its length. Binding hands the item to the decorator first, then fills the
 * text, then sets a click that opens the deviation.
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
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.damobile.util.markup.MarkupHelper
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.PostBinding

class DeviationHolder private constructor(
    private val binding: PostBinding,
    private val layout: DeviationDecoratorLayout
) : FeedViewHolder(layout) {
    companion object {
        /**
         * Builds the decorator with its divider on. It inflates the post layout against the
         * decorator's content container without attaching it, then passes that view to setContent.
         */
        fun create(parent: ViewGroup): DeviationHolder {
            val layout = DeviationDecoratorLayout(parent.context).apply {
                dividerEnabled = true
            }
            val binding = PostBinding.inflate(LayoutInflater.from(parent.context), layout.contentContainer, false)
            layout.setContent(binding.root)
            return DeviationHolder(binding, layout)
        }
    }

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data that is not a DeviationCardItem leaves every view as it was.
        val item = data as? DeviationCardItem ?: return
        layout.bind(data, clickListener, defaultArgs)
        binding.postTitle.visibility = View.GONE
        binding.postImage.visibility = View.GONE

        val text = item.deviation.plainExcerpt
        // Jsoup strips markup only to measure the length, and the untouched text is what gets
        // rendered below. For example, "<b>Hi</b>" measures 2 characters and goes to the big
        // title.
        val textTrimmed = org.jsoup.Jsoup.parse(text).text()
        // Excerpts of 1 to 109 characters after Jsoup.parse(text).text() go into the big title. Empty
        // or longer ones go into postText.
        val isJustOneLine = textTrimmed.count() in 1..109

        binding.postBigTitle.visibility = if (isJustOneLine) View.VISIBLE else View.GONE
        binding.postText.visibility = if (isJustOneLine) View.GONE else View.VISIBLE
        // The layout's context must be an Activity, or this cast throws.
        MarkupHelper.setMarkupTextWithFlags(
            layout.context as Activity,
            text,
            if (isJustOneLine) binding.postBigTitle else binding.postText,
            true,
            true
        )

        binding.container.setOnClickListener { v ->
            clickListener?.onClick(FeedAction.OPEN_DEVIATION, v, defaultArgs.apply {
                putSerializable("deviation", item.deviation)
            })
        }
    }
}
