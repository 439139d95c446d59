package com.zenvovio.android.damobile.util.scrolling;

import com.zenvovio.android.damobile.view.EndlessScrollOptions;

/**
 * For more information, see {@link com.zenvovio.android.damobile.view.EndlessScrollOptions}
 */
public class RecyclerViewEndlessScrollListener extends RecyclerViewScrollListenerBase {

    /**
     * When options is null, scrolling never triggers loading.
     */
    EndlessScrollOptions options;

    public RecyclerViewEndlessScrollListener(EndlessScrollOptions options) {
        this.options = options;
    }

    @Override
    public void onLayoutScrolled(int firstVisibleItem, int totalItemCount, int lastVisibleItem) {
        if (options != null) {
            // Example: total 50, last 44 leaves 5 unseen, which triggers at threshold 5.
            // loadMore fires on every scroll callback while this holds, so the loader must
            // tolerate repeated calls.
            if ((totalItemCount - (lastVisibleItem + 1)) <= options.getThreshold()) {
                options.getListener().onLoadMore();
            }
        }
    }
}
