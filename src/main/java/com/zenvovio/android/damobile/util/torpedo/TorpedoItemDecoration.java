/*
 * Puts the same spacing on all four sides of every item in a RecyclerView that uses this
 * decoration. The spacing is read once from a dimension resource when the decoration is created.
 */
package com.zenvovio.android.damobile.util.torpedo;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.zenvovio.android.damobile.R;

/**
 * Item decorator for the torpedo view
 */
public class TorpedoItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public TorpedoItemDecoration(Context context)
    {
        // getDimensionPixelOffset truncates the dimension to a whole number of pixels.
        spacing = context.getResources().getDimensionPixelOffset(R.dimen.view_torpedo_item_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);

        // Replaces whatever the super call set. Each item adds its own spacing, so the gap between
        // two neighbouring items is twice the dimension.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
