/*
 * Gives every RecyclerView item spacing pixels of left and right inset and none above or below.
 * Two items placed side by side therefore end up 2 × spacing apart.
 */
package com.zenvovio.android.damobile.kt_utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = 0
        outRect.left = spacing
        outRect.right = spacing

        outRect.bottom = 0
    }
}
