/*
 * Requests pages in steps of five: when the last visible position reaches the threshold, reports
 * it with a fixed total of 30 and raises it by five, once per callback.
 */
package com.zenvovio.android.damobile.util.scrolling;

public class LinearViewEventScrollListener extends RecyclerViewScrollListenerBase {

    private int threshold = 5;
    private LinearViewEventScrollListener$LinearScrollEventListener listener;

    public LinearViewEventScrollListener(LinearViewEventScrollListener$LinearScrollEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutScrolled(int firstVisibleItem, int totalItemCount, int lastVisibleItem) {
        // Thresholds 5 through 30 allow at most six requests.
        if (threshold <= 30) {
            if (lastVisibleItem >= threshold) {
                listener.onPageRequested(threshold, 30);
                // Increase threshold
                threshold += 5;
            }
        }
    }
}
