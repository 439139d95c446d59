/*
 * Feed variant of the Lit thumbnail: it inflates its layout, gives its views to the base class,
 * and sets the letter's colours and scale.
 */
package com.zenvovio.android.damobile.kt_views.lit_thumb

import android.content.Context
import android.util.AttributeSet
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res

class FeedLitThumbView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseLitThumbView(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_feed_lit_thumbnail, this)
        litTitle = findViewById(R.id.lit_title)
        litBackground = findViewById(R.id.lit_background)
        litPreview = findViewById(R.id.lit_preview)
    }

    /**
     * The base init reads this before this class's init runs, so it must not touch any fields.
     */
    override fun getGradientColor() = Res.getColor(R.color.base_black).toInt()
    override fun getTextHeightRatio() = 1.0f
}
