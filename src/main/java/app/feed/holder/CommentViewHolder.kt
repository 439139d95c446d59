/*
 * Shows one comment in a feed by rendering its body as markup into a text view inside a
 * CommentView decorator. The decorator then binds its own header and footer from the same data. A
 * touch listener on the text view finds the ClickableSpan under the finger and fires it on
 * release, so links inside the rendered markup respond to taps.
 */
package app.feed.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.feed.item.CommentItem
import app.feed.item.FeedData
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.feed.FeedViewHolder
import com.zenvovio.android.damobile.feed.decorator.CommentView
import com.zenvovio.android.damobile.util.markup.MarkupHelper

class CommentViewHolder private constructor(private val decorator: CommentView) : FeedViewHolder(decorator) {
    private val commentView: TextView = decorator.findViewById(R.id.writer_comment_content)

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(data: FeedData, clickListener: FeedViewClickListener?, defaultArgs: Bundle) {
        // Data of any other type, or a context that is not an Activity, leaves the holder unbound,
        // because setMarkupText takes an Activity.
        val item = data as? CommentItem ?: return
        val activity = itemView.context as? Activity ?: return

        // Markup is rendered only when the comment's hidden field is null or empty; otherwise the
        // text view is cleared here.
        if (item.comment.hidden.isNullOrEmpty()) {
            MarkupHelper.setMarkupText(activity, item.comment.body, commentView, false)
        } else {
            commentView.text = ""
        }

        // The listener is set on every bind, and each call replaces the previous one, so recycled
        // views hold exactly one.
        commentView.setOnTouchListener(::handleLinkTouch);

        decorator.setHeaderEnabled(true)
        decorator.setFooterEnabled(true)
        decorator.bind(data, clickListener, defaultArgs)
    }

    companion object {

        fun create(parent: ViewGroup): CommentViewHolder {
            val contentLayout = LayoutInflater.from(parent.context).inflate(R.layout.view_comment_item, parent, false)

            val commentView = CommentView(parent.context);

            commentView.setContent(contentLayout);

            return CommentViewHolder(commentView)
        }

        // Forwards taps on links inside the comment text to their ClickableSpan
        private fun handleLinkTouch(view: View, event: MotionEvent): Boolean {
            var widget = view as TextView
            var spannable: Spannable = Spannable.Factory.getInstance().newSpannable(widget.text)
            var action: Int = event.action

            // DOWN and UP over a link both return true, so the gesture keeps coming to this
            // listener, but only UP calls onClick, so one tap fires the link once. Every other
            // action, or a touch off any link, returns false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x = event.x

                var y = event.y

                // Touch coordinates are turned into layout coordinates by removing padding and
                // adding scroll. For example, x=50 with 16 px left padding and no scroll becomes
                // layout x=34.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop

                x += widget.scrollX
                y += widget.scrollY

                val layout = widget.layout
                val line = layout.getLineForVertical(y.toInt())
                val off = layout.getOffsetForHorizontal(line, x)

                // The zero-length range at off returns every span covering that character. When
                // several spans overlap, only the first one is clicked.
                val link = spannable.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(view)
                    }
                    return true
                }
            }

            return false
        }
    }
}
