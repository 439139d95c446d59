/*
 * Single-method callback with no arguments and no result.
 */
package com.zenvovio.android.damobile.view;

public interface RefreshListener {
    void onRefresh();
}
