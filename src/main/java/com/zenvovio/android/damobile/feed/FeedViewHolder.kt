/*
 * Base holder for feed rows: bind forwards to bind2, whose default body is empty, so a subclass
 * that overrides neither binds nothing.
 */
package com.zenvovio.android.damobile.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.item.FeedData

abstract class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The adapters call bind; holders override either bind or bind2.
     */
    open fun bind(
        item: FeedData,
        listener: FeedViewClickListener?,
        focusBundle: Bundle
    ) = bind2(item, listener, focusBundle)

    open fun bind2(
        item: FeedData,
        listener: FeedViewClickListener?,
        focusBundle: Bundle
    ) {
    }

    /**
     * The default body is empty, so subclasses need not call super when overriding it.
     */
    open fun onRecycled() {

    }
}
