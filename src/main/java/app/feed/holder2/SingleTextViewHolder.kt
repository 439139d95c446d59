/*
 * Shows a TextItem's text as the single title of the interests header layout. Factory.create
 * inflates that layout, and bind2 copies the text into it.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.TextItem
import app.ui.binding.ViewProfileInterestsHeaderBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class SingleTextViewHolder private constructor(
        private val binding: ViewProfileInterestsHeaderBinding
) : FeedViewHolder(binding.root) {

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // An item that is not a TextItem is skipped, so a recycled holder keeps the title from its
        // previous bind.
        val key = (feedData as? TextItem) ?: return

        binding.title.text = key.text
    }

    companion object Factory {
        fun create(parent: ViewGroup): SingleTextViewHolder {
            return SingleTextViewHolder(
                    ViewProfileInterestsHeaderBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                    )
            )
        }
    }
}
