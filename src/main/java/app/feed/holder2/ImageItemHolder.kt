/*
 * Shows a feed item as one image with a caption under it, using the profile empty-state layout;
 * create inflates the row and bind2 fills it.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.feed.item.ImageFeedItem
import app.ui.binding.ProfileEmptyStateBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class ImageItemHolder private constructor(
        private val binding: ProfileEmptyStateBinding
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type is ignored and nothing in the row is rebound.
        val item = data as? ImageFeedItem ?: return

        binding.image.setImageResource(item.imageResId)
        binding.message.text = item.caption
    }

    companion object {
        /**
         * The row is inflated without attaching it to parent, since the RecyclerView attaches the
         * view itself.
         */
        fun create(parent: ViewGroup): ImageItemHolder {
            val binding = ProfileEmptyStateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false)
            return ImageItemHolder(binding)
        }
    }
}
