/*
 * Provides an empty full-width row whose height is taken from a FeedSpacerItem on each bind.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.item.FeedSpacerItem

class SpacerViewHolder private constructor(view: View) : FeedViewHolder(view) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        if (data !is FeedSpacerItem) return

        // Changes the existing layout params in place, replacing the WRAP_CONTENT height that
        // create assigned; for any other FeedData the row keeps its prior height.
        itemView.layoutParams.height = data.height
    }

    companion object {
        fun create(parent: ViewGroup): SpacerViewHolder {
            val view = View(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return SpacerViewHolder(view)
        }
    }
}
