/*
 * Callback for a watch state change that carries a single boolean.
 */
package com.zenvovio.android.damobile.util;

public interface UserWatchStateChangeListener {
    public void onWatchStateChanged(boolean status);
}
