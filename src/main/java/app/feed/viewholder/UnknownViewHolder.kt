package app.feed.viewholder

import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator

/**
 * A markup block of a kind the app cannot show: an empty row, inside the decorator when one is
 * given.
 */
class UnknownViewHolder private constructor(view: View) : FeedViewHolder(view) {

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): UnknownViewHolder {
            val view = View(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
            decorator?.setContent(view)
            return UnknownViewHolder(decorator?.itemView ?: view)
        }
    }
}
