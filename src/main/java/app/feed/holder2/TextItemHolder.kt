/*
 * Shows a text feed item as a profile bio, rendering its text as HTML so that markup appears
 * styled rather than as raw tags.
 */
package app.feed.holder2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.TextItem
import app.ui.binding.ProfileBioSectionBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class TextItemHolder private constructor(
        private val binding: ProfileBioSectionBinding
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? TextItem ?: return

        // The text is first turned into a plain string, and its HTML tags then become styled spans
        // in the bio.
        binding.bio.text = Html.fromHtml(item.text.toString())
    }

    companion object {
        fun create(parent: ViewGroup): TextItemHolder {
            val binding = ProfileBioSectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            return TextItemHolder(binding)
        }
    }
}
