package com.zenvovio.android.damobile.kt_views.lit_thumb

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import com.zenvovio.android.damobile.kt_utils.plainExcerpt
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation

/**
 * Base view class for showing Lit thumbnail.
 */
abstract class BaseLitThumbView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected var litTitle: TextView? = null
    protected var litBackground: ImageView? = null
    protected var litPreview: TextView? = null

    /** Bitmap creation painters */
    private val backgroundPaint: Paint
    private val textPaint: Paint
    private val shadowPaint: Paint
    private val shadowDrawable: Drawable?
    private val textBounds: Rect = Rect()

    protected abstract fun getGradientColor(): Int
    //This ratio depends on the thumbnail XML design
    // This is defining how big between height of text to the height of the card
    protected abstract fun getTextHeightRatio(): Float

    /**
     * Use this function when we don't want to show the description/preview in the thumbnail card
     */
    fun hidePreview() {
        litPreview?.visibility = View.GONE
    }

    init {
        backgroundPaint = Paint().apply {
            color = Res.getColor(R.color.sub_nav).toInt()
            style = Paint.Style.FILL
        }

        textPaint = Paint().apply {
            isAntiAlias = true
            isSubpixelText = true
            typeface = Res.getTypeface(R.font.devious_sans_xbold)
            // The gradient spans 0 to 400, matching the bitmap size.
            shader = LinearGradient(
                    0f, 400f, 400f, 0f,
                    Res.getColor(R.color.gradient_blue).toInt(),
                    Res.getColor(R.color.eclipse_green).toInt(),
                    Shader.TileMode.REPEAT
            )
        }

        shadowPaint = Paint().apply {
            // getGradientColor() runs during base construction, before subclass fields are set, so
            // overrides may only read resources.
            shader = LinearGradient(
                    400f, 0f, 0f, 400f,
                    Res.getColor(R.color.black_transparent).toInt(),
                    getGradientColor(),
                    Shader.TileMode.MIRROR
            )
        }

        shadowDrawable = Res.getDrawable(R.drawable.lit_shadow)?.apply {
            // The bounds reach past the 400x400 bitmap, so the canvas clips the drawable.
            setBounds(0, -50, 800, 800)
        }
    }

    /**
     * Only the first character of letter is measured, so letter must be non-empty or getTextBounds
     * throws.
     */
    fun populateBackground(letter: String, isCapitalizedStyle: Boolean = false) {
        // the letter is drawn on a 400x400 bitmap
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)

        // Resize the text to the biggest one within the bitmap
        textPaint.apply {
            textSize = 450f
        }.getTextBounds(letter, 0, 1, textBounds)

        // Scales the size so the letter's height equals 400px times the ratio, since 400 * 450 =
        // 180000. A 300px bound at size 450 gives 600 at ratio 1.
        textPaint.textSize = 180000f / textBounds.height() * getTextHeightRatio()

        // for rendering the capitalized mode, the text size is the half of the normal one
        textPaint.getTextBounds(letter, 0, 1, textBounds)
        if (isCapitalizedStyle) {
            textPaint.textSize = textPaint.textSize / 2
            textPaint.getTextBounds(letter, 0, 1, textBounds)
        }

        // The letter is drawn against the right edge of the bitmap
        val canvas = Canvas(bitmap).apply {
            drawPaint(backgroundPaint)
            // The letter is right-aligned, but x never goes below the fixed minimum. Putting the
            // baseline at the text height places the glyph near the bitmap top.
            drawText(letter, maxOf(60.000004f, 400f - textBounds.width().toFloat()), textBounds.height().toFloat(), textPaint)
            // The order matters: the shadow gradient covers both the background and the letter,
            // and the drawable lies over everything.
            drawPaint(shadowPaint)
            shadowDrawable?.draw(this)
        }

        litBackground?.setImageBitmap(bitmap)
    }

    fun bindDeviation(deviation: DVNTDeviation) {
        litTitle?.text = deviation.title
        litPreview?.text = deviation.plainExcerpt

        // A null or empty title falls back to 'L'.
        val letter = deviation.title.let { if (!it.isNullOrEmpty()) it[0].uppercaseChar() else 'L' }.toString()
        populateBackground(letter)
    }

    companion object
}
