package com.zenvovio.android.damobile.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh layout whose list scrolls under a bar laid over its top: the refresh spinner
 * starts and stops below that bar (setProgressBarTopOffset) instead of hiding behind it.
 */
public class ScrollUnderSwipeRefreshLayout extends SwipeRefreshLayout {

    private int progressBarTopOffset;

    public ScrollUnderSwipeRefreshLayout(Context context) {
        super(context);
    }

    public ScrollUnderSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the spinner's start and rest positions down by offset pixels (the height of the bar
     * over the list); a later call replaces the earlier offset.
     */
    public void setProgressBarTopOffset(int offset) {
        int start = getProgressViewStartOffset() - progressBarTopOffset + offset;
        int end = getProgressViewEndOffset() - progressBarTopOffset + offset;
        progressBarTopOffset = offset;
        setProgressViewOffset(false, start, end);
    }

    public int getProgressBarTopOffset() {
        return progressBarTopOffset;
    }
}
