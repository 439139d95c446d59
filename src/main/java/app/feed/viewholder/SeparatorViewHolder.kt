/*
 * Supplies a static separator row inflated from view_feed_separator; bind2 ignores its data
 * because the row has nothing to update.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData

class SeparatorViewHolder private constructor(view: View) : FeedViewHolder(view) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Do nothing
    }

    companion object {
        fun create(parent: ViewGroup): SeparatorViewHolder {
            // attachToRoot false gives the view layout params suited to parent without adding it
            // to parent, so the caller decides when it is attached.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_feed_separator,
                parent,
                /*attachToRoot=*/false
            )
            return SeparatorViewHolder(view)
        }
    }
}
