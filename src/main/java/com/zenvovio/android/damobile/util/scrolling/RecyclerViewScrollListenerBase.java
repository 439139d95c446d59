/*
 * Turns each RecyclerView scroll callback into first-visible, item-count and last-visible
 * positions for the subclass's onLayoutScrolled, ignoring the scroll deltas.
 */
package com.zenvovio.android.damobile.util.scrolling;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.OnScrollListener;

public abstract class RecyclerViewScrollListenerBase extends RecyclerView.OnScrollListener {

    public abstract void onLayoutScrolled(int firstVisibleItem, int totalItemCount, int lastVisibleItem);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The cast throws ClassCastException unless the list uses a LinearLayoutManager or a
        // subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        onLayoutScrolled(layoutManager.findFirstVisibleItemPosition(), layoutManager.getItemCount(), layoutManager.findLastVisibleItemPosition());
    }
}
