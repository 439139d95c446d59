/*
 * Adapts paged FeedData from the Paging library to feed view holders. concatWithSkeleton can wrap
 * the adapter in a ConcatAdapter that puts a skeleton header above the feed and a load-state
 * footer below it. A single load-state listener drives both extra adapters and reports when a
 * refresh ends. Clicks go through itemListener, which the footer shares, so the footer's retry
 * reaches retry() here. The loader set with setLoader is added to every bind bundle.
 */
package app.feed.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.RawRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import app.bundle.BundleBuilder
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.loaders.BaseLoader
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedItemDiffCallback
import com.zenvovio.android.damobile.feed.FeedItemSource
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class ConcatPagedFeedAdapter(
    private val lifecycleOwner: LiveData<LifecycleOwner>,
    listener: FeedViewClickListener? = null
) : PagingDataAdapter<FeedData, FeedViewHolder>(FeedItemDiffCallback.diffCallback), FeedItemSource {
    init {
        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll state until the adapter has
        // items, so that state is not applied to an empty list while the first page loads.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }


    /**
     * Wraps this adapter with a skeleton loading header and a load state footer
     */
    fun concatWithSkeleton(
        @RawRes skeletonResId: Int? = R.raw.skeleton,
        skeletonScaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY,
        onRefreshFinished: () -> Unit
    ): ConcatAdapter {
        val footerAdapter = FooterLoadStateAdapter(itemListener)
        val loadingAdapter = SkeletonLoadStateAdapter(skeletonResId, skeletonScaleType)
        // The footer follows the append state, but a refresh error replaces it so the error and
        // retry also show below the list. The skeleton gets the refresh state, but a Loading state
        // is passed on only while itemCount is 0. A refresh over items that are already loaded
        // therefore does not bring the skeleton back.
        addLoadStateListener { loadStates ->
            // Footer adapter
            footerAdapter.loadState = loadStates.append
            // Error handling
            if (loadStates.refresh is LoadState.Error) {
                footerAdapter.loadState = loadStates.refresh
            }
            // Refresh progress
            if (loadStates.refresh is LoadState.NotLoading || loadStates.refresh is LoadState.Error) {
                onRefreshFinished()
            }
            // Show loading item only while the list is empty
            if (loadStates.refresh is LoadState.Loading && (loadStates.refresh is LoadState.Loading && itemCount == 0) || loadStates.refresh !is LoadState.Loading) {
                // Loading adapter
                loadingAdapter.loadState = loadStates.refresh
            }
        }
        return ConcatAdapter(
            loadingAdapter,
            ConcatAdapter(
                this@ConcatPagedFeedAdapter,
                footerAdapter
            )
        )
    }

    /**
     * The caller's listener sees each action first. Only when it returns false is ERROR_RETRY
     * handled here, by calling retry() to re-run the failed load.
     */
    private val retryListener = FeedViewClickListener { _, feedAction, view1, bundle ->
        when {
            listener?.onClick(feedAction, view1, bundle) == true -> true
            feedAction == FeedAction.ERROR_RETRY -> {
                retry()
                true
            }

            else -> false
        }
    }

    /**
     * Declared after retryListener because property initializers run in order, and retryListener
     * must already be set when this listener is built.
     */
    val itemListener = FeedViewClickListener.create(
        this,
        retryListener,
        lifecycleOwner
    )

    /**
     * Scans the loaded items linearly with the diff callback's identity test. Null slots are
     * skipped, and the method returns the first matching position or null.
     */
    fun indexOfFeedData(feedData: FeedData): Int? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (FeedItemDiffCallback.diffCallback.areItemsTheSame(feedData, it)) return i
            }
        }
        return null
    }

    fun indexOfId(id: String): Int? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (it.defaultTitle() == id) return i
            }
        }
        return null
    }

    fun indexOfFeedItemId(feedData: FeedData): Int? {
        return indexOfItemId(feedData.titleOrDefault)
    }

    fun indexOfItemId(itemId: String): Int? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (it.titleOrDefault == itemId) return i
            }
        }
        return null
    }

    /**
     * Skips later neighbours that have the same titleOrDefault. For example, with titles A,B,B,C
     * and feedData matching index 1, index 2 is skipped and the result is 3. Returns null when
     * feedData is not found or is the last item.
     */
    fun indexOfNextItem(feedData: FeedData): Int? {
        val index = indexOfFeedData(feedData)
        if (index != null && index < itemCount - 1) {
            for (i in index + 1 until itemCount) {
                val item = getItemAt(i)
                if (item != null && item.titleOrDefault != feedData.titleOrDefault) {
                    return i
                }
            }
        }
        return null
    }

    fun findItemById(id: String): FeedData? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (id == it.titleOrDefault) return it
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val feedData = getItem(position) ?: return
        holder.bind(
            feedData,
            itemListener,
            BundleBuilder.bundleOf(
                "feed_data" to feedData,
                "deviation_loader" to loader
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        // viewType is the FeedItemType ordinal produced by getItemViewType.
        val type = FeedItemType.values()[viewType]
        return FeedItemType.createHolder(parent, type, lifecycleOwner)
    }

    override fun onViewRecycled(holder: FeedViewHolder) {
        holder.onRecycled()
    }

    override fun onItemSelected(feedData: FeedData) {
        indexOfFeedData(feedData)?.let {
            notifyItemChanged(it)
        }
    }

    private var loader: BaseLoader<*, *>? = null
    fun setLoader(loader: BaseLoader<*, *>?) {
        this.loader = loader
    }

    override fun getItemAt(i: Int): FeedData? = if (i >= 0 && i < itemCount) getItem(i) else null

    /**
     * Null slots fall back to DEVIATION_FEED_IMAGE so that a holder can still be created for them.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position)?.feedItemType?.ordinal ?: FeedItemType.DEVIATION_FEED_IMAGE.ordinal
}
