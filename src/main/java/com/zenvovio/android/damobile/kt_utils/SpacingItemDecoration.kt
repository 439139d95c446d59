/*
 * Gives each RecyclerView item a gap of the given pixel count below it and no space on the other
 * sides.
 */
package com.zenvovio.android.damobile.kt_utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    /**
     * Applied to every item, including the last, so the list also ends with one gap.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = 0
        outRect.left = 0
        outRect.right = 0
        outRect.bottom = spacing
    }
}
