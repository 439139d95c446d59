/*
 * Shows a deviation card as a post with an optional title, excerpt text and optional background
 * image. These sit inside a deviation decorator that has the long-press menu and a divider.
 * Binding fills the post views from the deviation first, then binds every DeviationDecoratorLayout
 * in decoratorLayouts with the same data, listener and arguments.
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
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.damobile.kt_utils.loadImageInto
import app.feed.item.FeedData
import app.feed.items.DeviationCardItem
import app.ui.binding.PostBinding

open class PostHolder protected constructor(
    itemView: View,
    protected val decoratorLayouts: List<FeedItemDecorator>
) : FeedViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): PostHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_post, parent, false)
            val decoratorLayout = DeviationDecoratorLayout(parent.context).apply {
                setContent(itemView)
                hasLongPressMenu = true
                dividerEnabled = true
            }
            return PostHolder(decoratorLayout, listOf(decoratorLayout))
        }
    }

    override fun bind2(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        val item = data as? DeviationCardItem ?: return
        val xml = PostBinding.bind(itemView)
        val title = item.deviation.title

        // The big title is always hidden here, and the small title shows only when the title is
        // non-empty.
        xml.postBigTitle.visibility = View.GONE
        xml.postTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        xml.postTitle.text = title
        xml.postText.text = item.deviation.plainExcerpt

        // Load post background if present
        item.deviation.background?.run {
            // A background counts as mature only when the deviation is blocked, with null counting
            // as not blocked. The item's own mature flag is not read here.
            xml.postImage.visibility = View.VISIBLE
            xml.postImage.loadImageInto(
                itemView.context,
                this,
                isMature = item.deviation.isBlocked == true,
            )
        } ?: run {
            xml.postImage.visibility = View.GONE
        }

        decoratorLayouts.forEach {
            if (it is DeviationDecoratorLayout) it.bind(data, clickListener, defaultArgs)
        }
    }
}
