/*
 * Builds a fixed-height card whose only content is the mature_block drawable, optionally wrapped
 * by a FeedItemDecorator. All the work happens in create; bind2 has nothing to update because the
 * view never depends on the FeedData it receives.
 */
package app.feed.viewholder

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.util.DisplayUtils
import app.feed.item.FeedData

/**
 * Used to render a "card" with mature block image as content.
 */
class MatureBlockViewHolder private constructor(
    view: View,
    private val decorator: FeedItemDecorator?
) : FeedViewHolder(view) {

    override fun bind2(
        data: FeedData,
        feedViewClickListener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {

    }

    companion object {

        fun create(
            parent: ViewGroup,
            decorator: FeedItemDecorator? = null
        ): MatureBlockViewHolder {
            // A plain View 300 dp tall that fills the parent's width, with the mature_block
            // drawable as its background.
            val view = View(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(300)
            )
            view.background = Res.getDrawable(R.drawable.mature_block)

            val itemView: View

            // With a decorator, the content is placed inside it via setContent and the holder's
            // root becomes decorator.itemView; without one, the bare view itself is the root.
            if (decorator != null) {
                decorator.setContent(view)
                itemView = decorator.itemView
            } else {
                itemView = view
            }

            return MatureBlockViewHolder(itemView, decorator)
        }
    }
}
