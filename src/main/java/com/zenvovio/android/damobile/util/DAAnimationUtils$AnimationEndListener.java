/*
 * Single-method callback fired once an animation started by DAAnimationUtils ends.
 */
package com.zenvovio.android.damobile.util;

public interface DAAnimationUtils$AnimationEndListener {
    void onAnimationFinished();
}
