/*
 * Callback stored by MenuButton for work after its animation ends.
 */
package com.zenvovio.android.damobile.view;

public interface MenuButton$onAnimationFinishListener {
    void onAnimationFinished();
}
