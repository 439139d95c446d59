/*
 * Shows a TextItem's text in a single TextView inflated from the curved-header layout. The
 * constructor is private, so instances come only from create, which casts the inflated root to
 * TextView.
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

class CurvedHeaderViewHolder private constructor(private val textView: TextView) : FeedViewHolder(textView) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Any other FeedData leaves the view untouched, so a recycled holder keeps its previous
        // text.
        if (data !is TextItem) return
        textView.text = data.text
    }

    companion object {
        fun create(
            parent: ViewGroup
        ): CurvedHeaderViewHolder {
            // The cast throws ClassCastException if the layout's root view is not a TextView.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.view_deviation_curved_header,
                parent,
                false
            ) as TextView
            return CurvedHeaderViewHolder(view)
        }
    }
}
