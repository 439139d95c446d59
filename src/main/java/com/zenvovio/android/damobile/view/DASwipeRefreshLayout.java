package com.zenvovio.android.damobile.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout whose spinner can be moved down by an offset (for a bar laid over the list).
 */
public class DASwipeRefreshLayout extends SwipeRefreshLayout {
    private int progressViewOffset;

    public DASwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the spinner's start and rest positions down by offset pixels; a later call replaces
     * the earlier offset.
     */
    public void setProgressViewOffset(int offset) {
        int start = getProgressViewStartOffset() - progressViewOffset + offset;
        int end = getProgressViewEndOffset() - progressViewOffset + offset;
        progressViewOffset = offset;
        setProgressViewOffset(false, start, end);
    }
}
