/*
 * Turns gestures on a LongPressItem's view into its simple-tap callback. It reads
 * item.simpleTapListener at event time, so the listener may be set after attach. With no listener
 * set, it reports every gesture it handles here as not consumed.
 */
package com.zenvovio.android.damobile.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class LongPressItem$TorpedoThumbGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LongPressItem item;

    LongPressItem$TorpedoThumbGestureListener(LongPressItem item) {
        this.item = item;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean handled;
        if(item.simpleTapListener != null) {
            item.simpleTapListener.onSimpleTap();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        // The base SimpleOnGestureListener does nothing on long press.
        super.onLongPress(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        boolean handled;
        if(item.simpleTapListener != null) {
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
