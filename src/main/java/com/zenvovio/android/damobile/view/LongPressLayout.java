/*
 * Shows a radial long-press menu over its children. onInterceptTouchEvent feeds touches to a
 * GestureDetector. On a long press, GestureListener takes the views cached under
 * "focused_torpedo_thumb", and showMenu lays them on an arc around the finger in an overlay
 * RelativeLayout. Setting intercepting then routes every later event of the gesture to
 * onTouchEvent, which highlights the item under the finger and publishes its action text through
 * GlobalStateData. On up or cancel, finishSelection runs the selected item's action and either
 * plays its selected animation or animates all items back before the menu is dismissed.
 */
package com.zenvovio.android.damobile.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvovio.android.damobile.R;
import com.zenvovio.android.damobile.Res;
import com.zenvovio.android.damobile.data.GlobalStateData;
import com.zenvovio.android.damobile.util.DisplayUtils;
import com.zenvovio.android.damobile.util.HapticUtils;
import com.zenvovio.android.damobile.util.ViewStateCache;

import java.util.ArrayList;

import anim.AnimationEndListener;

import kotlin.Pair;

public class LongPressLayout extends FrameLayout {
    GestureDetector gestureDetector;
    /**
     * True while a menu is open for the current gesture; it makes onInterceptTouchEvent hand
     * events to onTouchEvent and keeps the parent from intercepting.
     */
    private boolean intercepting;
    private RelativeLayout menuLayout;
    private static final int ITEM_SIZE = Res.getDimensionPixelOffset(R.dimen.long_press_icon_size);
    private static final int ITEM_RADIUS = ITEM_SIZE / 2;
    /**
     * Replaced on each long press; every entry is cast to LongPressActionView, so the cached views
     * must be of that type.
     */
    private ArrayList<BaseTouchView> items = new ArrayList<>();
    private Rect itemBounds = new Rect();
    /**
     * When false, touches are neither fed to the detector nor intercepted, so no menu can open.
     */
    public boolean enabled = true;
    /**
     * Set in finishSelection so no new long press starts while the menu closes; cleared when the
     * last exit animation ends or dismissMenu runs.
     */
    private boolean menuOpen = false;
    Point touchOrigin;

    public LongPressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, otherwise this cast throws.
        initGestureDetector((Activity) context);
    }

    /**
     * Converts a polar position around the touch point into an offset, negating y because screen y
     * grows downward. With distance 200, rotation 90 gives (0, -200), straight up, and rotation 0
     * gives (200, 0). The item's center lands at the touch point plus that offset.
     */
    private void positionItem(BaseTouchView item, RelativeLayout layout, int distance, int rotation, int left, int top) {
        // set the pressstart positions
        item.pressStartX = (int) (distance * Math.cos(Math.toRadians(rotation)));
        item.pressStartY = -(int) (distance * Math.sin(Math.toRadians(rotation)));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        lp.leftMargin = left - ITEM_RADIUS + item.pressStartX;
        lp.topMargin = top - ITEM_RADIUS + item.pressStartY;

        Point baseStartLocation = new Point((int) ((ITEM_RADIUS / 2) * Math.cos(Math.toRadians(rotation))),
                (int) ((-ITEM_RADIUS / 2) * Math.sin(Math.toRadians(rotation))));

        LongPressActionView actionItem = (LongPressActionView) item;
        actionItem.setFarLocation(baseStartLocation);

        // remove the item from another layout (if it has a parent it means it's already part of a menu, DOH)
        ViewGroup parent = (ViewGroup) item.getParent();
        // addView throws for a view that already has a parent, and a cached view may still sit in
        // an earlier menu.
        if (parent != null) {
            parent.removeView(item);
        }

        layout.addView(item, lp);
    }


    /**
     * Sets flag for this Layout and the parent layout.
     *
     * @param value when true, intercept all Touch Events.
     */
    private void setDisallowIntercept(boolean value) {
        this.intercepting = value;
        /**
         * Disallow parent layouts to steal our TouchEvents, this will prevent Scrolling.
         * @see onInterceptTouchEvent
         */
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(value);
        }
    }

    /*
    * Animate selected and close menu.
    * */
    private void finishSelection() {
        ViewStateCache.clear();
        intercepting = false;
        if (items == null || items.isEmpty()) {
            return;
        }

        this.menuOpen = true;

        BaseTouchView lastSelectedView = null;
        boolean itemActionResult = false;
        // If several items are selected, the last one's view and action result decide the exit
        // path.
        for (BaseTouchView item : items) {
            if (item.isSelected()) {
                itemActionResult = item.performAction();
                item.setSelected(false);
                ((LongPressActionView) item).animateProgress(0.0f);
                GlobalStateData.INSTANCE.getUnreadCountEvents().setValue(null);
                lastSelectedView = item;
            }
        }
        Animation anim = lastSelectedView != null ? lastSelectedView.getOnSelectedAnimation() : null;

        // The selected animation plays only when the action returned true and the view has one;
        // otherwise every item animates back and the final one closes the menu.
        if (anim != null && itemActionResult) {
            lastSelectedView.setOnAnimationFinishListener(new AnimationEndListener(this));
            lastSelectedView.startAnimation(anim);
        } else {
            animateItemsOut();
        }
    }

    private boolean containsPoint(BaseTouchView item, int x, int y) {
        return x > item.getLeft() && x < item.getRight() && y > item.getTop() && y < item.getBottom();
    }

    private void onItemAnimationEnd(boolean finished) {
        // Only item 0's animation passes true; see animateItemsOut.
        if (finished) {
            menuOpen = false;
            dismissMenu();
        }
    }

    private void showMenu(MotionEvent event) {
        HapticUtils.vibrate2();
        GlobalStateData.INSTANCE.getVisibleRect().setValue(itemBounds);
        requestFocus();
        Context context = getContext();
        Resources r = context.getResources();
        int startX = (int) event.getX();
        int startY = (int) event.getY();
        int radius = r.getDimensionPixelSize(R.dimen.long_press_radius);
        int lwidth = getWidth();

        menuLayout = new RelativeLayout(context);
        menuLayout.setClipChildren(false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        ImageView baseIcon = new ImageView(context);
        baseIcon.setImageResource(R.drawable.tap_hold_base);
        RelativeLayout.LayoutParams baseLp = new RelativeLayout.LayoutParams(ITEM_SIZE, ITEM_SIZE);
        baseLp.leftMargin = startX - ITEM_RADIUS;
        baseLp.topMargin = startY - ITEM_RADIUS;
        menuLayout.addView(baseIcon, baseLp);

        /**
         * Updates all Items icons if implemented {@link}IconUpdatable
         */
        for (BaseTouchView item : items) {
            if (item instanceof IconUpdatable) {
                ((IconUpdatable) item).updateIcon();
            }
        }

        /**
         * Position the items radially around the touch point
         */
        if (startX < lwidth / 2) {

            //item closer to the left boundary
            int rotSpacing = 60;
            // In the left half, the first item sits at 90 degrees (100 past a quarter of the
            // width) and each next one 60 lower, so three items land at 90, 30 and -30.
            int startRot = 90;
            if (startX > lwidth / 4) {
                startRot = 100;
            }

            //if item is close to the top
            if (startY < radius) {
                // Near the top the arc turns downward: with radius 200 and startY 100, asin(0.5)
                // is 30 degrees, so the first item goes to 10.
                startRot = (int) Math.toDegrees(Math.asin((double) startY / radius)) - 20;
            }

            else if (startY < radius + 50) {
                startRot = 45;
            }

            for (BaseTouchView item : items) {
                positionItem(item, menuLayout, radius, startRot, startX, startY);
                startRot -= rotSpacing;
            }

        } else {

            //item closer to the right boundary
            int rotSpacing = 60;
            int startRot = 80;

            if (startX < lwidth * 0.75) {
                startRot = 80;
            } else {
                startRot = 110;
            }
            //if item is close to the top
            if (startY < radius) {
                startRot = 180 - (int) Math.toDegrees(Math.asin((double) startY / radius)) + 20;
            }

            else if (startY < radius + 50) {
                startRot = 135;
            }

            //iterate in reverse so it's easy to have them animate in order
            for (int i = items.size() - 1; i >= 0; i--) {
                BaseTouchView item = items.get(i);

                positionItem(item, menuLayout, radius, startRot, startX, startY);
                startRot += rotSpacing;
            }
        }

        menuLayout.setPivotX(startX);
        menuLayout.setPivotY(startY);
        animateItemsIn();

        addView(menuLayout, lp);

        touchOrigin = new Point((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * With no menu present it still clears the cache and releases the parent.
     */
    private void hideMenu() {
        ViewStateCache.clear();
        setDisallowIntercept(false);
        if (menuLayout == null) {
            return;
        }
        menuLayout.removeAllViews();
        removeView(menuLayout);
        menuLayout = null;
    }

    /**
     * Sends items back to the touch point, last item first, staggered 75 ms apart: with three
     * items the delays are 30, 105 and 180 ms. All run for 300 ms, so item 0 ends last, and only
     * its end action dismisses the menu.
     */
    private void animateItemsOut() {
        final LongPressLayout self = this;
        long startDelay = 30;
        for (int i = items.size() - 1; i >= 0; i--) {
            final BaseTouchView item = items.get(i);
            boolean lastItem = (i == 0);

            item.animate().translationY(-item.pressStartY)
                .translationX(-item.pressStartX)
                .setDuration(300)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .setStartDelay(startDelay)
                .withEndAction(() -> {self.onItemAnimationEnd(lastItem);})
                .start();

            startDelay += 75;
        }

        GlobalStateData.INSTANCE.getVisibleRect().setValue(null);
    }

    /**
     * Each item starts at the touch point and slides to its arc position, item 0 first.
     */
    private void animateItemsIn() {
        long startDelay = 30;
        for (BaseTouchView item : items) {
            item.setTranslationX(-item.pressStartX);
            item.setTranslationY(-item.pressStartY);

            item.animate()
                .translationY(0)
                .translationX(0)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .setStartDelay(startDelay)
                .start();

            startDelay += 75;
        }
    }

    public void dismissMenu() {
        menuOpen = false;
        hideMenu();
        GlobalStateData.INSTANCE.getVisibleRect().setValue(null);
    }

    public void initGestureDetector(Activity activity) {
        gestureDetector = new GestureDetector(activity, new GestureListener());
        ViewStateCache.clear();
    }

    /*
    * A very simple GestureListener that detects only longPress event and Scroll.
    * */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent event) {
            if (menuOpen) {
                return;
            }

            items = ViewStateCache.getViews("focused_torpedo_thumb");
            if (items == null || items.isEmpty()) {
                return;
            }
            itemBounds = ViewStateCache.getRect();
            showMenu(event);
            // Set only after the menu exists, so the following move events reach onTouchEvent and
            // the parent stops scrolling.
            setDisallowIntercept(true);
        }

        @Override
        public boolean onScroll(MotionEvent e, MotionEvent e2, float distanceX, float distanceY) {
            ViewStateCache.clear();
            return false;
        }
    }

    /**
     * This method intercepts a gesture detection,
     * when a user long presses an item a menu pops up,
     * from here we stop long press intercepting and handle menu touch events
     * from {@link}onTouchEvent
     **/
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enabled) {
            return false;
        }

        //when the menu is open
        if (intercepting) {
            // True steals the rest of the gesture from the children; on up or cancel onTouchEvent
            // returns false.
            return onTouchEvent(ev);
        } else {
            //handle long press
            gestureDetector.onTouchEvent(ev);
            // The detector only observes, so children keep receiving the events.
            return false;
        }
    }

    /**
     * This method handles onTouch events on the menu,
     * ACTION_UP finishes the selection
     **/
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();

        // Up always ends the selection; cancel ends it only while the menu intercepts.
        if (action == MotionEvent.ACTION_UP || (action == MotionEvent.ACTION_CANCEL && intercepting)) {
            // A cancelled gesture acts on nothing: every item is deselected before the menu closes.
            if (action == MotionEvent.ACTION_CANCEL) {
                for (BaseTouchView item : items) {
                    item.setSelected(false);
                    ((LongPressActionView) item).animateProgress(0.0f);
                }
                GlobalStateData.INSTANCE.getUnreadCountEvents().setValue(null);
            }
            finishSelection();
            setDisallowIntercept(false);
            return false;
        }

        final int touchX = (int) ev.getX();
        final int touchY = (int) ev.getY();

        boolean somethingSelected = false;

        if (items == null || items.isEmpty()) {
            return false;
        }

        // An item under the finger whose progress is still 0 is highlighted and its label is
        // published on the side away from the press. With a 1080 px screen and touchOrigin.x 800,
        // the press is right of 540, so the gravity is START.
        for (BaseTouchView item : items) {
            if (containsPoint(item, touchX, touchY)) {
                LongPressActionView shareView = (LongPressActionView) item;
                if (shareView.getProgress() == 0f) {
                    shareView.animateProgress(1.0f);
                    boolean onRightSide = touchOrigin.x > DisplayUtils.getScreenWidthPx() / 2;
                    int gravity = onRightSide ? Gravity.START : Gravity.END;
                    GlobalStateData.INSTANCE.getUnreadCountEvents().setValue(new Pair<>(shareView.getActionText(), gravity));
                    somethingSelected = true;
                }
            }

            // An item the finger has left is reset only once its progress is exactly 1; progress
            // between 0 and 1 is left alone here.
            if (!containsPoint(item, touchX, touchY) && ((LongPressActionView) item).getProgress() == 1.0f) {
                ((LongPressActionView) item).animateProgress(0.0f);
            }

            if (((LongPressActionView) item).getProgress() > 0f) {
                somethingSelected = true;
            }

            // Selection follows the finger on every event; finishSelection acts on whatever is
            // selected at the up event.
            item.setSelected(containsPoint(item, touchX, touchY));
        }

        if (!somethingSelected) {
            GlobalStateData.INSTANCE.getUnreadCountEvents().setValue(null);
        }

        return true;
    }
}
