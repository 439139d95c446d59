package com.zenvovio.android.damobile.util;

/**
 * Interface for behavior change notifications.
 */
public interface AppBarStateChangeListener$AppBarStateChangeNotifier {
    /**
     * Called once each time the bar becomes fully expanded.
     */
    public void onExpanded();
    public void onCollapsed();
    public void onIdle();
}
