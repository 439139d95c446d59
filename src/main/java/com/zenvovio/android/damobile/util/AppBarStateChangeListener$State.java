package com.zenvovio.android.damobile.util;

/**
 * Simple enum for the state of collapsing behavior.
 */
public enum AppBarStateChangeListener$State {
    EXPANDED,
    COLLAPSED,
    /**
     * Covers every partial offset between expanded and collapsed.
     */
    IDLE
}
