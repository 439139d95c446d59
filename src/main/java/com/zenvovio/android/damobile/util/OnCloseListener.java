package com.zenvovio.android.damobile.util;

/**
 * Called when the user closes a view (for example the repost preview of a note).
 */
public interface OnCloseListener {
    void onClose();
}
