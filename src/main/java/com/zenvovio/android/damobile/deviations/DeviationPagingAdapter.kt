/*
 * Feeds paged deviations into DeviationViewHolder rows and drives each holder's own lifecycle from
 * RecyclerView callbacks. A holder's lifecycle is CREATED once bound, RESUMED while its view is
 * attached and back to CREATED on detach. Its resources are released when it is recycled. The
 * actions object and the LiveData of LifecycleOwner are only handed to holders as they are
 * created, so they must be attached before the list first inflates rows.
 */
package com.zenvovio.android.damobile.deviations

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingDataAdapter
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

class DeviationPagingAdapter(private val clickListener: FeedViewClickListener) :
        PagingDataAdapter<DVNTDeviation, DeviationViewHolder>(
                deviationDiffCallback,
        ) {
    /**
     * Both fields are read only in onCreateViewHolder, so holders created before a later attach
     * call keep the old value, possibly null.
     */
    private var header: DeviationActions? = null
    private var loadState: LiveData<LifecycleOwner>? = null

    /**
     * Linear scan comparing ids, so it costs one pass over the loaded items. Null placeholders are
     * skipped, and it returns null when no id matches.
     */
    fun findPosition(deviation: DVNTDeviation): Int? {
        for (i in 0 until itemCount) {
            val item = getItem(i)
            if (item != null && item.id == deviation.id) {
                return i
            }
        }
        return null
    }

    /**
     * Bounds-checked lookup: for example, -1 or itemCount gives null instead of an
     * IndexOutOfBoundsException.
     */
    fun getItemOrNull(position: Int) = if (position in 0 until itemCount) {
        getItem(position)
    } else {
        null
    }

    override fun onBindViewHolder(holder: DeviationViewHolder, position: Int) {
        // Reset before the null check, so a placeholder row is also left at CREATED and never
        // keeps a previous item's RESUMED state.
        holder.lifecycle.currentState = Lifecycle.State.CREATED
        val item = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
    ): DeviationViewHolder = DeviationViewHolder.create(
            parent,
            header,
            clickListener,
            loadState,
    )

    override fun onViewAttachedToWindow(holder: DeviationViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attachment is the only place a holder reaches RESUMED.
        holder.lifecycle.currentState = Lifecycle.State.RESUMED
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: DeviationViewHolder) {
        // The state is lowered and onDetached runs before super, so the holder has stopped before
        // RecyclerView finishes detaching it.
        holder.lifecycle.currentState = Lifecycle.State.CREATED
        holder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: DeviationViewHolder) {
        // Runs before super so the holder's resources are freed before it returns to the recycled
        // pool.
        holder.releaseResources()
        super.onViewRecycled(holder)
    }

    fun attachViewModel(header: DeviationActions?) {
        this.header = header
    }

    fun attachLifecycle(loadState: LiveData<LifecycleOwner>?) {
        this.loadState = loadState
    }
}
