/*
 * Shows a post embedded in markup and is built like the literature row. create places the post
 * layout inside a configured DeviationDecoratorLayout that an optional outer decorator may wrap.
 * bind passes the item's span to the inherited post holder, then binds any comment decorator with
 * the item's highlighted and pinned flags.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.DeviationDecoratorLayout
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator

class PostHolder private constructor(
    itemView: View,
    decorators: List<FeedItemDecorator>
) : app.feed.holders3.PostHolder(itemView, decorators) {

    /**
     * Runs on every construction. The inflated post layout must contain postMainContainer, because
     * a null lookup result would throw here.
     */
    init {
        itemView.findViewById<View>(R.id.postMainContainer).setBackgroundColor(Res.getColor(R.color.sub_nav))
    }

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Items that are not a MarkupEntityItem, or that have no span, are ignored. The decorators
        // receive a fresh bundle carrying only feed_data.
        val deviation = (data as? MarkupEntityItem)?.span ?: return
        val decoratorArgs = Bundle()
        decoratorArgs.putSerializable(
            "feed_data",
            defaultArgs.getSerializable("feed_data")
        )

        super.bind(deviation, listener, decoratorArgs)
        decoratorLayouts.forEach {
            if (it is CommentView) {
                // A CommentView is skipped when the item's data is not a CommentItem; other
                // decorator kinds are not touched here.
                val comment = (data as MarkupEntityItem).data as? CommentItem ?: return@forEach
                it.setHeaderEnabled((data as MarkupEntityItem).isHighlighted)
                it.setFooterEnabled((data as MarkupEntityItem).isPinned)
                it.bind(comment, listener, decoratorArgs)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): PostHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_post, parent, false)

            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            decoratorLayout.apply {
                hasLongPressMenu = true
                headerEnabled = false
                bottomBarEnabled = false
                publishInfoEnabled = false
                setContent(layout)
                val hSpace = Res.getDimensionPixelOffset(R.dimen.markup_horizontal_margin)
                setPadding(hSpace, hSpace / 2, hSpace, hSpace / 2)
            }

            val decorators = mutableListOf<FeedItemDecorator>(decoratorLayout)
            // The list holds the inner frame first and then the outer decorator, whose view
            // becomes the row root.
            val itemView = decorator?.let {
                it.setContent(decoratorLayout)
                decorators.add(it)
                it.itemView
            } ?: decoratorLayout.itemView

            return PostHolder(itemView, decorators)
        }
    }
}
