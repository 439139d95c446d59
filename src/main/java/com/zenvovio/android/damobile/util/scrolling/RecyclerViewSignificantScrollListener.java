/*
 * Compares the last visible position between scroll callbacks and posts a bus event only when
 * movement reverses the remembered direction. The first callback just records a baseline; later
 * ones may flip scrollingUp and post, and always store the new position.
 */
package com.zenvovio.android.damobile.util.scrolling;

import com.zenvovio.android.damobile.util.BusStation;
import com.zenvovio.android.damobile.util.BusStation$OnSignificantScrollEvent;

/**
 * Posts a {@link com.zenvovio.android.damobile.util.BusStation$OnSignificantScrollEvent}
 * whenever the scroll direction changes.
 */
public class RecyclerViewSignificantScrollListener extends RecyclerViewScrollListenerBase {

    /**
     * Starts true, so the first downward move posts; an initial upward move posts nothing.
     */
    private boolean scrollingUp = true;
    private Integer lastScrollPosition = null;

    @Override
    public void onLayoutScrolled(int firstVisibleItem, int totalItemCount, int lastVisibleItem) {
        if (lastScrollPosition == null) {
            lastScrollPosition = lastVisibleItem;
        } else {
            if (scrollingUp && lastVisibleItem > lastScrollPosition) { // If the user is going down
                dispatchScrollDirection(false);
            } else if (!scrollingUp && lastVisibleItem < lastScrollPosition) { // If the user is going up
                dispatchScrollDirection(true);
            }

            lastScrollPosition = lastVisibleItem;
        }
    }

    private void dispatchScrollDirection(boolean sU) {
        scrollingUp = sU;

        BusStation.getBus().post(
            new BusStation$OnSignificantScrollEvent(sU)
        );
    }
}
