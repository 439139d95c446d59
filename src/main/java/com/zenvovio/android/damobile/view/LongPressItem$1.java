package com.zenvovio.android.damobile.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenvovio.android.damobile.util.EventPayload;

import java.util.ArrayList;

final class LongPressItem$1 implements View.OnTouchListener {
    final ArrayList menuButtons;

    final GestureDetector detector;

    LongPressItem$1(ArrayList menuButtons, GestureDetector detector) {
        this.menuButtons = menuButtons;
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled;
        switch(event.getAction()) {
            // Action 0 is ACTION_DOWN. Each new touch stores this view's menu buttons under
            // "focused_torpedo_thumb" before the detector sees the event.
            case 0:
                EventPayload.put("focused_torpedo_thumb", menuButtons);
                // Every event still goes to the detector. Its result decides whether the view
                // keeps receiving the gesture.
                handled = detector.onTouchEvent(event);
                break;
            default:
                handled = detector.onTouchEvent(event);
        }

        return handled;
    }
}
