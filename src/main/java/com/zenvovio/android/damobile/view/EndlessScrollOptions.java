/*
 * Both values are fixed at construction, since no setter exists. The threshold is stored as given
 * with no range check, and the listener may be null.
 */
package com.zenvovio.android.damobile.view;

/**
 * Holds the threshold and listener used for endless scrolling.
 */
public class EndlessScrollOptions {

    private int threshold;
    private EndlessScrollListener listener;

    public EndlessScrollOptions(int threshold, EndlessScrollListener listener) {
        this.threshold = threshold;
        this.listener = listener;
    }

    public int getThreshold() {
        return threshold;
    }

    public EndlessScrollListener getListener() {
        return listener;
    }

}
