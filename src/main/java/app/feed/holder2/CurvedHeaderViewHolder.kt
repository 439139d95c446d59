/*
 * Shows a TextItem as a curved header inside a grid list. An empty text selects the top variant,
 * which is drawn flipped and without a top margin.
 */
package app.feed.holder2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.util.DisplayUtils
import app.feed.item.FeedData
import app.feed.item.TextItem

class CurvedHeaderViewHolder private constructor(private val textView: TextView) : FeedViewHolder(textView) {

    override fun bind2(feedData: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        val data = (feedData as? TextItem) ?: return

        // An empty text rotates the view 180 degrees with a 0 top margin, so the same curved shape
        // appears upside down. Any other text stays upright with an 8dp margin.
        val notTop = data.text.isNotEmpty()

        textView.text = data.text
        textView.rotation = if (notTop) 0f else 180f
        // The cast requires the holder to sit in a GridLayoutManager. Reassigning layoutParams
        // makes the new margin take effect.
        textView.layoutParams = (textView.layoutParams as GridLayoutManager.LayoutParams).apply {
            topMargin = if (notTop) DisplayUtils.dpToPx(8) else 0
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): CurvedHeaderViewHolder {
            return CurvedHeaderViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.view_profile_curved_header, parent, false) as TextView)
        }
    }
}
