/*
 * Supplies a static row whose content comes entirely from its inflated layout. Because bind2 is
 * empty, the data, listener and defaultArgs are ignored and rebinding never changes the view.
 */
package app.feed.holders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.item.FeedData
import app.ui.binding.NetworkBarEmptyPinnedBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

/**
 * The binding is only a constructor parameter, not a field, so the holder keeps no reference to it
 * beyond the root view passed to FeedViewHolder.
 */
internal class PlaceholderViewHolder private constructor(binding: NetworkBarEmptyPinnedBinding) : FeedViewHolder(binding.root) {
    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
    }

    companion object Factory {
        fun create(parent: ViewGroup) =
            PlaceholderViewHolder(
                NetworkBarEmptyPinnedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                ),
            )
    }
}
