/*
 * Shows a TextPairData as one line with a title and a value, using the interest line layout
 * inflated by Factory.create.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.TextPairData
import app.ui.binding.ViewProfileInterestLineBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class TextPairViewHolder private constructor(
        private val binding: ViewProfileInterestLineBinding
) : FeedViewHolder(binding.root) {

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // A non-matching item returns early, so both fields keep whatever text a recycled holder
        // had before.
        val data = (feedData as? TextPairData) ?: return

        binding.title.text = data.title
        binding.value.text = data.value
    }

    companion object Factory {
        /**
         * The view is inflated with attachToRoot false because RecyclerView attaches the holder's
         * view itself.
         */
        fun create(parent: ViewGroup): TextPairViewHolder {
            return TextPairViewHolder(
                    ViewProfileInterestLineBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                    )
            )
        }
    }
}
