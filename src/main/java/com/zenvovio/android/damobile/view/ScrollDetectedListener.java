package com.zenvovio.android.damobile.view;

/**
 * Listener to detect when position is scrolled
 */
public interface ScrollDetectedListener {

    /**
     * x and y are the new position; oldX and oldY are the position before this change.
     */
    void onScrolled(ScrollDetectableScrollView scrollView, int x, int y, int oldX, int oldY);

}
