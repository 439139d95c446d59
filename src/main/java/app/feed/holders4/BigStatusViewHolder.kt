/*
 * Shows a big status feed item. The factory inflates the status layout into a supplied decorator.
 * `bind` passes the item's nested content data to that decorator and its markup to the inherited
 * text binding.
 */
package app.feed.holders4

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.decorator.FeedItemView
import app.feed.item.FeedData
import app.feed.items.BigStatusFeedItem
import feed.viewholder.TextViewHolder

class BigStatusViewHolder private constructor(private val decorator: FeedItemView) : TextViewHolder(decorator, null) {
    companion object { fun create(parent: ViewGroup, decoratorLayout: FeedItemView): BigStatusViewHolder {
        LayoutInflater.from(parent.context).inflate(R.layout.view_deviation_big_status, parent, false).let {
            decoratorLayout.setContent(it)
        }
        return BigStatusViewHolder(decoratorLayout)
    } }

    /**
     * Any data that is not a `BigStatusFeedItem` is ignored. The elvis then yields `Unit`, which
     * keeps the expression-bodied `bind` returning `Unit` on both paths.
     */
    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) = (data as? BigStatusFeedItem)?.let {
        decorator.bind(it.contentFeedData, listener, defaultArgs)
        bindText(it.markupData, listener)
    } ?: Unit
}
