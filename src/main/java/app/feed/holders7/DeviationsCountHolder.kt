/*
 * Binds a collections header row made of a title and an optional deviations count. create inflates
 * the layout against the parent without attaching it, and bind2 fills the views from a
 * CollectionsHeaderItem, hiding the count when the item has none.
 */
package app.feed.holders7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

import app.feed.item.CollectionsHeaderItem
import app.feed.item.FeedData
import app.ui.binding.CollectionsHeaderBinding

class DeviationsCountHolder private constructor(private val binding: CollectionsHeaderBinding) :
    FeedViewHolder(binding.root) {

    override fun bind2(data: FeedData, eventListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Any other data returns here and leaves the views as the previous bind set them.
        val item = data as? CollectionsHeaderItem ?: return
        binding.deviationsHeader.text = item.title
        // Both branches set visibility because a recycled holder may still show an earlier item's
        // state; for example, a count of 5 shows the formatted string with 5, and a later null
        // count must hide it again.
        if (item.count != null) {
            binding.deviationsCount.visibility = View.VISIBLE
            binding.deviationsCount.text = Res.getString(R.string.deviations_count, item.count!!)
        } else {
            binding.deviationsCount.visibility = View.GONE
        }
    }

    companion object {
        fun create(parent: ViewGroup): DeviationsCountHolder =
            DeviationsCountHolder(
                CollectionsHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent, false
                )
            )
    }
}
