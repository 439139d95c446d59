/*
 * Carries one final int count fixed at construction; there is no range check, so any int passes
 * through.
 */
package com.zenvovio.android.damobile.util;

public class BusStation$OnNotesUnreadCountLoaded {
    private final int count;

    public BusStation$OnNotesUnreadCountLoaded(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
