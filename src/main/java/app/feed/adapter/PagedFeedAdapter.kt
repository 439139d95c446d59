/*
 * Displays a fully supplied FeedData list through ListAdapter, which diffs each submitted list
 * with the shared feed diff callback. Holders are created from the FeedItemType ordinal returned
 * by getItemViewType. Each holder is bound with clickListener and a bundle that holds the item and
 * the current loader. Subclasses may override the two index lookups.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.ListAdapter
import app.bundle.BundleBuilder
import app.feed.holder.FeedItemType
import app.feed.item.FeedData
import app.feed.loaders.BaseLoader
import com.zenvovio.android.damobile.feed.FeedItemDiffCallback
import com.zenvovio.android.damobile.feed.FeedItemSource
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

open class PagedFeedAdapter(
    private val lifecycleOwner: LiveData<LifecycleOwner>?,
    listener: FeedViewClickListener? = null
) : ListAdapter<FeedData, FeedViewHolder>(FeedItemDiffCallback.diffCallback), FeedItemSource {

    /**
     * Assigned only in the init block at the end of the class. It wraps the caller's listener
     * together with this adapter and the lifecycle owner.
     */
    val clickListener: FeedViewClickListener

    /**
     * Linear scan that returns the first position the diff callback treats as the same item, or
     * null.
     */
    open fun indexOfFeedData(feedData: FeedData): Int? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (FeedItemDiffCallback.diffCallback.areItemsTheSame(
                        feedData,
                        it
                    )
                ) return i
            }
        }
        return null
    }

    open fun indexOfId(id: String): Int? {
        for (i in 0 until itemCount) {
            getItemAt(i)?.let {
                if (it.defaultTitle() == id) return i
            }
        }
        return null
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        // ListAdapter items are typed non-null here, so unlike the paged adapter there is no null
        // check before binding.
        val feedData = getItem(position)
        holder.bind(
            feedData,
            clickListener,
            BundleBuilder.bundleOf(
                "feed_data" to feedData,
                "deviation_loader" to loader
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val type = FeedItemType.values()[viewType]
        return FeedItemType.createHolder(parent, type, lifecycleOwner)
    }

    override fun onViewRecycled(holder: FeedViewHolder) {
        holder.onRecycled()
    }

    private var loader: BaseLoader<*, *>? = null
    fun setLoader(loader: BaseLoader<*, *>?) {
        this.loader = loader
    }

    /**
     * Rebinds the matching row through notifyItemChanged. Nothing happens when the item is not in
     * the current list.
     */
    override fun onItemSelected(feedData: FeedData) {
        indexOfFeedData(feedData)?.let {
            notifyItemChanged(it)
        }
    }

    override fun getItemAt(i: Int): FeedData? =
        if (i < itemCount) getItem(i) else null

    override fun getItemViewType(position: Int): Int {
        val type = getItem(position).feedItemType
        return type.ordinal
    }

    init {
        clickListener = FeedViewClickListener.create(
            this,
            listener,
            lifecycleOwner
        )
    }
}
