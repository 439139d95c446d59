/*
 * Torpedo variant of the Lit thumbnail: it sets its own card background, inflates its layout,
 * gives its views to the base class, and draws a smaller letter.
 */
package com.zenvovio.android.damobile.kt_views.lit_thumb

import android.content.Context
import android.util.AttributeSet
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res

class TorpedoLitThumbView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLitThumbView(context, attrs, defStyleAttr) {
    init {
        background = Res.getDrawable(R.drawable.bg_lit_torpedo_thumb)
        inflate(context, R.layout.view_torpedo_lit_thumb, this)
        litTitle = findViewById(R.id.lit_title)
        litBackground = findViewById(R.id.lit_background)
        litPreview = findViewById(R.id.lit_preview)
    }

    override fun getGradientColor() = Res.getColor(R.color.sub_nav).toInt()
    /**
     * At 0.65 the base scales the letter's height to about 260px of the 400px bitmap, where the
     * feed card uses the full 400px.
     */
    override fun getTextHeightRatio() = 0.65f
}
