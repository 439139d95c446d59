/*
 * Builds and binds the feed row for a block quote: create inflates the quote layout and, when a
 * decorator is given, nests it inside that decorator and uses the decorator's view as the row.
 * bind binds the text and then the decorator, but only for data that is a BlockQuoteParser.
 */
package feed.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenvovio.android.damobile.R
import app.feed.item.FeedData
import app.feed.markup.BlockQuoteParser
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.decorator.FeedItemDecorator

class BlockQuoteHolder private constructor(
    view: View,
    decorator: FeedItemDecorator?
) :
    TextViewHolder(view, decorator) {

    override fun bind(
        data: FeedData,
        listener: FeedViewClickListener?,
        defaultArgs: Bundle
    ) {
        // Any other FeedData returns here, so the row keeps whatever an earlier bind put on it.
        val quote = data as? BlockQuoteParser ?: return
        bindText(quote, listener)
        bindDecorator(quote, listener, defaultArgs)
    }

    companion object {
        fun create(parent: ViewGroup, decorator: FeedItemDecorator? = null): BlockQuoteHolder {
            val layout = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_markup_block_quote, parent, false)
            val itemView = decorator?.let {
                it.setContent(layout)
                it.itemView
            } ?: layout
            return BlockQuoteHolder(itemView, decorator)
        }
    }
}
