/*
 * Renders a feed section heading from a UserHeaderItem, setting its default title and a divider
 * line. Any other FeedData leaves the previous content untouched, because bind2 returns before
 * changing a view.
 */
package app.feed.holders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.feed.item.FeedData
import app.feed.item.UserHeaderItem
import app.ui.binding.NetworkBarHeaderBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

internal class HeaderViewHolder private constructor(
    private val binding: NetworkBarHeaderBinding,
) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? UserHeaderItem ?: return
        binding.title.text = item.defaultTitle()
        // The delimiter is hidden only at adapter position 2; any other position shows it.
        binding.delimiter.isVisible = bindingAdapterPosition != 2
    }

    companion object Factory {
        /**
         * The constructor is private, so this is the only way to build the holder; attachToRoot is
         * false so that RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup) =
            HeaderViewHolder(
                NetworkBarHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
    }
}
