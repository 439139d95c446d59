/*
 * Callback a LongPressItem fires on a confirmed single tap.
 */
package com.zenvovio.android.damobile.view;

public interface LongPressItem$onSimpleTapListener {
    void onSimpleTap();
}
