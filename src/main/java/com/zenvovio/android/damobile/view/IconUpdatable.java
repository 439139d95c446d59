/*
 * Contract for views that redraw their icon from current state.
 */
package com.zenvovio.android.damobile.view;

interface IconUpdatable {
    void updateIcon();
}
