package com.zenvovio.android.damobile.feed.holders.carousel

import adapters.DefaultFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.s_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.w_2
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.ItemSpacingDecoration
import app.ui.binding.DailyStripBinding
import app.feed.item.FeedData
import app.feed.item.NestedCardsItem

/**
 * Feed holder for a horizontal strip of nested cards. The inner adapter is built once per holder
 * and refilled on every bind.
 */
class BrowseCarouselViewHolder private constructor(
    private val binding: DailyStripBinding
) : FeedViewHolder(binding.root) {

    companion object {
        /**
         * data goes straight to the inner DefaultFeedAdapter and may be null.
         */
        fun from(parent: ViewGroup, data: LiveData<s_2>?): BrowseCarouselViewHolder {
            val binding = DailyStripBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // Horizontal strip that accepts any child layout params
            binding.recyclerView.layoutManager = object : LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false) {
                override fun n(state: RecyclerView.q_2): Boolean {
                    return true
                }
            }

            binding.root.h(ItemSpacingDecoration(Res.getDimensionPixelOffset(R.dimen.daily_strip_list_item_padding)))
            // The constructor is private, so every holder gets this adapter here, and the cast in
            // bind2 always holds.
            binding.root.adapter = DefaultFeedAdapter(data)
            w_2().b(binding.root)
            return BrowseCarouselViewHolder(
                binding
            )
        }
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other item type leaves the strip showing its previous cards.
        if (data !is NestedCardsItem) return

        (binding.root.adapter as DefaultFeedAdapter).submitCards(data.cards)
    }
}
