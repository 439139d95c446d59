package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;

import swiperefresh.SwipeRefreshView;

/**
 * Adds nothing to SwipeRefreshView beyond the XML inflation constructor.
 */
public class DASwipeRefreshLayout extends SwipeRefreshView {
    public DASwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
