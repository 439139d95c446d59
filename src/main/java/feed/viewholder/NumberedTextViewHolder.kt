/*
 * Renders one list item as a subclass of TextViewHolder. It reuses bindText and bindDecorator,
 * then draws the index column. Items with order number 0 show a bullet icon and keep the number
 * text invisible. Other items show a formatted number followed by a period. The index is indented
 * by depth in both cases. The factory inflates the binding and passes its root to the decorator,
 * and the superclass receives the decorator's item view when one is given.
 */
package feed.viewholder

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.ViewMarkupListedTextBinding
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import com.zenvovio.android.damobile.kt_utils.TextFormatter
import app.feed.item.FeedData
import app.feed.markup.MarkupListItem

/**
 * Numbered list item.
 */
class NumberedTextViewHolder private constructor(
    private val xml: ViewMarkupListedTextBinding,
    decorator: FeedItemDecorator?
) :
    TextViewHolder(decorator?.itemView ?: xml.root, decorator) {

    /**
     * Resolved once per holder in pixels and scaled by depth for every bind.
     */
    private val horizontalMargin = Res.getDimensionPixelOffset(R.dimen.markup_horizontal_margin)

    @SuppressLint("SetTextI18n")
    private fun bindIndexText(item: MarkupListItem) {
        xml.indexText.apply {
            // Get depth from item.
            (layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = horizontalMargin * (item.depth + 1)
            // Order number 0 still gets the text "0.", but bind2 hides it afterwards.
            if (item.orderNumber == 0) {
                text = item.orderNumber.toString() + "."
            } else {
                // The number is formatted according to depth, and a period is appended.
                text = "${TextFormatter.formatNumber(item.orderNumber, item.depth)}."
            }
        }
    }

    private fun bindIndexBackground(item: MarkupListItem) {
        xml.unorderedIcon.apply {
            // The icon shows only for items with order number 0, although its background is set on
            // every bind.
            isVisible = item.orderNumber == 0
            background = TextFormatter.getStatusDot(item.depth)
        }
    }

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data that is not a MarkupListItem is ignored.
        val item = data as? MarkupListItem ?: return

        // The text and decorator are bound first, as in the superclass, and only then is the index
        // column set.
        bindText(item, listener)
        bindDecorator(item, listener, defaultArgs)

        bindIndexText(item)
        bindIndexBackground(item)

        // Zero or negative order numbers hide the number. INVISIBLE keeps its space, so the text
        // stays aligned with numbered siblings.
        xml.indexText.visibility = if (item.orderNumber > 0) View.VISIBLE else View.INVISIBLE
    }

    companion object Factory {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): NumberedTextViewHolder {
            val xml = ViewMarkupListedTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            decorator?.setContent(xml.root)

            return NumberedTextViewHolder(xml, decorator)
        }
    }
}
