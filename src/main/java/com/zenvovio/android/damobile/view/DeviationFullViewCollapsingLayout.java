/*
 * Collapsing toolbar layout with a minimum height set from code. setCollapsedViewHeight stores the
 * value, and onLayout applies it after each layout pass of the parent class.
 */
package com.zenvovio.android.damobile.view;

import android.content.Context;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import android.util.AttributeSet;

public class DeviationFullViewCollapsingLayout extends CollapsingToolbarLayout {

    private int collapsedViewHeight;

    public DeviationFullViewCollapsingLayout(Context context) {
        super(context);
    }

    public DeviationFullViewCollapsingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviationFullViewCollapsingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set the minimum height of the collapsing layout, applied on the next layout pass.
     */
    public void setCollapsedViewHeight(int minHeight) {
      this.collapsedViewHeight = minHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Zero means no value was stored, so the minimum height is left alone. Applying it after
        // super.onLayout means this value is the one that remains after each pass.
        if (this.collapsedViewHeight != 0) {
            setMinimumHeight(this.collapsedViewHeight);
        }
    }
}
