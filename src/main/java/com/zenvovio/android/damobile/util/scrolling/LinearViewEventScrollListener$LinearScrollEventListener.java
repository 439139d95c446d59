/*
 * Callback receiving the reached threshold and the fixed total of 30.
 */
package com.zenvovio.android.damobile.util.scrolling;

public interface LinearViewEventScrollListener$LinearScrollEventListener {
    void onPageRequested(int page, int total);
}
