/*
 * Shows a horizontally scrolling, snapping strip of cards inside the feed. create inflates the
 * layout and sets up the layout manager, item spacing, a PagedFeedAdapter and a snap helper once
 * for each holder. bind2 then only swaps the card list, so a recycled holder keeps that setup and
 * just receives new data.
 */
package com.zenvovio.android.damobile.feed.holders.carousel

import app.feed.adapter.PagedFeedAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.kt_utils.ItemSpacingDecoration
import app.ui.binding.DailyStripBinding
import app.feed.item.FeedData
import app.feed.item.NestedCardsItem

class BrowseCarouselViewHolder private constructor(
    private val binding: DailyStripBinding
) : FeedViewHolder(binding.root) {

    companion object {
        /**
         * data goes straight to the inner PagedFeedAdapter and may be null.
         */
        fun create(parent: ViewGroup, data: LiveData<LifecycleOwner>?): BrowseCarouselViewHolder {
            val binding = DailyStripBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

            // Horizontal strip that accepts any child layout params
            binding.recyclerView.layoutManager = object : LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false) {
                // Returning true keeps each child's params exactly as inflated, instead of letting
                // RecyclerView convert them through generateLayoutParams.
                override fun checkLayoutParams(state: RecyclerView.LayoutParams?): Boolean {
                    return true
                }
            }

            binding.root.addItemDecoration(ItemSpacingDecoration(Res.getDimensionPixelOffset(R.dimen.daily_strip_list_item_padding)))
            binding.root.adapter = PagedFeedAdapter(data)
            // After a fling, the strip settles with the item nearest its center snapped into
            // place.
            LinearSnapHelper().attachToRecyclerView(binding.root)
            return BrowseCarouselViewHolder(
                binding
            )
        }
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type is ignored, so the strip keeps showing its last list. The cast
        // below relies on create having installed a PagedFeedAdapter.
        if (data !is NestedCardsItem) return

        (binding.root.adapter as PagedFeedAdapter).submitList(data.cards)
    }
}
