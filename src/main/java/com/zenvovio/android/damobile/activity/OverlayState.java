package com.zenvovio.android.damobile.activity;

public final class OverlayState {
    /**
     * Static, so one process-wide value that starts false.
     */
    private static boolean visible = false;

    public static final void setVisible(boolean val) {
        visible = val;
    }

    public static final boolean getVisible() {
        return visible;
    }
}
