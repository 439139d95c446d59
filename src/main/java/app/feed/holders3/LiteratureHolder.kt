/*
 * Shows a literature deviation. create inflates the literature view, wraps it in a deviation
 * decorator with the long-press menu and premium mark, and makes that decorator the item view.
 * Binding fills the literature thumbnail from the deviation, then binds each
 * DeviationDecoratorLayout in decoratorLayouts, skipping any other decorator type in the list.
 */
package app.feed.holders3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.LitThumbPremiumBinding

open class LiteratureHolder protected constructor(
    itemView: View,
    protected val decoratorLayouts: List<FeedItemDecorator>
) : FeedViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): LiteratureHolder {
            // parent is passed only for layout params; the view is attached to the decorator, not
            // to parent.
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_deviation_literature, parent, false)
            val decoratorLayout = DeviationDecoratorLayout(parent.context).apply {
                setContent(itemView)
                hasLongPressMenu = true
                hasPremiumMark = true
            }
            return LiteratureHolder(decoratorLayout, listOf(decoratorLayout))
        }
    }

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? DeviationCardItem ?: return
        // The views are looked up from itemView on every bind rather than kept in a field.
        val xml = LitThumbPremiumBinding.bind(itemView)
        xml.litThumb.bindDeviation(item.deviation)
        decoratorLayouts.forEach {
            (it as? DeviationDecoratorLayout)?.bind(item, clickListener, defaultArgs)
        }
    }
}
