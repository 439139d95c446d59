/*
 * Tooltip container that makes a DAToolTipView for a DAToolTip anchored to a given view, shows it,
 * adds it as a child of this layout and returns it so the caller keeps a reference.
 */
package com.zenvovio.android.damobile.view.tooltip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nhaarman.supertooltips.ToolTipRelativeLayout;

public class DAToolTipRelativeLayout extends ToolTipRelativeLayout {

    public DAToolTipRelativeLayout(Context context) {
        super(context);
    }

    public DAToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DAToolTipRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DAToolTipView showTip(DAToolTip toolTip, View view) {
        DAToolTipView toolTipView = new DAToolTipView(getContext());
        toolTipView.show(toolTip, view);
        addView(toolTipView);

        return toolTipView;
    }
}
