/*
 * Wraps a decorator layout with its content container hidden and its header and publish info
 * turned off, so only the decorator's remaining parts show. `bind` hands every item straight to
 * the decorator without a type check.
 */
package app.feed.holders4

import android.os.Bundle
import androidx.core.view.isVisible
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.FeedItemView
import app.feed.item.FeedData

class DecoratedViewHolder private constructor(private val decorator: FeedItemView) : FeedViewHolder(decorator) {

    companion object { fun create(decoratorLayout: FeedItemView): DecoratedViewHolder {
        decoratorLayout.contentContainer.isVisible = false
        decoratorLayout.headerEnabled = false
        decoratorLayout.publishInfoEnabled = false
        return DecoratedViewHolder(decoratorLayout)
    } }

    override fun bind(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        decorator.bind(data, listener, defaultArgs)
    }

}
