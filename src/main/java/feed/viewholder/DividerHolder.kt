/*
 * Draws a markup divider whose line style, width share and alignment come from a
 * MarkupDividerEntity, optionally framed by a comment decorator. create zeroes the divider
 * layout's side margins before handing it to a decorator, and the holder's root is the decorator's
 * view when there is one. bind sets every line's visibility, the width percent and the container's
 * horizontal constraints on each call, so none of these carry over when a row is reused for
 * another item.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zenvovio.android.damobile.R
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.MarkupEntityItem
import app.ui.binding.ViewMarkupDividerBinding
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.ktsdk.models.markup.MarkupDividerEntity
import com.zenvovio.android.ktsdk.models.markup.MarkupDividerSize
import com.zenvovio.android.ktsdk.models.markup.MarkupDividerType

class DividerHolder private constructor(
    private val binding: ViewMarkupDividerBinding,
    private val decorator: FeedItemDecorator?
) : FeedViewHolder(decorator?.itemView ?: binding.root) {

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        val item = (data as? MarkupEntityItem) ?: return
        val entity = (item.entity as? MarkupDividerEntity) ?: return
        binding.apply {
            // Each of the four lines is visible only when the divider type equals its own value,
            // and gone otherwise.
            singleLine.visibility = if (entity.dividerType == MarkupDividerType.SINGLE) {
                View.VISIBLE
            } else View.GONE
            doubleLine.visibility = if (entity.dividerType == MarkupDividerType.DOUBLE) {
                View.VISIBLE
            } else View.GONE
            dashedLine.visibility = if (entity.dividerType == MarkupDividerType.DASHED) {
                View.VISIBLE
            } else View.GONE
            dottedLine.visibility = if (entity.dividerType == MarkupDividerType.DOTTED) {
                View.VISIBLE
            } else View.GONE
            // Divider width as a share of the available width
            (container.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = when (entity.size) {
                // With 1000 px available, LARGE spans 1000 px, MEDIUM 330 px and SMALL 100 px.
                MarkupDividerSize.LARGE -> 1.0f
                MarkupDividerSize.MEDIUM -> 0.33f
                MarkupDividerSize.SMALL -> 0.1f
            }

            // The percent is set before cloning so the cloned set includes it. applyTo rewrites
            // the container's layout params from the set, so a change made after clone would be
            // lost.
            val set = ConstraintSet()
            set.clone(root)
            // Alignment is matched as an exact string. "left" keeps side 6 connected and clears
            // side 7, "right" does the reverse, and any other value connects both sides.
            when (entity.alignment) {
                "left" -> {
                    set.connect(R.id.container, 6, 0, 6, 0)
                    set.clear(R.id.container, 7)
                }
                "right" -> {
                    set.clear(R.id.container, 6)
                    set.connect(R.id.container, 7, 0, 7, 0)
                }
                else -> {
                    set.connect(R.id.container, 6, 0, 6, 0)
                    set.connect(R.id.container, 7, 0, 7, 0)
                }
            }
            set.applyTo(root)
        }

        // The decorator is bound only when the item's data is a CommentItem and the decorator is a
        // CommentView.
        val comment = (item.data as? CommentItem) ?: return
        (decorator as? CommentView)?.let {
            it.setHeaderEnabled(item.isHighlighted)
            it.setFooterEnabled(item.isPinned)
            it.bind(comment, listener, defaultArgs)
        }
    }

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): DividerHolder {
            val binding =
                ViewMarkupDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Side margins are zeroed only when a decorator wraps the layout; an undecorated
            // divider keeps the margins from its layout.
            if (decorator != null) {
                (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.rightMargin = 0
                    it.leftMargin = 0
                }
                decorator.setContent(binding.root)
            }
            return DividerHolder(binding, decorator)
        }
    }
}
