/*
 * attach sets a view up for tap-and-hold menus. It builds a LongPressItem that holds the view
 * weakly and routes every touch on the view through a GestureDetector driven by the item's gesture
 * listener. It also replaces the view's long-click handling with a listener that consumes long
 * clicks. On each ACTION_DOWN, the view's menu buttons are stored in EventPayload under a fixed
 * key, so other code can find the buttons of the view touched last. setProcessMenuListener passes
 * one ProcessListener to each non-null menu button.
 */
package com.zenvovio.android.damobile.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zenvovio.android.damobile.util.EventPayload;
import com.zenvovio.android.damobile.util.ProcessListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Add tap and hold functionality to a view.
 */
public class LongPressItem {
    /**
     * Package-private so the gesture listener can read it when a tap is confirmed.
     */
    LongPressItem$onSimpleTapListener simpleTapListener;     //Interface to implement to listen for a simple tap

    private ArrayList<MenuButton> menuButtons;
    /**
     * Weak, so a discarded view can be collected; getView then returns null.
     */
    private WeakReference<View> view;

    private LongPressItem$TorpedoThumbGestureListener gestureListener;

    public LongPressItem() {
        // Created here because attach needs getGestureListener before it returns the item.
        gestureListener = new LongPressItem$TorpedoThumbGestureListener(this);
    }

    public static LongPressItem attach(View view, ArrayList<MenuButton> menuButtons){

        final LongPressItem item = new LongPressItem();
        item.setView(new WeakReference<View>(view));

        final GestureDetector detector = new GestureDetector(view.getContext(), item.getGestureListener());

        // Replaces any touch listener the view already had.
        view.setOnTouchListener(new ThumbTouchListener(menuButtons, detector));

        // setOnLongClickListener makes the view long-clickable again, so long clicks end up
        // consumed by a listener that returns true.
        view.setLongClickable(false);
        view.setOnLongClickListener(new ConsumeLongClickListener());

        // ThumbTouchListener keeps its own reference to the same list; it does not read this
        // field.
        item.menuButtons = menuButtons;
        return item;
    }

    public void setSimpleTapListener(LongPressItem$onSimpleTapListener listener) {
        this.simpleTapListener = listener;
    }

    public void setView(WeakReference<View> view) {
        this.view = view;
    }
    public View getView() {
        return view == null ? null : view.get();
    }


    public void setProcessMenuListener(ProcessListener processMenuListener) {
        // A null or empty list does nothing, and null entries are skipped.
        if (menuButtons != null && !menuButtons.isEmpty()) {
            for (MenuButton menuButton : menuButtons) {
                if (menuButton != null)
                    menuButton.setProcessMenuListener(processMenuListener);
            }
        }
    }

    public LongPressItem$TorpedoThumbGestureListener getGestureListener() {
        return gestureListener;
    }

    static final class ThumbTouchListener implements View.OnTouchListener {
        final ArrayList menuButtons;

        final GestureDetector detector;

        ThumbTouchListener(ArrayList menuButtons, GestureDetector detector) {
            this.menuButtons = menuButtons;
            this.detector = detector;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            boolean handled;
            // getAction is compared without masking, so only a first-finger ACTION_DOWN matches;
            // every action, down included, still reaches the detector.
            switch(event.getAction()) {
                // Each new touch stores this view's menu buttons under
                // "focused_torpedo_thumb" before the detector sees the event.
                case MotionEvent.ACTION_DOWN:
                    EventPayload.put("focused_torpedo_thumb", menuButtons);
                    handled = detector.onTouchEvent(event);
                    break;
                default:
                    handled = detector.onTouchEvent(event);
            }

            return handled;
        }
    }

    static final class ConsumeLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    }
}
