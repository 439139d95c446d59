package com.zenvovio.android.damobile.kt_views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView

/**
 * An icon button with its word (android:text) written under the icon, so that a button that shows
 * an icon also says what it does (without an icon, no word). The icon moves up as far as its top padding allows to make room.
 */
class LabelledIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    var label: CharSequence? = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text)).run { getText(0).also { recycle() } }
        set(value) { field = value; invalidate() }

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFE6EAE8.toInt()
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {
        val text = label?.toString()
        if (text.isNullOrEmpty() || drawable == null) return super.onDraw(canvas)
        val textHeight = paint.descent() - paint.ascent()
        val shift = (textHeight - paddingBottom).coerceIn(0f, paddingTop.toFloat())
        canvas.save()
        canvas.translate(0f, -shift)
        super.onDraw(canvas)
        canvas.restore()
        canvas.drawText(text, width / 2f, height - paint.descent(), paint)
    }
}
