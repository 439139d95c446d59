/*
 * A layout that takes every touch away from its children while canExpand is set.
 */
package com.zenvovio.android.damobile.feed.holders.inline_post

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class PostFeedPreviewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    var canExpand = true

    /**
     * True sends the gesture to this view instead of its children; false lets the children handle
     * it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return canExpand
    }
}
