/*
 * Makes a range of feed text clickable. The factory attaches the span, and optionally a typeface
 * span over the same range, to a SpannableStringBuilder. A tap forwards the span's action and
 * extras to its listener. SpanLinkMovementMethod's touch handling flips the pressed flag, and
 * updateDrawState reads it back when the text is redrawn.
 */
package app.feed.markup

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.feed.FeedAction
import com.zenvovio.android.damobile.feed.FeedViewClickListener
import com.zenvovio.android.damobile.util.CustomTypefaceSpan

class FeedClickSpan private constructor(private val clickType: FeedAction, val start: Int, val end: Int, private val extras: Bundle?, private val normalColor: Int, private val pressedColor: Int, private val underlined: Boolean) : ClickableSpan() {
    var clickListener: FeedViewClickListener? = null
    /**
     * Selects pressedColor over normalColor in updateDrawState, but the change is only seen once
     * the view redraws.
     */
    var pressed = false

    override fun onClick(widget: View) {
        clickListener?.onClick(clickType, widget, extras)
        widget.invalidate()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (pressed) pressedColor else normalColor
        ds.isUnderlineText = underlined
    }

    companion object FACTORY {
        /**
         * Both spans use SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at start joins the link while
         * text inserted at end does not. Passing a null typeface leaves the font as it is.
         */
        fun createSpanWithDefaults(text: SpannableStringBuilder, clickType: FeedAction, start: Int, end: Int, extras: Bundle? = null, normalColor: Int = Res.getColor(R.color.base_white), pressedColor: Int = Res.getColor(R.color.eclipse_green), typeface: Typeface? = Res.getTypeface(R.font.devious_sans_bold), underlined: Boolean = false): FeedClickSpan {
            val span = FeedClickSpan(clickType, start, end, extras, normalColor, pressedColor, underlined)
            text.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            typeface?.let {
                val customFontSpan = CustomTypefaceSpan(typeface)
                text.setSpan(customFontSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }

            return span
        }
    }
}
