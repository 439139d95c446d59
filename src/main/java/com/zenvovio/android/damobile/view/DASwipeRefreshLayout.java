package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Adds nothing to SwipeRefreshLayout beyond the XML inflation constructor.
 */
public class DASwipeRefreshLayout extends SwipeRefreshLayout {
    public DASwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
