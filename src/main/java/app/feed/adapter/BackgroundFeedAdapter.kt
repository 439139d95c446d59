/*
 * Extends the list-backed feed adapter so every holder whose item view is a CommentView gets the
 * sub_nav color as its default background; binding, view types and clicks are inherited from
 * PagedFeedAdapter unchanged.
 */
package app.feed.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.zenvovio.android.damobile.resColor
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView

class BackgroundFeedAdapter(
    data: LiveData<LifecycleOwner>,
    listener: FeedViewClickListener?
) : PagedFeedAdapter(data, listener) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder =
        super.onCreateViewHolder(parent, viewType).also {
            (it.itemView as? CommentView)?.defaultBackgroundColor = R.color.sub_nav.resColor
        }

}
