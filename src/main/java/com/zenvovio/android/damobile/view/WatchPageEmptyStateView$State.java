/*
 * Chooses which text, sizes and top padding the empty-state view shows.
 */
package com.zenvovio.android.damobile.view;

public enum WatchPageEmptyStateView$State {
    WATCH_PAGE_ZERO_WATCHER,
    WATCH_PAGE,
    MANAGE_PAGE
}
