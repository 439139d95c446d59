/*
 * Binds a TextItem's text to a TextView inflated from the daily feed date-header layout, and
 * instances are built only through create.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import app.feed.item.FeedData
import app.feed.item.TextItem

class DateHeaderViewHolder private constructor(private val textView: TextView) : FeedViewHolder(textView) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Non-TextItem data returns early, so the TextView keeps whatever text it last held.
        if (data !is TextItem) return
        textView.text = data.text
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): DateHeaderViewHolder {
            // Passing parent with attachToRoot false lets the inflater build layout params suited
            // to parent without adding the view to it; the root must be a TextView or the cast
            // fails.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.daily_feed_date_header,
                parent,
                /*attachToRoot=*/false
            ) as TextView
            return DateHeaderViewHolder(view)
        }
    }
}
