/*
 * Touch handling for TextViews holding FeedClickSpans. A down event hit-tests the span under the
 * finger, marks it pressed and selects its text, and moving off that span cancels. Any other
 * action clears the state and hands the event to LinkMovementMethod. The active span lives in this
 * single object, so every TextView using it shares that state.
 */
package app.feed.markup

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement method that tracks the pressed state of the touched FeedClickSpan.
 */
object SpanLinkMovementMethod : LinkMovementMethod() {
    private var activeSpan: FeedClickSpan? = null

    private fun findSpanAt(view: TextView, spannable: Spannable, event: MotionEvent): FeedClickSpan? {
        // Converts the touch point from view to layout coordinates by removing padding and adding
        // scroll.
        val x = event.x - view.totalPaddingLeft + view.scrollX
        val y = event.y.toInt() - view.totalPaddingTop + view.scrollY

        val layout = view.layout
        val line = layout.getLineForVertical(y)

        // Touches right of the line's text, or in the gap before its left edge, hit nothing.
        return if (x > layout.getLineRight(line) || (x >= 0.0f && x < layout.getLineLeft(line)))
            null
        else {
            val off = layout.getOffsetForHorizontal(line, x)
            val spans = spannable.getSpans(off, off, FeedClickSpan::class.java)
            return if (spans.isNotEmpty() && isWithinSpan(off, spannable, spans[0]))
                spans[0]
            else
                null
        }
    }

    private fun isWithinSpan(i: Int, spannable: Spannable, span: Any): Boolean {
        return span.let {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            i in start..end
        }

    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                activeSpan = findSpanAt(widget, buffer, event)
                if (activeSpan != null) {
                    activeSpan?.pressed = true
                    Selection.setSelection(buffer, buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan))
                }
            }
            MotionEvent.ACTION_MOVE -> if (activeSpan != null) {
                val span = findSpanAt(widget, buffer, event)
                if (span != activeSpan) {
                    activeSpan?.pressed = false
                    activeSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            else -> {
                // pressed is cleared before super runs, so a click's invalidate redraws in the
                // normal color. After a move-out activeSpan is already null, so super is never
                // called and no click reaches the span.
                if (activeSpan != null) {
                    activeSpan?.pressed = false
                    activeSpan = null
                    Selection.removeSelection(buffer)
                    // pass through to super to handle link if it exists
                    super.onTouchEvent(widget, buffer, event)
                }
            }
        }
        return true
    }
}
