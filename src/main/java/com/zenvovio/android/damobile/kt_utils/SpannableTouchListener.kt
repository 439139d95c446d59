/*
 * Makes ClickableSpans in a TextView respond to touches by mapping each touch point to a character
 * offset in the text layout.
 */
package com.zenvovio.android.damobile.kt_utils

import android.text.SpannedString
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * onTouch event on linkable clickable text views
 */
class SpannableTouchListener(private val spannable: SpannedString) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Views that are not TextViews are ignored, and their events are not consumed.
        val widget = v as? TextView ?: return false
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // Removing the padding and adding the scroll offset puts the point in the coordinates
            // of the text layout rather than the view.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            // Spans come from the constructor's spannable, so the offsets only line up when it is
            // the text the widget shows.
            val link = spannable.getSpans(off, off, ClickableSpan::class.java)

            if (link.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget)
                }
                // A DOWN over a link is consumed as well, so the matching UP comes back here. Only
                // the first span at the offset is clicked.
                return true
            }
        }

        return false
    }
}
