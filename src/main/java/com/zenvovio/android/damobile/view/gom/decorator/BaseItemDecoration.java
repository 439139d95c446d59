/*
 * A RecyclerView decoration that leaves fixed space below every item and can draw a divider
 * drawable under each child. The constructor resolves the drawable once. getItemOffsets reserves
 * the space, and onDraw paints the divider each frame. InstanceBuilder collects the settings and
 * passes them to the package-private constructor.
 */
package com.zenvovio.android.damobile.view.gom.decorator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class BaseItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider = null;
    private int bottomOffset;

    BaseItemDecoration(Context ctx, int dividerResourceId, int bottomOffset) {
        // A value of -1 means no divider; divider then stays null and onDraw draws nothing.
        if (dividerResourceId != -1) {
            divider = ContextCompat.getDrawable(ctx, dividerResourceId);
        }
        this.bottomOffset = bottomOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This replaces whatever the base call set, so each item gets only a bottom gap of
        // bottomOffset pixels and no top or side gap.
        outRect.set(0, 0, 0, bottomOffset);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (divider != null) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // For a child whose bottom is at 300 px with an 8 px bottom margin, and a drawable
                // 2 px tall, the divider spans 308 to 310 px, across the padded width of the list.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
    /**
     * Collects the settings for a decoration; the defaults are no divider and 0 px spacing.
     */
    public static class InstanceBuilder {
        private int drawableResId = -1;
        private int spacing = 0; // in px

        public InstanceBuilder() {
        }

        public InstanceBuilder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public BaseItemDecoration build(Context ctx) {
            return new BaseItemDecoration(ctx, drawableResId, spacing);
        }
    }
}
