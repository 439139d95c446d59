/*
 * Binds a subfolder list item into a horizontal strip. The whole list is handed to the adapter at
 * once, so no lifecycle owner or observer is involved. Like the gallery strip, each bind re-arms a
 * one-time restore to the item's initialPosition and replaces the previous scroll listener. That
 * listener reports the settled first visible index and left edge as POSITION_CHANGED.
 */
package app.feed.holders7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.PagedFeedAdapter
import app.feed.item.FeedData
import app.feed.item.SubfolderListItem
import app.ui.binding.StripSubfoldersBinding
import app.ui.scroll.FeedScrollListener
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class SubfoldersViewHolder private constructor(
    private val binding: StripSubfoldersBinding,
) : FeedViewHolder(binding.root) {

    /**
     * Re-armed on each bind and cleared by the first layout callback that finds items, so the
     * restore is posted once per bind.
     */
    private val pendingScroll = AtomicBoolean(true)

    /**
     * Held so the next bind can detach it; otherwise old listeners would keep reporting with
     * earlier callbacks.
     */
    private var scrollListener: FeedScrollListener? = null

    override fun bind2(data: FeedData, callback: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedData = data as? SubfolderListItem ?: return
        pendingScroll.set(true)

        // The adapter gets null instead of a lifecycle source and is filled directly with the
        // item's subfolders list.
        val adapter = PagedFeedAdapter(null, callback)
        adapter.submitList(feedData.subfolders)

        // Only the click handler is set here; this holder never writes the header's text.
        binding.header.setOnClickListener { openSubfoldersList(callback, feedData, it) }

        val recycler = binding.recyclerView
        recycler.adapter = adapter
        // Restore the saved scroll position once, as soon as the adapter has items
        recycler.layoutManager = DefaultFeedLayoutManager(itemView.context, RecyclerView.HORIZONTAL) {
            if (pendingScroll.get() && adapter.itemCount > 0) {
                pendingScroll.set(false)
                // Deferred with post so the scroll runs after the current layout callback. An
                // initialPosition of (2, -15) leaves item 2 starting 15 px before the list's
                // start.
                binding.recyclerView.post {
                    (binding.recyclerView.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(feedData.initialPosition.first, feedData.initialPosition.second)
                }
            }
        }
        scrollListener?.let { recycler.removeOnScrollListener(it) }
        scrollListener = object : FeedScrollListener() {
            override fun onScrollStateChanged(rec: RecyclerView, newState: Int) {
                // Ignores drag and settling states and reports only once motion stops.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val lm = binding.recyclerView.layoutManager as DefaultFeedLayoutManager
                val current = lm.findFirstVisibleItemPosition()
                val child = lm.findViewByPosition(current)
                // Sends the first visible index and its left edge, or 0 if that view is missing,
                // in the same form initialPosition is read back in.
                callback?.onClick(FeedAction.POSITION_CHANGED, rec, bundleOf("current_page" to Pair(current, child?.left ?: 0)))
            }

            override fun onScrollChanged(firstVisible: Int, visibleCount: Int, totalCount: Int) {}
        }.also { recycler.addOnScrollListener(it) }


    }

    companion object Factory {
        /**
         * Inflates without attaching to the parent, leaving the RecyclerView to add the row.
         */
        fun create(parent: ViewGroup): SubfoldersViewHolder =
            SubfoldersViewHolder(
                StripSubfoldersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )

        /**
         * Sends OPEN_SUBFOLDERS_LIST with the user and the full subfolder list under "gallection";
         * a null callback sends nothing.
         */
        private fun openSubfoldersList(callback: FeedViewClickListener?, feedData: SubfolderListItem, view: View) {
            callback?.onClick(
                FeedAction.OPEN_SUBFOLDERS_LIST, view, bundleOf(
                    "user" to feedData.user,
                    "gallection" to feedData.subfolders
                )
            )
        }
    }
}
