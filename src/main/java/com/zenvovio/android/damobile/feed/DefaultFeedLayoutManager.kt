package com.zenvovio.android.damobile.feed

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DefaultFeedLayoutManager(
    context: Context,
    orientation: Int = RecyclerView.VERTICAL,
    private val layoutCompletedCallback: (RecyclerView.State?) -> Unit
) : GridLayoutManager(context, 120, orientation, false) {

    private var feedAdapter: FeedItemSource? = null
    private var rootAdapter: RecyclerView.Adapter<*>? = null

    init {
        spanSizeLookup = SpanSizeLookup(orientation, this)
    }

    override fun onAdapterChanged(
        oldAdapter: RecyclerView.Adapter<*>?,
        newAdapter: RecyclerView.Adapter<*>?
    ) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // Re-resolved on every adapter swap so span lookups read the current adapter; null when no
        // FeedItemSource is found, which makes every item full width.
        feedAdapter = findFeedAdapter(newAdapter)
        rootAdapter = newAdapter
    }

    // Maps a position in the given adapter to the matching position in the feed adapter, if any
    private fun localFeedPosition(adapter: RecyclerView.Adapter<*>?, position: Int): Int? {
        if (adapter != null && adapter === feedAdapter) return position
        if (adapter !is ConcatAdapter) return null
        var local = position
        adapter.adapters.forEach { wrapped ->
            if (local < wrapped.itemCount) return localFeedPosition(wrapped, local)
            local -= wrapped.itemCount
        }
        return null
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after super, so the callback sees the finished layout.
        layoutCompletedCallback(state)
    }

    // Looks for the feed adapter itself or inside (nested) concat adapters
    private fun findFeedAdapter(adapter: RecyclerView.Adapter<*>?): FeedItemSource? {
        when (adapter) {
            is FeedItemSource -> return adapter
            is ConcatAdapter -> {
                // Depth-first search; the first FeedItemSource found wins, even when it is nested.
                adapter.adapters.forEach { wrappedAdapter ->
                    when (wrappedAdapter) {
                        is FeedItemSource -> return wrappedAdapter
                        is ConcatAdapter -> findFeedAdapter(wrappedAdapter)?.let { return it }
                    }
                }
                return null
            }
            else -> return null
        }
    }

    class SpanSizeLookup(
        private val orientation: Int,
        private val manager: DefaultFeedLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {
        // Vertical feeds use the span computed for each item; otherwise an item takes the full width
        override fun getSpanSize(position: Int) = when (orientation) {
            // spanSize holds the span set by FeedRowSizer; with no adapter or item the span
            // falls back to 120, a full row.
            RecyclerView.VERTICAL -> manager.localFeedPosition(manager.rootAdapter, position)
                ?.let { manager.feedAdapter?.getItemAt(it) }?.spanSize?.get() ?: 120
            else -> 120
        }
    }
}
