/*
 * Turns list scroll callbacks into direction-change events on the shared bus. It posts false once
 * the first visible item starts moving down the list and true once it moves back up, and it posts
 * only once for each change of direction.
 */
package com.zenvovio.android.damobile.util;

import android.widget.AbsListView;

/**
 * Listen to significant size scrolling events
 */

public class SignificantScrollListener implements AbsListView.OnScrollListener {

    private boolean isUp;
    /**
     * Stays null until the first onScroll call, so the starting position is only recorded and
     * never compared.
     */
    private Integer lastFirstVisibleItem = null;

    public SignificantScrollListener () {
        this.isUp = true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (lastFirstVisibleItem == null) {
            lastFirstVisibleItem = firstVisibleItem;
        } else {
            // Starting in the up state, a move of the first visible item from 0 to 3 posts false.
            // A later move from 3 to 5 posts nothing, and a move from 5 to 4 posts true.
            if (isUp && firstVisibleItem > lastFirstVisibleItem) {
                BusStation.getBus().post(new BusStation$OnSignificantScrollEvent(false));
                isUp = false;
            } else if (!isUp && firstVisibleItem < lastFirstVisibleItem) {
                BusStation.getBus().post(new BusStation$OnSignificantScrollEvent(true));
                isUp = true;
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    }
}
