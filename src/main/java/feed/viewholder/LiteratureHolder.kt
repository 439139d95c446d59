/*
 * Shows a literature deviation embedded in markup. bind unwraps the item's span, passes it to the
 * inherited literature holder and then binds any comment decorator itself. create builds the same
 * nesting as the image holder: the inflated layout sits inside a configured
 * DeviationDecoratorLayout, which an optional outer decorator wraps, and both are passed to the
 * base class as its decorator list.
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

class LiteratureHolder private constructor(
    itemView: View,
    decorators: List<FeedItemDecorator>
) : app.feed.holders3.LiteratureHolder(itemView, decorators) {

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // The base bind receives the span rather than the markup item, together with a bundle
        // holding only feed_data from defaultArgs.
        val deviation = (data as? MarkupEntityItem)?.span ?: return
        val decoratorArgs = Bundle()
        decoratorArgs.putSerializable(
            "feed_data",
            defaultArgs.getSerializable("feed_data")
        )

        super.bind(deviation, listener, decoratorArgs)
        decoratorLayouts.forEach {
            // Only CommentView decorators are handled here; one is skipped when the item's data is
            // not a CommentItem.
            if (it is CommentView) {
                val comment = (data as MarkupEntityItem).data as? CommentItem ?: return@forEach
                it.setHeaderEnabled((data as MarkupEntityItem).isHighlighted)
                it.setFooterEnabled((data as MarkupEntityItem).isPinned)
                it.bind(comment, listener, decoratorArgs)
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): LiteratureHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_deviation_literature, parent, false)

            val decoratorLayout = DeviationDecoratorLayout(parent.context)
            // Padding is the horizontal margin on the sides and half of it at the top and bottom.
            decoratorLayout.apply {
                setContent(layout)
                hasLongPressMenu = true
                headerEnabled = false
                bottomBarEnabled = false
                publishInfoEnabled = false
                val hSpace = Res.getDimensionPixelOffset(R.dimen.markup_horizontal_margin)
                setPadding(hSpace, hSpace / 2, hSpace, hSpace / 2)
            }

            val decorators = mutableListOf<FeedItemDecorator>(decoratorLayout)
            // An outer decorator wraps the frame, is appended to the list and provides the row
            // root; without one, the frame's view is used.
            val itemView = decorator?.let {
                it.setContent(decoratorLayout)
                decorators.add(it)
                it.itemView
            } ?: decoratorLayout.itemView

            return LiteratureHolder(itemView, decorators)
        }
    }
}
