/*
 * Binds markup paragraph text into a TextView with clickable spans, optionally framed by a comment
 * decorator. Subclasses call bindText before bindDecorator. bindText sets SpanLinkMovementMethod
 * each time, and bindDecorator may then clear it for a selected comment, so reversing the calls
 * would re-enable links on a selected comment. The factory removes the view's left and right
 * margins when a decorator wraps it, and builds the holder on the wrapper.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator
import app.feed.item.CommentItem
import app.feed.item.FeedData
import app.feed.markup.DefaultBlockParser
import app.feed.markup.MarkupTextDataBase
import app.feed.markup.SpanLinkMovementMethod

/**
 * Text paragraphs.
 */
open class TextViewHolder protected constructor(
    itemView: View,
    private val decorator: FeedItemDecorator?) : FeedViewHolder(itemView) {

    /**
     * Found inside the decorator's wrapper when one exists, so the layout must use this id.
     */
    private val textView: TextView = itemView.findViewById(R.id.markup_text_view)

    override fun bind2(data: FeedData, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Only DefaultBlockParser data is bound here, and any other data leaves the view
        // unchanged.
        val textData = (data as? DefaultBlockParser) ?: return

        bindText(textData, listener)
        bindDecorator(textData, listener, defaultArgs)
    }

    /**
     * Bind decorator as a CommentItem.
     */
    protected fun bindDecorator(feedData: MarkupTextDataBase, listener: FeedViewClickListener?, defaultArgs: Bundle) {
        // The comment frame is bound only when the text's parent data is a CommentItem.
        val feedComment = feedData.feedData as? CommentItem

        (decorator as? CommentView)?.apply {
            feedComment?.let {
                setHeaderEnabled(feedData.isHighlighted)
                setFooterEnabled(feedData.isPinned)
                bind(it, listener, defaultArgs)

                // A selected comment drops the text view's link movement method.
                if (feedComment.isSelected) {
                    // This lasts until the next bindText, which restores the movement method when
                    // the recycled holder is bound again.
                    textView.movementMethod = null
                }
            }
        }
    }

    protected fun bindText(feedData: MarkupTextDataBase, listener: FeedViewClickListener?) {
        textView.text = feedData.output
        // Reassigned on every bind, so a holder previously used for a selected comment gets its
        // span clicks back.
        textView.movementMethod = SpanLinkMovementMethod

        // Wiring the listener to the spans is left to the data object.
        feedData.bindClickListeners(listener)
    }


    companion object Factory {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): TextViewHolder {
            var view = LayoutInflater.from(parent.context).inflate(R.layout.view_markup_text, parent, false)

            decorator?.let {
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                    // Horizontal margins are zeroed only when a decorator wraps the view;
                    // unwrapped paragraphs keep the layout's margins.
                    leftMargin = 0
                    rightMargin = 0
                }

                it.setContent(view)
                // The holder's root becomes the decorator's wrapper, which holds the text view
                // after setContent.
                view = it.itemView
            }


            return TextViewHolder(view, decorator)
        }
    }

}
