/*
 * Binds a gallery-page feed item into a header and a horizontal paged strip. Each bind creates a
 * new adapter, re-arms a one-time scroll restore from the item's saved position and swaps out the
 * previous scroll listener and LiveData observer. Without the swap, a recycled holder would keep
 * acting for the item it showed before. When scrolling settles, the first visible index and its
 * left edge go back through the callback as POSITION_CHANGED. That is the same pair a later bind
 * restores.
 */
package app.feed.holders7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapter.ConcatPagedFeedAdapter
import app.feed.item.FeedData
import app.feed.item.GalleryPageItem
import app.ui.binding.StripGallectionsBinding
import app.ui.scroll.FeedScrollListener
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.DefaultFeedLayoutManager
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import java.util.concurrent.atomic.AtomicBoolean

class GalleryFeedViewHolder private constructor(
    private val binding: StripGallectionsBinding,
    private val lifecycleData: LiveData<LifecycleOwner>?,
) : FeedViewHolder(binding.root) {

    /**
     * Set on every bind and cleared by the first layout callback that sees items, so at most one
     * restore scroll is posted per bind.
     */
    private val pendingScroll = AtomicBoolean(true)

    /**
     * Kept so the next bind can remove it; each listener captures the callback and item of the
     * bind that created it.
     */
    private var scrollListener: FeedScrollListener? = null

    /**
     * Remembered together with its observer so the next bind can detach the observer from this
     * exact LiveData before observing a new item's.
     */
    private var gallections: LiveData<PagingData<FeedData>>? = null
    private var gallectionsObserver: Observer<PagingData<FeedData>>? = null

    override fun bind2(data: FeedData, callback: FeedViewClickListener?, defaultArgs: Bundle) {
        val feedData = data as? GalleryPageItem ?: return
        // Non-gallery data or a missing owner ends the bind before any view changes; the owner
        // read here serves both observe and submitData.
        val lifecycleOwner = lifecycleData?.value ?: return

        pendingScroll.set(true)

        // A new adapter per bind; it gets the LiveData holder itself, not the owner resolved
        // above.
        val adapter = ConcatPagedFeedAdapter(lifecycleData, callback)

        binding.header.text = Res.getString(feedData.type.titleRes)
        binding.header.setOnClickListener {
            openGallectionList(callback, feedData, it)
        }

        val recycler = binding.recyclerView
        recycler.adapter = adapter
        // Restore the saved scroll position once, as soon as the adapter has items
        recycler.layoutManager = DefaultFeedLayoutManager(binding.root.context, RecyclerView.HORIZONTAL) {
            if (pendingScroll.get() && adapter.itemCount > 0) {
                pendingScroll.set(false)
                // Posted rather than run inside the callback, so the scroll happens after the
                // layout manager's current call returns. A saved position of (3, -40) puts item
                // 3's start edge 40 px before the list's start.
                recycler.post {
                    (recycler.layoutManager as? DefaultFeedLayoutManager)?.scrollToPositionWithOffset(feedData.position.first, feedData.position.second)
                }
            }
        }
        scrollListener?.let { recycler.removeOnScrollListener(it) }
        scrollListener = object : FeedScrollListener() {
            override fun onScrollStateChanged(rec: RecyclerView, newState: Int) {
                // Reports only when scrolling settles, giving one event per drag or fling instead
                // of one per frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Hard cast that relies on the layout manager set in this bind still being in
                // place.
                val lm = binding.recyclerView.layoutManager as DefaultFeedLayoutManager
                val current = lm.findFirstVisibleItemPosition()
                val child = lm.findViewByPosition(current)
                // Sends Pair(first visible index, that child's left edge in px), with 0 if the
                // view is not found. For example, item 5 scrolled 120 px off the start gives (5,
                // -120).
                callback?.onClick(FeedAction.POSITION_CHANGED, rec, bundleOf("current_page" to Pair(current, child?.left ?: 0)))
            }

            override fun onScrollChanged(firstVisible: Int, visibleCount: Int, totalCount: Int) {}
        }.also { recycler.addOnScrollListener(it) }


        // Detaches the previous bind's observer so it stops submitting pages to an adapter that is
        // no longer attached.
        gallectionsObserver?.let { gallections?.removeObserver(it) }
        gallections = feedData.gallections
        gallectionsObserver = Observer<PagingData<FeedData>> {
            // Every PagingData emission goes to this bind's adapter, tied to the owner's
            // lifecycle.
            adapter.submitData(lifecycleOwner.lifecycle, it)
        }.also { feedData.gallections.observe(lifecycleOwner, it) }
    }

    companion object Factory {
        /**
         * Inflates without attaching to the parent; a null holder means every bind2 call returns
         * early.
         */
        fun create(parent: ViewGroup, data: LiveData<LifecycleOwner>?): GalleryFeedViewHolder =
            GalleryFeedViewHolder(
                StripGallectionsBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                data
            )

        /**
         * Sends OPEN_GALLECTION_LIST with the item's type and user; nothing happens when callback
         * is null.
         */
        private fun openGallectionList(callback: FeedViewClickListener?, feedData: GalleryPageItem, view: View) {
            callback?.onClick(
                FeedAction.OPEN_GALLECTION_LIST, view, bundleOf(
                    "gallection_type" to feedData.type,
                    "user" to feedData.user
                )
            )
        }
    }
}
