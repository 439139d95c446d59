package com.zenvovio.android.damobile.util;

/**
 * Called when the user taps the link to the watch recommendations.
 */
public interface OnWatchRecoClickListener {
    void onWatchRecoClick();
}
