/*
 * An AppBarLayout behavior that lets the bar always be dragged, ignores nested scrolls once the
 * bar is fully collapsed, and reshapes flings using the direction of the last pre-scroll.
 * onNestedPreScroll records in scrollingDown whether the latest scroll moved down.
 * onNestedPreFling and onNestedFling flip the fling velocity's sign when it disagrees with that
 * direction, then decide whether to pass the fling to the superclass. isCollapsed compares the
 * current offset with the total scroll range and gates scroll start, scrolling and flings. Touch
 * interception is skipped for touches in a band just above the last touch-down point.
 */
package com.zenvovio.android.damobile.util;

import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ProfileCardBehavior extends AppBarLayout.Behavior {

    /**
     * Static, so every instance shares it. -1 means not yet computed; onInterceptTouchEvent sets
     * it once to 40 dp in pixels.
     */
    private static int dragThreshold = -1;
    /**
     * Written on every pre-scroll, true only when dy was positive; both fling handlers read it to
     * correct the velocity's sign.
     */
    private boolean scrollingDown;

    public ProfileCardBehavior() {
        super();
        setupDragCallback();
    }

    public ProfileCardBehavior(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        setupDragCallback();
    }

    /**
     * Called from both constructors; the callback's canDrag returns true for any bar state, so
     * touch dragging of the bar itself is never refused.
     */
    protected void setupDragCallback() {
        setDragCallback(new AppBarLayout.Behavior.DragCallback() {

            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    /**
     * Calls super.onNestedFling directly with a null target, zero horizontal velocity and consumed
     * false, so this class's own onNestedFling override and its sign correction are not applied.
     */
    public void fling(final CoordinatorLayout coordinatorLayout, final AppBarLayout layout, final float velocityY) {

        super.onNestedFling(coordinatorLayout, layout, null, 0, velocityY, false);
    }

    @Override
    public boolean onStartNestedScroll(
            CoordinatorLayout parent,
            AppBarLayout child,
            View directTargetChild,
            View target,
            int nestedScrollAxes) {

        // Ignore nested scrolls while the app bar is fully collapsed.
        return !isCollapsed(child) && super.onStartNestedScroll(parent, child, directTargetChild, target,
                nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(
            CoordinatorLayout parent,
            AppBarLayout child,
            View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed) {


        // Scroll deltas are forwarded only while some scroll range is left; once collapsed they
        // are dropped.
        if (!isCollapsed(child)) super.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedPreFling(
            final CoordinatorLayout coordinatorLayout,
            final AppBarLayout child,
            final View target,
            float velocityX,
            float velocityY) {

        // Align the fling direction with the last scroll direction
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }

        boolean result;

        // Negative flings and flings while collapsed go to the default pre-fling handling. A
        // positive fling on a bar that can still collapse is run as a fling and reported consumed
        // (true), so the scrolling child does not fling as well.
        if (velocityY < 0.f) {
            result = super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        } else if (isCollapsed(child)) {
            result = super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        } else {
            super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, false);
            result = true;
        }

        return result;
    }

    @Override
    public boolean onNestedFling(
            CoordinatorLayout coordinatorLayout,
            AppBarLayout child,
            View target,
            float velocityX,
            float velocityY,
            boolean consumed) {

        // Same sign correction as in onNestedPreFling, so the velocity checked below follows the
        // last pre-scroll direction.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }

        // A negative (corrected) fling while collapsed returns false without reaching the
        // superclass.
        return !(velocityY < 0.f && isCollapsed(child)) && super.onNestedFling(
                coordinatorLayout,
                child,
                target,
                velocityX,
                velocityY,
                consumed);
    }

    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout parent,
            final AppBarLayout layout,
            final View target,
            int dx,
            int dy,
            int[] consumed) {

        // The superclass runs first, then the direction is recorded; dy of 0 sets scrollingDown to
        // false.
        super.onNestedPreScroll(parent, layout, target, dx, dy, consumed);
        scrollingDown = dy > 0;
    }

    private boolean isCollapsed(final AppBarLayout appBarLayout) {

        // True once |getTopAndBottomOffset()| reaches the total scroll range. With a range of 0 this is always true.
        return Math.abs(getTopAndBottomOffset()) >= appBarLayout.getTotalScrollRange();
    }

    /**
     * Y of the last ACTION_DOWN; reset to -1 on ACTION_UP.
     */
    private float lastTouchY = -1;

    @Override
    public boolean onInterceptTouchEvent(
            CoordinatorLayout parent,
            AppBarLayout child,
            MotionEvent ev) {

        // Lazy init of dragThreshold
        if (dragThreshold == -1) {
            // Computed here because converting dp to pixels needs the parent's context.
            dragThreshold = Graphics.dpToPx(parent.getContext(), 40);
        }

        // Example: with a 100 px threshold and a touch-down at Y 500, later events with Y strictly
        // between 400 and 500 are not intercepted, and all others are left to the superclass.
        switch (MotionEventCompat.getActionMasked(ev)) {

        case MotionEvent.ACTION_DOWN:
            lastTouchY = ev.getY();
            break;

        case MotionEvent.ACTION_UP:
            lastTouchY = -1;
            break;

        default:
            // Ignore
        }

        // Let touches just above the last touch-down point pass without interception
        return !(ev.getY() > lastTouchY - dragThreshold && ev.getY() < lastTouchY) && super.onInterceptTouchEvent(parent, child, ev);
    }
}
