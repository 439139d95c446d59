/*
 * Turns the app bar's vertical offset into three states and calls the notifier only when the state
 * changes, so a scroll that repeats offsets fires each callback once. Zero is expanded, an
 * absolute offset at or past the total scroll range is collapsed, and anything between is idle.
 */
package com.zenvovio.android.damobile.util;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Exposes a behavior interface for the com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Starts at IDLE, so a first offset of zero fires onExpanded while a first mid-range offset
     * fires nothing.
     */
    private AppBarStateChangeListener$State state = AppBarStateChangeListener$State.IDLE;
    private final AppBarStateChangeListener$AppBarStateChangeNotifier notifier;

    public AppBarStateChangeListener(AppBarStateChangeListener$AppBarStateChangeNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (state != AppBarStateChangeListener$State.EXPANDED) {
                notifier.onExpanded();
            }
            state = AppBarStateChangeListener$State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if ( state != AppBarStateChangeListener$State.COLLAPSED) {
                notifier.onCollapsed();
            }
            state = AppBarStateChangeListener$State.COLLAPSED;
        } else {
            if (state != AppBarStateChangeListener$State.IDLE) {
                notifier.onIdle();
            }
            state = AppBarStateChangeListener$State.IDLE;
        }
    }

}
