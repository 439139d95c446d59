/*
 * Shows a plain text feed row: the inflated layout's root is used directly as a TextView, and its
 * text is replaced from a TextItem on each bind.
 */
package app.feed.holders7

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.feed.item.FeedData
import app.feed.item.TextItem
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder

class HeaderViewHolder private constructor(private val textView: TextView) : FeedViewHolder(textView) {

    override fun bind2(data: FeedData, callback: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type is ignored, so the view keeps whatever text it showed before.
        val feedData = data as? TextItem ?: return
        textView.text = feedData.text
    }


    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder =
            HeaderViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.strip_header_with_arrow, parent, false) as TextView
            )

    }
}
